/*
 * Shows the outbound cart. The view from activity_carrito gets a font from the app's assets. When
 * the application session reports sales, one CarritoDetalleComponente row per reserved seat is
 * added to tblCarritoDetalle. The seats and the sales flag are read from the shared
 * ApplicationTerraMovil session on each view creation, so the cart reflects whatever other screens
 * stored there. The back button leaves the cart by popping the activity's back stack.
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
import pe.com.gallevel.componentes.CarritoDetalleComponente;

public class CarritoActivity extends Fragment {

    private TextView txtEliminar;
    private TextView txtAsientoCarrito;
    private TextView txtPrecioCarrito;
    private TextView txtTextoAsientoSeparado;
    private Button btnRegresarMapa;

    public CarritoActivity() {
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
                v.requestLayout();
                v.invalidate();
                v.refreshDrawableState();
                v.forceLayout();
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                // The pop is scheduled, not immediate, and returns to the state before the last
                // back-stack entry was added.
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

        // Without sales no rows are added and the detail table stays empty.
        if (session.getTieneVentas()) {
            // Counts from 1 to build row tags: three seats give carritoActivity1, carritoActivity2
            // and carritoActivity3, so the same seat position reuses its tag across views.
            int contador = 0;
            for (BoletoBean detalle: session.getAsientosReservados()) {
                contador++;
                CarritoDetalleComponente carritodetallefragment = new CarritoDetalleComponente();
                carritodetallefragment.setBoletoBean(detalle);
                // Each row is committed in its own transaction, in the order of the list, in place of
                // the row a former view of the cart left under the same tag.
                FragmentTransaction filaTransaction = getFragmentManager().beginTransaction();
                Fragment filaAnterior = getFragmentManager().findFragmentByTag("carritoActivity" + String.valueOf(contador));
                if (filaAnterior != null) filaTransaction.remove(filaAnterior);
                filaTransaction.add(R.id.tblCarritoDetalle, carritodetallefragment, "carritoActivity" + String.valueOf(contador)).commit();
            }
        }
        return view;
    }
}
