/*
 * Builds a text view for one seat or fixture of the bus layout from an AsientoBusBean, and does
 * all positioning and styling in the constructor. The top value is matched against fixed bands,
 * and the matching band picks a fraction of factor for X. The left value minus offSetPermitido,
 * divided by 4.7, gives Y. The background and label then show a free seat, a TV, a bar, stairs, a
 * not-for-sale seat or an occupied seat. Callers pass the bean, factor and offset, then add the
 * view to a layout.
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
public class AsientoComponente extends AppCompatTextView {

    private AsientoBusBean asientoBusBean;

    public AsientoComponente(Context context, AsientoBusBean value, Integer factor, Integer offSetPermitido) {
        super(context);

        Log.i("AsientoComponente TOP: ", (String.valueOf(value.getTtop() + " - LEFT :" + value.getLleft()) + " - " + value.getAsiento()));
        setAsientoBusBean(value);

        // These if blocks are not exclusive: each match calls setX again, so the last matching
        // block wins. For example, top 1805 matches both the 1800–2400 band and the 1800–1815
        // band, and ends at factor * 0.3. If no block matches, setX is never called and the view
        // keeps its default X.
        if (value.getLleft() >= 2430 && value.getLleft() <= 10170) {
            if (value.getLleft() >= 2500 && value.getLleft() <= 10170 && value.getTtop() >= 1800 && value.getTtop() <= 2400) {
                // X is factor times a fixed fraction, so factor 100 gives 10.0 here. BigDecimal
                // wraps the double product and floatValue narrows it, so the result is the product
                // as a float. Unboxing a null factor throws NullPointerException.
                setX(new BigDecimal(factor * 0.1).floatValue());
            }
            if (value.getLleft() >= 2500 && value.getLleft() <= 10170 && value.getTtop() >= 1800 && value.getTtop() <= 1815) {
                setX(new BigDecimal(factor * 0.3).floatValue());
            }
            if (value.getLleft() >= 2500 && value.getLleft() <= 10170 && value.getTtop() >= 210 && value.getTtop() <= 240) {
                setX(new BigDecimal(factor * 0.7).floatValue());
            }
            if (value.getLleft() >= 2500 && value.getLleft() <= 10170 && value.getTtop() >= 825 && value.getTtop() <= 840) {
                setX(new BigDecimal(factor * 0.55).floatValue());
            }
            if (value.getLleft() >= 2500 && value.getLleft() <= 10170 && value.getTtop() >= 1395 && value.getTtop() <= 1455) {
                setX(new BigDecimal(factor * 0.48).floatValue());
            }
            // Only the exact tops 900 and 1275 take this position, sharing the 0.48 fraction with
            // the 1395–1455 band above.
            if (value.getLleft() >= 2500 && value.getLleft() <= 10170 && (value.getTtop() == 900 || value.getTtop() == 1275)) {
                setX(new BigDecimal(factor * 0.48).floatValue());
            }
            if (value.getLleft() >= 2500 && value.getLleft() <= 10170 && value.getTtop() >= 465 && value.getTtop() <= 495) {
                setX(new BigDecimal(factor * 0.4).floatValue());
            }
            if (value.getLleft() >= 2500 && value.getLleft() <= 10170 && value.getTtop() == 2415) {
                setX(new BigDecimal(factor * 0.1).floatValue());
            }
        }
        // Left values up to 1920 use their own top matches. Left values from 1921 to 2429, or
        // above 10170, reach neither group and get no X.
        if (value.getLleft() <= 1920) {
            if (value.getLleft() >= 315 && value.getLleft() <= 1800 && value.getTtop() == 240) {
                setX(new BigDecimal(factor * 0.7).floatValue());
            }
            if (value.getLleft() >= 315 && value.getLleft() <= 1800 && value.getTtop() == 2400) {
                setX(new BigDecimal(factor * 0.09).floatValue());
            }
            if (value.getLleft() >= 315 && value.getLleft() <= 1800 && value.getTtop() == 225) {
                setX(new BigDecimal(factor * 0.7).floatValue());
            }
            //TELEVISOR
            if (value.getLleft() == 0) {
                System.out.println("==================================================================");
                System.out.println("IF 4-  NUEVO -  PISO 1");
                System.out.println("TELEVISOR -> " + value.getAsiento());
                System.out.println("==================================================================");
                // A left of zero fails every 315 or 300 lower bound in this group, so this is the
                // only X it can get: factor 100 gives 40.0.
                setX(new BigDecimal(factor * 0.4).floatValue());
            }
            if (value.getLleft() >= 315 && value.getLleft() <= 1800 && value.getTtop() == 1800) {
                setX(new BigDecimal(factor * 0.3).floatValue());
            }
            // This band starts at 300 rather than 315, so a left from 300 to 314 is placed only
            // when top is exactly 2415.
            if (value.getLleft() >= 300 && value.getLleft() <= 1800 && value.getTtop() == 2415) {
                setX(new BigDecimal(factor * 0.1).floatValue());
            }
        }

        // Y comes from the left value, not the top. The integer difference is divided as a double,
        // so left 2500 with offset 150 gives 2350 / 4.7 = 500.0. A left below the offset yields a
        // negative Y.
        setY(new BigDecimal((value.getLleft() - offSetPermitido) / 4.7).floatValue());
        // The seat code is set as text first; the TV, bar and stairs branches below clear it
        // again.
        setText(value.getAsiento());
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(10, 15, 0, 0);
        setLayoutParams(layoutParams);
        setGravity(Gravity.CENTER);
        System.out.println("asientoBusBean-> " + value);
        // A seat is drawn as free only when visible equals "TRUE" in any case and the code is one
        // or two digits. So "7" and "12" qualify but "123" does not, and a numeric seat that is
        // not visible falls through to the final else.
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
            // Codes t1 to t5, compared case-insensitively, show only the TV image with no text.
            setText("");
            setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_tv));
        } else if (value.getAsiento().equalsIgnoreCase("b")) {
            setText("");
            setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_bar));
        } else if (value.getAsiento().equalsIgnoreCase("e")) {
            setText("");
            setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_stairs));
        } else {
            // Every other code, including numeric seats that are not visible, is grey when the
            // trimmed noVender reads "TRUE" in any case, and occupied otherwise. Both keep the
            // seat code as white 10sp text.
            if(value.getNoVender().trim().equalsIgnoreCase("TRUE")){
                setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_gris));
                setPadding(10, -1, 10, 10);
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                setTextColor(Color.WHITE);
            }else{
                setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_ocupado));
                setPadding(10, -1, 10, 10);
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                setTextColor(Color.WHITE);
            }
        }
    }

    public void setAsientoBusBean(AsientoBusBean asientoBusBean) {
        this.asientoBusBean = asientoBusBean;
    }
}
