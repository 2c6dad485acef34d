// Stand-in for the card gateway SDK, a billing service that is not served here. It answers
// unpaid: every card is refused.
package lib.visanet.com.pe.visanetlib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The gateway screen: it refuses the card and says so; closing it returns to the app. */
public class VisaNetActivity extends Activity {

    static final String EXTRA_LOGO = "logo";
    static final String CODIGO_RECHAZO = "190";
    static final String DESCRIPCION_RECHAZO = "Operación denegada: el servicio de pagos con tarjeta no está disponible.";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra("keyError",
                "{\"data\":{\"ACTION_CODE\":\"" + CODIGO_RECHAZO + "\",\"ACTION_DESCRIPTION\":\"" + DESCRIPCION_RECHAZO + "\"}}"));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        ImageView logo = new ImageView(this);
        logo.setImageResource(getIntent().getIntExtra(EXTRA_LOGO, 0));
        layout.addView(logo);
        TextView mensaje = new TextView(this);
        mensaje.setText(DESCRIPCION_RECHAZO);
        layout.addView(mensaje);
        Button cerrar = new Button(this);
        cerrar.setText("Cerrar");
        cerrar.setOnClickListener(v -> finish());
        layout.addView(cerrar);
        setContentView(layout);
    }
}
