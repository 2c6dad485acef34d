/*
 * Builds the text view for one seat or fixture of the return bus layout, doing all positioning and
 * styling in the constructor. As in AsientoComponente, the top value selects a fraction of factor
 * for X from fixed bands, and the left value minus offSetPermitido, divided by 4.7, gives Y. The
 * bands and fractions differ: the 1395–1455 band uses 0.4, the 1800–1815 band uses 0.25, and the
 * left group adds tops 1320 and 1395. Styling has no not-for-sale case, so every remaining code is
 * drawn as occupied.
 */
package pe.com.gallevel.componentes;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import java.math.BigDecimal;

import pe.com.gallevel.R;
import pe.com.gallevel.beans.AsientoBusBean;

/**
 * Description: Renderiza el asiento de un Bus
 * Responsabilidades: Donde mostrar , como se muestra, que se muestra
 */
public class AsientoComponenteVuelta extends AppCompatTextView {

    private AsientoBusBean asientoBusBean;

    public AsientoComponenteVuelta(Context context, AsientoBusBean value, Integer factor, Integer offSetPermitido) {
        super(context);

        Log.i("AsientoCompo. VUELTA", (String.valueOf(value.getTtop()) + " - " + String.valueOf(value.getAsiento() + " - " + value.getPrecio())));
        setAsientoBusBean(value);

        // The top bands in each group do not overlap, so at most one block sets X for a given
        // bean. If none matches, X keeps its default.
        if (value.getLleft() >= 2430 && value.getLleft() <= 10170) {
            if (value.getLleft() >= 2500 && value.getLleft() <= 10170 && value.getTtop() >= 210 && value.getTtop() <= 240) {
                // With factor 100 this sets X to 70.0; the BigDecimal round trip returns the
                // double product as a float.
                setX(new BigDecimal(factor * 0.7).floatValue());
            }
            if (value.getLleft() >= 2500 && value.getLleft() <= 10170 && value.getTtop() >= 825 && value.getTtop() <= 840) {
                setX(new BigDecimal(factor * 0.55).floatValue());
            }
            if (value.getLleft() >= 2500 && value.getLleft() <= 10170 && value.getTtop() >= 1395 && value.getTtop() <= 1455) {
                setX(new BigDecimal(factor * 0.4).floatValue());
            }
            if (value.getLleft() >= 2500 && value.getLleft() <= 10170 && value.getTtop() >= 465 && value.getTtop() <= 495) {
                setX(new BigDecimal(factor * 0.4).floatValue());
            }
            if (value.getLleft() >= 2500 && value.getLleft() <= 10170 && value.getTtop() >= 1800 && value.getTtop() <= 1815) {
                setX(new BigDecimal(factor * 0.25).floatValue());
            }
            if (value.getLleft() >= 2500 && value.getLleft() <= 10170 && value.getTtop() == 2415) {
                setX(new BigDecimal(factor * 0.1).floatValue());
            }
        }
        // Left values from 1921 to 2429, or above 10170, match neither group and keep the default
        // X.
        if (value.getLleft() <= 1920) {
            if (value.getLleft() >= 315 && value.getLleft() <= 1800 && value.getTtop() == 225) {
                setX(new BigDecimal(factor * 0.7).floatValue());
            }
            // This block accepts a left from 120, lower than the 315 or 300 bounds of the other
            // blocks here, but only for tops exactly 1320 or 1395.
            if (value.getLleft() >= 120 && value.getLleft() <= 1800 && (value.getTtop() == 1320 || value.getTtop() == 1395)) {
                setX(new BigDecimal(factor * 0.4).floatValue());
            }
            if (value.getLleft() >= 315 && value.getLleft() <= 1800 && value.getTtop() == 1800) {
                setX(new BigDecimal(factor * 0.25).floatValue());
            }
            if (value.getLleft() >= 300 && value.getLleft() <= 1800 && value.getTtop() == 2415) {
                setX(new BigDecimal(factor * 0.1).floatValue());
            }
        }
        // The integer difference is divided as a double: left 1000 with offset 60 gives 940 / 4.7
        // = 200.0.
        setY(new BigDecimal((value.getLleft() - offSetPermitido) / 4.7).floatValue());
        setText(value.getAsiento());
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(10, 15, 0, 0);
        setLayoutParams(layoutParams);
        setGravity(Gravity.CENTER);

        // Only a seat whose visible value equals "TRUE" in any case, and whose code is one or two
        // digits, is drawn as free.
        if (value.getVisible().equalsIgnoreCase("TRUE") && value.getAsiento().matches("\\d{1,2}")) {
            setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_libre));
            setPadding(10, -1, 10, 10);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            setTextColor(Color.WHITE);
        } else if (value.getAsiento().equalsIgnoreCase("t1") ||
                value.getAsiento().equalsIgnoreCase("t2") ||
                value.getAsiento().equalsIgnoreCase("t3") ||
                value.getAsiento().equalsIgnoreCase("t4") ||
                value.getAsiento().equalsIgnoreCase("t5")) {
            // The TV, bar and stairs fixtures clear the seat code set above and show only their
            // image.
            setText("");
            setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_tv));
        } else if (value.getAsiento().equalsIgnoreCase("b")) {
            setText("");
            setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_bar));
        } else if (value.getAsiento().equalsIgnoreCase("e")) {
            setText("");
            setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_stairs));
        } else {
            // Any other code, including a numeric seat that is not visible, is drawn as occupied
            // with its code in white 10sp text. noVender is never read in this class.
            setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_ocupado));
            setPadding(10, -1, 10, 10);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            setTextColor(Color.WHITE);
        }
    }

    public void setAsientoBusBean(AsientoBusBean asientoBusBean) {
        this.asientoBusBean = asientoBusBean;
    }
}
