/*
 * Shows the return-leg cart in the same activity_carrito layout as the outbound one. When the
 * session reports sales, it fills tblCarritoDetalle with one CarritoDetalleVueltaComponente row
 * per seat in the session's return reservations. The session is the shared ApplicationTerraMovil,
 * so the rows come from what other screens stored there, read again on each view creation. Its
 * tags carry the Vuelta suffix, so they never collide with the outbound cart's row tags.
 */
package pe.com.gallevel;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import pe.com.gallevel.application.ApplicationTerraMovil;
import pe.com.gallevel.beans.BoletoBean;
import pe.com.gallevel.componentes.CarritoDetalleVueltaComponente;

public class CarritoVueltaActivity extends Fragment {

    private TextView txtEliminar;
    private TextView txtAsientoCarrito;
    private TextView txtPrecioCarrito;
    private TextView txtTextoAsientoSeparado;
    private Button btnRegresarMapa;

    public CarritoVueltaActivity() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_carrito, container, false);
        txtEliminar = view.findViewById(R.id.txtEliminar);
        txtAsientoCarrito = view.findViewById(R.id.txtAsientoCarrito);
        txtPrecioCarrito = view.findViewById(R.id.txtPrecioCarrito);
        txtTextoAsientoSeparado = view.findViewById(R.id.txtTextoAsientoSeparado);
        btnRegresarMapa = view.findViewById(R.id.btnRegresarMapa);
        btnRegresarMapa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                // Leaves the cart by scheduling a pop of the activity's back stack.
                getActivity().getSupportFragmentManager().popBackStack();
                ft.commit();
            }
        });

        // The cast needs the app's Application to be ApplicationTerraMovil, or it throws
        // ClassCastException.
        ApplicationTerraMovil session = (ApplicationTerraMovil) getActivity().getApplication();
        Typeface tf =  Typeface.createFromAsset(session.getAssets(), "fonts/MyriadPro-Semibold1.otf");
        txtEliminar.setTypeface(tf);
        txtAsientoCarrito.setTypeface(tf);
        txtPrecioCarrito.setTypeface(tf);
        btnRegresarMapa.setTypeface(tf);
        txtTextoAsientoSeparado.setTypeface(tf);

        // Numbers rows from 1; with two return seats the tags are carritoActivityVuelta1 and
        // carritoActivityVuelta2.
        int contador = 0;
        // The sales flag gates the return rows too; without it the table stays empty.
        if (session.getTieneVentas()) {
            for (BoletoBean detalle: session.getAsientosReservadosVuelta()) {
                contador++;
                CarritoDetalleVueltaComponente carritodetallefragment = new CarritoDetalleVueltaComponente();
                carritodetallefragment.setBoletoBean(detalle);
                // One committed transaction per seat, in the order of the list, in place of the row
                // a former view of the cart left under the same tag.
                FragmentTransaction filaTransaction = getFragmentManager().beginTransaction();
                Fragment filaAnterior = getFragmentManager().findFragmentByTag("carritoActivityVuelta" + contador);
                if (filaAnterior != null) filaTransaction.remove(filaAnterior);
                filaTransaction.add(R.id.tblCarritoDetalle, carritodetallefragment, "carritoActivityVuelta" + contador).commit();
            }
        }
        return view;
    }

}
