// Stand-in for the form validation library, which no registry here serves.
package eu.inmite.android.lib.validations.form;

import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;

import eu.inmite.android.lib.validations.form.annotations.NotEmpty;
import eu.inmite.android.lib.validations.form.annotations.RegExp;
import eu.inmite.android.lib.validations.form.callback.SimpleErrorPopupCallback;

/** Checks the annotated text fields of a screen object. */
public class FormValidator {

    /**
     * Answers true when every annotated field on screen passes; each failing field gets its
     * message. A hidden field is not checked, as it can't be filled or show a message.
     */
    public static boolean validate(Object target, SimpleErrorPopupCallback callback) {
        boolean valid = true;
        for (Field field : target.getClass().getDeclaredFields()) {
            NotEmpty notEmpty = field.getAnnotation(NotEmpty.class);
            RegExp regExp = field.getAnnotation(RegExp.class);
            if (notEmpty == null && regExp == null) {
                continue;
            }
            TextView view;
            try {
                field.setAccessible(true);
                view = (TextView) field.get(target);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (view.getVisibility() != View.VISIBLE) {
                continue;
            }
            String text = view.getText().toString();
            if (notEmpty != null && text.trim().isEmpty()) {
                callback.showError(view, notEmpty.messageId());
                valid = false;
            } else if (regExp != null && !text.matches(regExp.value())) {
                callback.showError(view, regExp.messageId());
                valid = false;
            }
        }
        return valid;
    }
}
