/*
 * Binds one ProgramacionBean row and starts booking from it. bindData builds the title from the
 * service and the departure hour of the first agency that has a description, and records that
 * agency in the bean as AgenciaPrincipal. It shows the second-floor price only when Precio2 is
 * above zero, and it wires the image and both detail labels. The image click opens
 * ProgramacionDetalleActivity with the bean as JSON. A label click fills the Ida fields of the
 * shared BoletoGeneral, loads the bus seat map, then requests a sale token. When the token
 * arrives, it stores the ticket in the application object and swaps a MapaBusActivity fragment
 * into R.id.contenedor.
 */
package pe.com.gallevel.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.beardedhen.androidbootstrap.BootstrapLabel;
import com.google.gson.Gson;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.Map;

import me.drakeet.materialdialog.MaterialDialog;

import pe.com.gallevel.MapaBusActivity;
import pe.com.gallevel.ProgramacionDetalleActivity;
import pe.com.gallevel.R;
import pe.com.gallevel.application.ApplicationTerraMovil;
import pe.com.gallevel.beans.ProgramacionBean;
import pe.com.gallevel.beans.RespuestaCroquisBusBean;
import pe.com.gallevel.componentes.LoadingComponente;
import pe.com.gallevel.irest.BoletajeService;
import pe.com.gallevel.irest.ProgramacionesService;
import pe.com.gallevel.shooping.BoletoGeneral;
import pe.com.gallevel.util.RetrofitTerraMovil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProgramacionViewHolder extends RecyclerView.ViewHolder {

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
     * One instance is shared by every holder of the adapter. Each click overwrites its Ida fields
     * and hour, so the last clicked row decides what it holds.
     */
    private BoletoGeneral boletoGeneral;
    private FragmentActivity fragmentActivity;

    public ProgramacionViewHolder(View itemView, Context context, BoletoGeneral boletoGeneral, FragmentActivity fragmentActivity) {
        super(itemView);

        this.context = context;
        this.boletoGeneral = boletoGeneral;
        this.fragmentActivity = fragmentActivity;

        imgServicio = (ImageView) itemView.findViewById(R.id.imgServicio);
        txtNombreServicio = (TextView) itemView.findViewById(R.id.txtNombreServicio);
        // These two, and the two floor-label TextViews, are never looked up. bindData uses none of
        // them.
        txtHoraSalida = null;
        txtAgenciaPrincipal = null;
        txtTextoPrecio1 = (TextView) itemView.findViewById(R.id.txtTextoPrecio1);
        txtTextoPrecio2 = (TextView) itemView.findViewById(R.id.txtTextoPrecio2);

        txtPrecioPiso1 = (TextView) itemView.findViewById(R.id.txtPrecioPiso1);
        txtPrecioPiso2 = (TextView) itemView.findViewById(R.id.txtPrecioPiso2);
        layaoutPrecio2doPiso = (LinearLayout) itemView.findViewById(R.id.layaoutPrecio2doPiso);

        btnVerDetalleProgramacion1 = (BootstrapLabel) itemView.findViewById(R.id.btnVerDetalleProgramacion1);
        btnVerDetalleProgramacion2 = (BootstrapLabel) itemView.findViewById(R.id.btnVerDetalleProgramacion2);

        // This runs once per created holder, not per bind. Creating rows therefore clears the
        // e-mail on the shared ticket object.
        this.boletoGeneral.setUsuarioEmail(null);

    }


    /**
     * Called for each bind, including on recycled rows. Every visible property this method sets
     * must therefore be set on every path, or the previous departure's values stay on screen. It
     * also sets AgenciaPrincipal on the bean as a side effect, and the detail-click handler later
     * reads that value to choose the hour.
     */
    public void bindData(final ProgramacionBean programacionBean, Typeface fontEveBold) {

        txtTextoPrecio1.setTypeface(fontEveBold);
        txtTextoPrecio2.setTypeface(fontEveBold);
        btnVerDetalleProgramacion1.setTypeface(fontEveBold);
        btnVerDetalleProgramacion1.setBackgroundResource(R.drawable.background_border_rojo_degrade);
        btnVerDetalleProgramacion1.setTextSize(12);
        btnVerDetalleProgramacion2.setTextSize(12);
        btnVerDetalleProgramacion2.setTypeface(fontEveBold);
        btnVerDetalleProgramacion2.setBackgroundResource(R.drawable.background_border_rojo_degrade);
        txtNombreServicio.setTypeface(fontEveBold);

        // The first agency with a description is the main one; its departure time is shown
        if (!programacionBean.getAgencia1D().trim().equals(""))
        {
            // For example, with Agencia1D not blank, ServicioD "A " and Hora1 " 08:00", the title
            // is "A - 08:00". Both parts are trimmed.
            txtNombreServicio.setText(programacionBean.getServicioD().trim() + " - " + programacionBean.getHora1().trim());
            programacionBean.setAgenciaPrincipal("1");
        }
            else if (programacionBean.getAgencia1D().trim().equals("") && !programacionBean.getAgencia2D().trim().equals(""))
        {
            // Example: Agencia1D is "  " and Agencia2D is not blank. The title then uses Hora2 and
            // AgenciaPrincipal becomes "2".
            txtNombreServicio.setText(programacionBean.getServicioD().trim() + " - " + programacionBean.getHora2().trim());
            programacionBean.setAgenciaPrincipal("2");

        } else if (programacionBean.getAgencia1D().trim().equals("") && programacionBean.getAgencia2D().trim().equals("") && !programacionBean.getAgencia3D().trim().equals(""))
        {
            // Reached only when agencies 1 and 2 are both blank after trimming.
            txtNombreServicio.setText(programacionBean.getServicioD().trim() + " - " + programacionBean.getHora3().trim());
            programacionBean.setAgenciaPrincipal("3");

        }
            else if (programacionBean.getAgencia1D().trim().equals("") && programacionBean.getAgencia2D().trim().equals("") && programacionBean.getAgencia3D().trim().equals("") && !programacionBean.getAgencia4D().trim().equals(""))
        {
            // If all four descriptions are blank, no branch runs. The title and AgenciaPrincipal
            // then keep whatever they held before this call.
            txtNombreServicio.setText(programacionBean.getServicioD().trim() + " - " + programacionBean.getHora4().trim());
            programacionBean.setAgenciaPrincipal("4");
        }


        // Precio1 is shown on every bind, with "S/." placed directly before the raw value. No
        // rounding is applied.
        txtPrecioPiso1.setText("S/." + programacionBean.getPrecio1());
        txtPrecioPiso1.setTypeface(fontEveBold);

        Log.i("SALIDAS PRECIO 1 ", String.valueOf(programacionBean.getNro() + " - " + programacionBean.getPrecio1()));
        Log.i("SALIDAS PRECIO 2 ", String.valueOf(programacionBean.getNro() + " - " + programacionBean.getPrecio2()));
        // Precio2 is parsed here just to choose the log text. For example, "0.00" logs "PRECIO1",
        // and "45.5" logs "45.5 PRECIO2". A non-numeric value makes parseDouble throw a
        // NumberFormatException.
        Log.i("*****************", (Double.parseDouble(programacionBean.getPrecio2().toString()) > 0)? programacionBean.getPrecio2().toString() + " PRECIO2": "PRECIO1");

        // The second-floor price row is made visible only when Precio2 is above zero. For "0" or
        // "0.00" it is hidden, also in a recycled row that showed another departure's price.
        if(Double.parseDouble(programacionBean.getPrecio2()) > 0) {
            layaoutPrecio2doPiso.setVisibility(View.VISIBLE);
            txtPrecioPiso2.setText("S/." + programacionBean.getPrecio2());
            txtPrecioPiso2.setTypeface(fontEveBold);
        } else {
            layaoutPrecio2doPiso.setVisibility(View.GONE);
        }
        // Listeners are replaced on each bind so that they capture the bean now shown. Without
        // this, a recycled row would act on its old departure.
        imgServicio.setOnClickListener(btnmasInfoClick(programacionBean));
        btnVerDetalleProgramacion1.setOnClickListener(btnVerDetalleProgramacionClick(programacionBean));
        btnVerDetalleProgramacion2.setOnClickListener(btnVerDetalleProgramacionClick(programacionBean));

    }


    /**
     * Passes the whole bean as a Gson JSON string in the extra "programacion". The receiving
     * activity reads it back from that key.
     */
    private View.OnClickListener btnmasInfoClick(final ProgramacionBean programacionBean) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentProgramacionDetalle = new Intent(fragmentActivity, ProgramacionDetalleActivity.class);
                intentProgramacionDetalle.putExtra("programacion", new Gson().toJson(programacionBean));
                fragmentActivity.startActivity(intentProgramacionDetalle);
            }
        };
    }


    /**
     * Both detail labels share this handler. The ticket fields are written synchronously, before
     * any network call, so they are set even when the seat-map request later fails.
     */
    private View.OnClickListener btnVerDetalleProgramacionClick(final ProgramacionBean programacionBean) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A loading dialog stays open across both chained requests. It is dismissed on the
                // success path and on the null-token path, and it is handed to the failure helper.
                final MaterialDialog mMaterialDialog = new MaterialDialog(context);
                mMaterialDialog.setView(new LoadingComponente(context));
                mMaterialDialog.show();

                Log.i("ContentValues", "BOLETO GENERAL : " + boletoGeneral.toString());
                Log.i("ContentValues", "PROGRAMACION : " + programacionBean.toString());

                // This service is fetched before the request starts because the seat-map callback
                // captures it as a final local to make the token call.
                final BoletajeService boletajeService = RetrofitTerraMovil.getServicio(BoletajeService.class);

                ProgramacionesService programacionesService = RetrofitTerraMovil.getServicio(ProgramacionesService.class);

                // The seat map is requested by bus, service and departure number, all taken from
                // the clicked bean.
                Call<RespuestaCroquisBusBean> callGetAsientosBus =  programacionesService.getAsientosBus(programacionBean.getBus(),programacionBean.getServicio(),programacionBean.getNro());

                boletoGeneral.setNroProgramacionIda(String.valueOf(programacionBean.getNro()));
                boletoGeneral.setNroServicioIda(programacionBean.getServicio());
                boletoGeneral.setBusIda(programacionBean.getBus());
                boletoGeneral.setServicioDescripcion(programacionBean.getServicioD().trim());

                // The hour is chosen from the AgenciaPrincipal that bindData stored. If its value
                // is not "1" to "4", setHora is not called, and the shared ticket keeps the hour
                // from an earlier click.
                if (programacionBean.getAgenciaPrincipal().trim().equals("1"))
                    boletoGeneral.setHora(programacionBean.getHora1().trim());
                else if (programacionBean.getAgenciaPrincipal().trim().equals("2"))
                    boletoGeneral.setHora(programacionBean.getHora2().trim());
                else if (programacionBean.getAgenciaPrincipal().trim().equals("3"))
                    boletoGeneral.setHora(programacionBean.getHora3().trim());
                else if (programacionBean.getAgenciaPrincipal().trim().equals("4"))
                    boletoGeneral.setHora(programacionBean.getHora4().trim());


                // Load the bus seat map, then request a sale token before opening the map screen
                callGetAsientosBus.enqueue(new Callback<RespuestaCroquisBusBean>() {
                    @Override
                    public void onResponse(Call<RespuestaCroquisBusBean> call, Response<RespuestaCroquisBusBean> response) {
                        // onResponse runs for any HTTP status, and body() is null when the status
                        // is not 2xx. The seat map is kept final so that the nested token callback
                        // can pass it on.
                        final RespuestaCroquisBusBean croquisBusBean = response.body();

                        // The token request starts only after the seat-map response. Because of
                        // this order, the fragment always receives both values together.
                        Call<Map<String, Object>> callGetToken = boletajeService.generaToken();
                        callGetToken.enqueue(new Callback<Map<String, Object>>() {
                            @Override
                            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                                Map<String, Object> respuesta = response.body();
                                // With no token body the dialog is closed with a message.
                                if (respuesta != null) {
                                    // The ticket is stored on the application object after
                                    // DestinoID and the token are set. Later screens reading it
                                    // from there see both values.
                                    ApplicationTerraMovil terraMovil = (ApplicationTerraMovil) fragmentActivity.getApplication();
                                    boletoGeneral.setDestinoID(programacionBean.getDestino().toString());
                                    // The value at key token_movil_venta is read through
                                    // toString(). A missing key gives null and throws here.
                                    String tokenMovilVenta = respuesta.get("token_movil_venta").toString();
                                    boletoGeneral.setTokenMovilVenta(tokenMovilVenta.toString());
                                    terraMovil.setBoletoGeneral(boletoGeneral);
                                    // MapaBusActivity is used as a fragment. Its data arrives
                                    // through setters before it is attached, not through
                                    // arguments.
                                    MapaBusActivity fragmentMapaBus = new MapaBusActivity();
                                    fragmentMapaBus.setCroquisBusBean(croquisBusBean);
                                    fragmentMapaBus.setBoletoGeneral(boletoGeneral);
                                    fragmentMapaBus.setProgramacionBean(programacionBean);
                                    FragmentManager fm = fragmentActivity.getSupportFragmentManager();
                                    FragmentTransaction transaction = fm.beginTransaction();
                                    transaction.replace(R.id.contenedor, fragmentMapaBus);
                                    // Back pops this transaction and restores what contenedor held
                                    // before. The entry is named listadoProgramacion.
                                    transaction.addToBackStack("listadoProgramacion");
                                    transaction.commit();
                                    mMaterialDialog.dismiss();
                                } else {
                                    mMaterialDialog.dismiss();
                                    TastyToast.makeText(context, "Ocurrió un problema en el servicio, por favor intentelo más tarde.", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                                }
                            }
                            @Override
                            public void onFailure(Call<Map<String, Object>> call, Throwable throwable) {
                                // The failure, the context and the still-open dialog go to the
                                // shared helper in RetrofitTerraMovil.
                                RetrofitTerraMovil.mostrarTastyErrorOnFailure(throwable, context, mMaterialDialog);
                            }
                        });

                    }

                    @Override
                    public void onFailure(Call<RespuestaCroquisBusBean> call, Throwable throwable) {

                        // A failure of the seat-map call ends the chain, and no token is
                        // requested.
                        RetrofitTerraMovil.mostrarTastyErrorOnFailure(throwable, context, mMaterialDialog);

                    }
                });

            }
        };

    }



}
