/*
 * Shows one cart ticket as a table row with its seat number and price, and lets the user delete
 * it. setBoletoBean must be called before the view is created, because onCreateView reads the bean
 * at once. Tapping delete opens a loading dialog and sends borrarPasajero with the session's sale
 * token and the ticket's sale number. Only a successful reply removes the fragment, drops the
 * ticket from the session and takes the row out of its container. A failed call only goes to an
 * error helper.
 */
package pe.com.gallevel.componentes;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.Map;

import com.sdsmdg.tastytoast.TastyToast;

import me.drakeet.materialdialog.MaterialDialog;

import pe.com.gallevel.R;
import pe.com.gallevel.application.ApplicationTerraMovil;
import pe.com.gallevel.beans.BoletoBean;
import pe.com.gallevel.irest.BoletajeService;
import pe.com.gallevel.util.RetrofitTerraMovil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description: Este componente es un fragmento para el carrito de compras.
 * Aqui se puede ver los detalles del asiento seleccionado del usuario
 */
public class CarritoDetalleComponente extends Fragment {

    private TextView txtNroAsientoCarrito;
    private TextView txtPrecioAsientoCarrito;
    private Button btnEliminarAsientoCarrito;
    /**
     * The ticket shown by this row. It is null until setBoletoBean runs, and onCreateView reads it
     * without a check.
     */
    private BoletoBean boletoBean;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.componente_carrito_detalle, container, false);

        // The layout root must be a TableRow, or this cast throws. The reference is kept so this
        // exact row can later be removed from container.
        final TableRow fila = (TableRow)view;

        txtNroAsientoCarrito = (TextView) view.findViewById(R.id.txtNroAsientoCarrito);
        txtNroAsientoCarrito.setText(boletoBean.getNumeroAsiento());
        txtPrecioAsientoCarrito = (TextView) view.findViewById(R.id.txtPrecioAsientoCarrito);
        txtPrecioAsientoCarrito.setText(boletoBean.getPrecio());
        btnEliminarAsientoCarrito = (Button) view.findViewById(R.id.btnEliminarAsientoCarrito);
        // Inside the anonymous listeners, this means the listener, so the fragment is captured
        // here for the removal transaction.
        final CarritoDetalleComponente fragment = this;
        btnEliminarAsientoCarrito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MaterialDialog mMaterialDialog = new MaterialDialog(getContext());
                mMaterialDialog.setView(new LoadingComponente(getContext()));
                mMaterialDialog.show();

                // The Application is cast to ApplicationTerraMovil, which supplies the sale token,
                // the font assets and the cart that removeBoleto updates.
                final ApplicationTerraMovil session = (ApplicationTerraMovil)getActivity().getApplication();
                // The font is loaded from assets and applied to the row's views on each delete
                // tap, not when the row is first shown.
                Typeface fuente =Typeface.createFromAsset(session.getAssets(), "fonts/MyriadPro-Semibold1.otf");
                txtNroAsientoCarrito.setTypeface(fuente);
                txtPrecioAsientoCarrito.setTypeface(fuente);
                btnEliminarAsientoCarrito.setTypeface(fuente);
                String tokenMovilVenta = session.getBoletoGeneral().getTokenMovilVenta();
                // The session's sale token together with this ticket's getNroVenta identifies the
                // passenger the server should delete.
                Call<Map<String,Object>> llamadaServicio =  RetrofitTerraMovil.getServicio(BoletajeService.class).borrarPasajero(tokenMovilVenta,boletoBean.getNroVenta());
                llamadaServicio.enqueue(new Callback<Map<String, Object>>() {
                    @Override
                    public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                        // Retrofit calls onResponse for any HTTP reply, error statuses included:
                        // on an error status the server kept the ticket, so the row stays.
                        if (!response.isSuccessful()) {
                            mMaterialDialog.dismiss();
                            TastyToast.makeText(session, "Ocurrió un problema en el servicio, por favor intentelo más tarde.", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                            return;
                        }
                        //Now remove the fragment once the API call has responded, if the cart is still shown
                        if (getActivity() != null) {
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager()
                                    .beginTransaction();
                            fragmentTransaction.remove(fragment);
                            fragmentTransaction.commit();
                        }
                        // The cart is updated after a successful status even when the activity has
                        // gone and no fragment transaction ran.
                        session.removeBoleto(boletoBean);
                        // container is the parent passed to onCreateView, so the captured row is
                        // taken out of the table directly, independent of the transaction above.
                        container.removeView(fila);
                        container.invalidate();
                        container.refreshDrawableState();
                        // The loading dialog closes only after the session and the table have both
                        // been updated.
                        mMaterialDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                        // On a network or conversion failure, this callback changes neither the
                        // row nor the cart; it passes the throwable, activity and dialog to the
                        // shared helper.
                        RetrofitTerraMovil.mostrarTastyErrorOnFailure(t, getActivity(), mMaterialDialog);
                    }
                });
            }
        });
        return view;
    }

    public void setBoletoBean(BoletoBean boletoBean) {
        this.boletoBean = boletoBean;
    }

}
