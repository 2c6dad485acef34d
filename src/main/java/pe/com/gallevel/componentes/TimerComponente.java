package pe.com.gallevel.componentes;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.sdsmdg.tastytoast.TastyToast;

import java.util.Locale;

import pe.com.gallevel.MainTerramovil;

/**
 * Countdown of the time a sale may keep its seats. Each tick shows the time left in the map's
 * txtMinutos; at zero the user is told and taken back to a fresh MainTerramovil, which empties the
 * cart.
 */
public class TimerComponente extends CountDownTimer {

    private Activity contenedor;
    private TextView txtMinutos;

    public TimerComponente(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (txtMinutos != null) {
            long segundos = millisUntilFinished / 1000;
            txtMinutos.setText(String.format(Locale.US, "%02d:%02d", segundos / 60, segundos % 60));
        }
    }

    @Override
    public void onFinish() {
        if (txtMinutos != null) {
            txtMinutos.setText("00:00");
        }
        if (contenedor != null) {
            TastyToast.makeText(contenedor, "Se agotó el tiempo de reserva de sus asientos.",
                    TastyToast.LENGTH_LONG, TastyToast.INFO);
            contenedor.startActivity(new Intent(contenedor, MainTerramovil.class));
        }
    }

    public void setContenedor(Activity contenedor) {
        this.contenedor = contenedor;
    }

    public void setTxtMinutos(TextView txtMinutos) {
        this.txtMinutos = txtMinutos;
    }
}
