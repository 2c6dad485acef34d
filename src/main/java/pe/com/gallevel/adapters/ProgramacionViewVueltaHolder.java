/*
 * Binds a ProgramacionBean row for the Vuelta list and starts seat selection from it. bindData
 * always titles the row with the service and Hora1, and marks agency "1" as principal. It shows
 * the second-floor price only when Precio2 is above zero. It also wires both detail labels to one
 * handler. That handler fills the Vuelta fields, destination and hour of the shared BoletoGeneral,
 * and loads the bus seat map. It then swaps a MapaBusVueltaActivity fragment into R.id.contenedor.
 * No token is requested on this path.
 */
package pe.com.gallevel.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.beardedhen.androidbootstrap.BootstrapLabel;

import com.sdsmdg.tastytoast.TastyToast;

import me.drakeet.materialdialog.MaterialDialog;

import pe.com.gallevel.MapaBusVueltaActivity;
import pe.com.gallevel.R;
import pe.com.gallevel.beans.ProgramacionBean;
import pe.com.gallevel.beans.RespuestaCroquisBusBean;
import pe.com.gallevel.componentes.LoadingComponente;
import pe.com.gallevel.irest.ProgramacionesService;
import pe.com.gallevel.shooping.BoletoGeneral;
import pe.com.gallevel.util.RetrofitTerraMovil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProgramacionViewVueltaHolder extends RecyclerView.ViewHolder {

    private ImageView imgServicio;
    private TextView txtNombreServicio;
    private TextView txtHoraSalida;
    private TextView txtAgenciaPrincipal;
    private TextView txtTextoPrecio1;
    private TextView txtTextoPrecio2;
    private TextView txtPrecioPiso1;
    private TextView txtPrecioPiso2;
    private LinearLayout layaoutPrecio2doPiso;

    private BootstrapLabel btnVerDetalleProgramacion1;
    private BootstrapLabel btnVerDetalleProgramacion2;
    private TextView txtTexto1erPiso;
    private TextView txtTexto2doPiso;

    private Context context;
    /**
     * The same instance is shared by all holders of the adapter, so the last click determines its
     * Vuelta fields and hour.
     */
    private BoletoGeneral boletoGeneral;
    private FragmentActivity fragmentActivity;

    public ProgramacionViewVueltaHolder(View itemView, Context context, BoletoGeneral boletoGeneral, FragmentActivity fragmentActivity) {
        super(itemView);

        this.context = context;
        this.boletoGeneral = boletoGeneral;
        this.fragmentActivity = fragmentActivity;

        imgServicio = (ImageView) itemView.findViewById(R.id.imgServicio);
        txtNombreServicio = (TextView) itemView.findViewById(R.id.txtNombreServicio);

        // These two are left null, and the floor-label TextViews are never looked up. bindData
        // does not use them.
        txtHoraSalida = null;
        txtAgenciaPrincipal = null;
        txtTextoPrecio1 = (TextView) itemView.findViewById(R.id.txtTextoPrecio1);
        txtTextoPrecio2 = (TextView) itemView.findViewById(R.id.txtTextoPrecio2);

        txtPrecioPiso1 = (TextView) itemView.findViewById(R.id.txtPrecioPiso1);
        txtPrecioPiso2 = (TextView) itemView.findViewById(R.id.txtPrecioPiso2);
        layaoutPrecio2doPiso = (LinearLayout) itemView.findViewById(R.id.layaoutPrecio2doPiso);

        btnVerDetalleProgramacion1 = (BootstrapLabel) itemView.findViewById(R.id.btnVerDetalleProgramacion1);
        btnVerDetalleProgramacion2 = (BootstrapLabel) itemView.findViewById(R.id.btnVerDetalleProgramacion2);

    }


    /**
     * Runs on every bind, including for recycled rows, so each visible property must be set on
     * every path. The image gets no click listener here.
     */
    public void bindData(final ProgramacionBean programacionBean, Typeface fontEveBold) {

        txtTextoPrecio1.setTypeface(fontEveBold);
        txtTextoPrecio2.setTypeface(fontEveBold);

        btnVerDetalleProgramacion1.setTypeface(fontEveBold);
        btnVerDetalleProgramacion1.setBackgroundResource(R.drawable.background_border_rojo_degrade);
        btnVerDetalleProgramacion1.setTextSize(11);
        btnVerDetalleProgramacion2.setTextSize(11);
        btnVerDetalleProgramacion2.setTypeface(fontEveBold);
        btnVerDetalleProgramacion2.setBackgroundResource(R.drawable.background_border_rojo_degrade);

        // Unlike an agency search, this always takes Hora1. For example, ServicioD "B " and Hora1
        // " 21:30" give "B - 21:30".
        txtNombreServicio.setText(programacionBean.getServicioD().trim() + " - " + programacionBean.getHora1().trim());
        txtNombreServicio.setTypeface(fontEveBold);
        // This mutates the bean, so every bound Vuelta bean reports agency "1" as principal.
        programacionBean.setAgenciaPrincipal("1");

        txtPrecioPiso1.setText("S/." + programacionBean.getPrecio1());
        txtPrecioPiso1.setTypeface(fontEveBold);

        // Values of 0 or 0.00 hide the row, including any price left there by a recycled row. A
        // non-numeric Precio2 makes parseDouble throw.
        if(Double.parseDouble(programacionBean.getPrecio2()) > 0) {
            layaoutPrecio2doPiso.setVisibility(View.VISIBLE);
            txtPrecioPiso2.setText("S/." + programacionBean.getPrecio2());
            txtPrecioPiso2.setTypeface(fontEveBold);
        } else {
            layaoutPrecio2doPiso.setVisibility(View.GONE);
        }
        // The listeners are rebuilt on each bind so that they capture this bean rather than a
        // recycled row's earlier one.
        btnVerDetalleProgramacion1.setOnClickListener(btnVerDetalleProgramacionClick(programacionBean));
        btnVerDetalleProgramacion2.setOnClickListener(btnVerDetalleProgramacionClick(programacionBean));

    }

    /**
     * Both labels use this handler. The dialog opens first and is dismissed on each response path,
     * or handed to the failure helper.
     */
    private View.OnClickListener btnVerDetalleProgramacionClick(final ProgramacionBean programacionBean) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final MaterialDialog mMaterialDialog = new MaterialDialog(context);
                mMaterialDialog.setView(new LoadingComponente(context));
                mMaterialDialog.show();

                ProgramacionesService programacionesService = RetrofitTerraMovil.getServicio(ProgramacionesService.class);

                Call<RespuestaCroquisBusBean> callGetAsientosBus =  programacionesService.getAsientosBus(programacionBean.getBus(),programacionBean.getServicio(),programacionBean.getNro());

                // The ticket fields are written before the request, so they stay set even when it
                // fails.
                boletoGeneral.setNroProgramacionVuelta(String.valueOf(programacionBean.getNro()));
                boletoGeneral.setNroServicioVuelta(programacionBean.getServicio());
                boletoGeneral.setBusVuelta(programacionBean.getBus());
                // DestinoID and Hora are written here at click time, so they overwrite values from
                // an earlier selection.
                boletoGeneral.setDestinoID(programacionBean.getDestino().toString());
                boletoGeneral.setServicioDescripcion(programacionBean.getServicioD().trim());
                boletoGeneral.setHora(programacionBean.getHora1().trim());

                // Load the bus seat map and open the return-trip map screen
                callGetAsientosBus.enqueue(new Callback<RespuestaCroquisBusBean>() {
                    @Override
                    public void onResponse(Call<RespuestaCroquisBusBean> call, Response<RespuestaCroquisBusBean> response) {
                        // body() is null for a non-2xx status or an empty body. That case closes
                        // the dialog, shows an error toast and opens nothing.
                        RespuestaCroquisBusBean croquisBusBean = response.body();
                        if (croquisBusBean == null) {
                            mMaterialDialog.dismiss();
                            TastyToast.makeText(context, "Ocurrió un problema en el servicio, por favor intentelo más tarde.", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                            return;
                        }
                        // The fragment receives its seat map, ticket and bean through setters
                        // before the transaction attaches it.
                        MapaBusVueltaActivity fragmentMapaBusVuelta = new MapaBusVueltaActivity();
                        fragmentMapaBusVuelta.setCroquisBusBean(croquisBusBean);
                        fragmentMapaBusVuelta.setBoletoGeneral(boletoGeneral);
                        fragmentMapaBusVuelta.setProgramacionBean(programacionBean);
                        FragmentManager fm = fragmentActivity.getSupportFragmentManager();
                        FragmentTransaction transaction = fm.beginTransaction();
                        transaction.replace(R.id.contenedor, fragmentMapaBusVuelta);
                        // No back-stack entry is added, so Back does not undo this replace through
                        // this transaction.
                        transaction.commit();
                        mMaterialDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<RespuestaCroquisBusBean> call, Throwable throwable) {
                        // The failure, context and open dialog are passed to the shared helper in
                        // RetrofitTerraMovil.
                        RetrofitTerraMovil.mostrarTastyErrorOnFailure(throwable, context, mMaterialDialog);
                    }
                });

            }
        };
    }


}
