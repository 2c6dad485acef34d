// Stand-in for the form validation library, which no registry here serves.
package eu.inmite.android.lib.validations.form.callback;

import android.content.Context;
import android.widget.TextView;

/** Shows a failed field's message as that field's error. */
public class SimpleErrorPopupCallback {

    private final Context context;

    public SimpleErrorPopupCallback(Context context) {
        this.context = context;
    }

    public void showError(TextView field, int messageId) {
        field.setError(context.getString(messageId));
    }
}
