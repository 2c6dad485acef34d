/*
 * Shows the chosen return-trip seat's price and number and lets the user pick a passenger, a
 * drop-off route and a boarding point from three spinners. Saving posts a ticket built from those
 * picks to the booking service, then, when the server answers with state OK, stores the same
 * ticket with the returned sale number in the application object. The setters for the seat, the
 * general ticket and both lists must run before the view is created, because onCreateView and
 * crearBoletoVuelta read them directly. Cancel and a successful save both leave by popping the
 * fragment back stack.
 */
package pe.com.gallevel.componentes;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sdsmdg.tastytoast.TastyToast;

import java.util.List;
import java.util.Map;

import me.drakeet.materialdialog.MaterialDialog;

import pe.com.gallevel.R;
import pe.com.gallevel.application.ApplicationTerraMovil;
import pe.com.gallevel.beans.AsientoBusBean;
import pe.com.gallevel.beans.BoletoBean;
import pe.com.gallevel.beans.EmbarqueBean;
import pe.com.gallevel.beans.RutaBean;
import pe.com.gallevel.irest.BoletajeService;
import pe.com.gallevel.shooping.BoletoGeneral;
import pe.com.gallevel.util.RetrofitTerraMovil;
import pe.com.gallevel.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DetalleAsientoVueltaComponente extends Fragment{
    private TextView txtPrecioAsiento, txtAsiento;
    private Button btnCancelarAsiento, btnGuardarAsiento;
    private Spinner cboPasajeroVuelta, cboDestinoPasajero, cboEmbarquePasajero;
    private int tTop;
    /**
     * Must be set before onCreateView. It supplies the shown price and seat, and the seat, bus,
     * price and minimum value copied into each ticket.
     */
    private AsientoBusBean asientoBusBean;
    /**
     * Supplies the programming and service numbers for the return trip, the destination id and the
     * mobile token written into each ticket.
     */
    private BoletoGeneral boletoGeneral;
    /**
     * The adapter for the boarding spinner wraps this list itself, not a copy.
     */
    private List<EmbarqueBean> lstEmbarques;
    /**
     * The adapter for the destination spinner wraps this list itself, not a copy.
     */
    private List<RutaBean> lstRutas;



    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate( R.layout.componente_asiento_detalle_vuelta, container, false);

        // The cast requires the host's Application to be ApplicationTerraMovil. The same object
        // later fills the passenger spinner.
        ApplicationTerraMovil applicationTerraMovil = (ApplicationTerraMovil) getActivity().getApplication();
        Typeface tfBold = Typeface.createFromAsset(applicationTerraMovil.getAssets(), "fonts/MyriadPro-Semibold1.otf");

        this.txtPrecioAsiento = (TextView) view.findViewById(R.id.txtPrecioAsiento);
        this.txtPrecioAsiento.setTypeface(tfBold);
        this.txtPrecioAsiento.setText(String.valueOf(this.asientoBusBean.getPrecio()));

        this.txtAsiento = (TextView) view.findViewById(R.id.txtAsiento);
        this.txtAsiento.setText(this.asientoBusBean.getAsiento());
        this.txtAsiento.setTypeface(tfBold);

        this.btnCancelarAsiento = (Button) view.findViewById(R.id.btnCancelarAsiento);
        this.btnCancelarAsiento.setTypeface(tfBold);
        this.btnCancelarAsiento.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The transaction begun here holds no operations; only popBackStack removes this
                // screen.
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                getActivity().getSupportFragmentManager().popBackStack();
                transaction.commit();
            }
        });


        this.btnGuardarAsiento = (Button) view.findViewById(R.id.btnGuardarAsiento);
        this.btnGuardarAsiento.setTypeface(tfBold);
        this.btnGuardarAsiento.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The loading dialog stays up while the request runs. Each callback branch
                // dismisses it, and onFailure passes it to the shared helper.
                final MaterialDialog mMaterialDialog = new MaterialDialog(getContext());
                mMaterialDialog.setView(new LoadingComponente(getContext()));
                mMaterialDialog.show();

                // A new Retrofit client with a Gson converter is built on every click, pointed at
                // Util.URL.
                BoletajeService bs = new Retrofit.Builder().baseUrl(Util.URL)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build().create(BoletajeService.class);


                // With a null sale number, crearBoletoVuelta leaves nroVenta unset in the request
                // body.
                Call<Map<String,Object>> call = bs.agregarPasajero(crearBoletoVuelta(null));

                call.enqueue(new Callback<Map<String, Object>>() {
                    @Override
                    public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                        // body() is null for an unsuccessful or empty HTTP response, which leads
                        // to the generic error toast below.
                        Map map = response.body();
                        if(map != null) {

                            // Reads the "estado" key and compares it with "OK", ignoring case.
                            if (map.get("estado").toString().equalsIgnoreCase("OK")) {

                                // Gson reads JSON numbers inside a Map<String,Object> as Double,
                                // so "Nro" goes through Double before truncation. For example,
                                // 1523.0 becomes 1523.
                                Double temp = Double.valueOf(response.body().get("Nro").toString());
                                Integer nroVenta = temp.intValue();


                                ApplicationTerraMovil applicationTerraMovil = (ApplicationTerraMovil) getActivity().getApplication();

                                applicationTerraMovil.setTieneVentas(true);
                                // The ticket is rebuilt from the spinners' current selections,
                                // this time carrying the sale number, and added to the
                                // application's return tickets.
                                applicationTerraMovil.addBoletoVuelta(crearBoletoVuelta(nroVenta));
                                ///pasajer seleccionado para vuelta
                                BoletoBean boleto = (BoletoBean) cboPasajeroVuelta.getSelectedItem();

                                // Hides only the first auxiliary entry whose document number
                                // equals the selected passenger's. The break leaves any later
                                // entry with the same number untouched.
                                List<BoletoBean> lstAuxiliar = applicationTerraMovil.getLstAuxiliar();
                                for(BoletoBean obj: lstAuxiliar) {
                                    if (obj.getNumeroDocumentoIdentidad().equals(boleto.getNumeroDocumentoIdentidad())){
                                        obj.setEsVisible(false);
                                        break;
                                    }

                                }



                                // After a successful sale the screen is popped; the dialog is
                                // dismissed after the pop.
                                FragmentTransaction transaction2 = getActivity().getSupportFragmentManager().beginTransaction();
                                getActivity().getSupportFragmentManager().popBackStack();
                                transaction2.commit();

                                mMaterialDialog.dismiss();
                            } else {
                                // For any state other than OK, the whole map is logged and the
                                // server's "mensajeServer" text is shown as an error toast.
                                Log.e("Respuesta server", map.toString());
                                mMaterialDialog.dismiss();
                                TastyToast.makeText(getActivity().getApplicationContext(), map.get("mensajeServer").toString(), TastyToast.LENGTH_LONG,TastyToast.ERROR);
                            }

                        } else {
                            mMaterialDialog.dismiss();
                            TastyToast.makeText(getActivity().getApplicationContext(), "Ocurrió un problema en el servicio, por favor intentelo más tarde.", TastyToast.LENGTH_LONG,TastyToast.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                        RetrofitTerraMovil.mostrarTastyErrorOnFailure(t,getActivity(), mMaterialDialog );
                    }
                });
            }
        });


        this.cboPasajeroVuelta = (Spinner) view.findViewById(R.id.cboPasajeroVuelta);
        // The passenger list comes from the application. crearBoletoVuelta casts the selected item
        // back to BoletoBean.
        ArrayAdapter<BoletoBean> spinner_adapterBoleto = new ArrayAdapter<BoletoBean>(getContext(), android.R.layout.simple_spinner_item, applicationTerraMovil.obtienePasajerosVueltaSpinner());
        this.cboPasajeroVuelta.setAdapter(spinner_adapterBoleto);
        // The listener does nothing; the selection is read only when a ticket is built.
        this.cboPasajeroVuelta.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        this.cboDestinoPasajero = (Spinner) view.findViewById(R.id.cboDestinoPasajero);
        ArrayAdapter<RutaBean> spinner_adapterDestino = new ArrayAdapter<RutaBean>(getContext(), android.R.layout.simple_spinner_item, this.lstRutas);
        this.cboDestinoPasajero.setAdapter(spinner_adapterDestino);

        this.cboEmbarquePasajero = (Spinner) view.findViewById(R.id.cboEmbarquePasajero);
        ArrayAdapter<EmbarqueBean> spinner_adapterEmbarque = new ArrayAdapter<EmbarqueBean>(getContext(), android.R.layout.simple_spinner_item, lstEmbarques);
        this.cboEmbarquePasajero.setAdapter(spinner_adapterEmbarque);

        return view;
    }

    /**
     * Builds a round-trip ticket from three sources: the selected passenger's identity fields, the
     * seat bean, and the general ticket's return-trip numbers. Every spinner needs a selected
     * item, because each one is dereferenced. The boarding value has the form codigo-agencia (code
     * 12 and agency Centro give "12-Centro"). The drop-off value has the form ciudad,ciudadD.
     */
    private BoletoBean crearBoletoVuelta(Integer nroVenta){


        EmbarqueBean embarque = (EmbarqueBean) this.cboEmbarquePasajero.getSelectedItem();
        String comboEmbarque = embarque.getCodigo()+"-"+embarque.getAgencia();

        RutaBean ruta = (RutaBean)this.cboDestinoPasajero.getSelectedItem();
        String comboDestinoBajada = ruta.getCiudad()+","+ruta.getCiudadD();

        BoletoBean boletoSeleccionado = (BoletoBean) this.cboPasajeroVuelta.getSelectedItem();


        BoletoBean boletoBean = new BoletoBean();

        boletoBean.setIdaVuelta(true);
        boletoBean.setNumeroAsiento(this.asientoBusBean.getAsiento());
        boletoBean.setEdad(boletoSeleccionado.getEdad());
        boletoBean.setNombre(boletoSeleccionado.getNombre());
        // The minimum value comes from the seat bean's ttop, not from the tTop field of this
        // fragment.
        boletoBean.setMinValor(this.asientoBusBean.getTtop());
        boletoBean.setBus(this.asientoBusBean.getBus());
        boletoBean.setPrecio(this.asientoBusBean.getPrecio().toString());
        boletoBean.setComboIdentidad(boletoSeleccionado.getComboIdentidad());
        boletoBean.setNumeroDocumentoIdentidad(boletoSeleccionado.getNumeroDocumentoIdentidad());
        boletoBean.setTelefono(boletoSeleccionado.getTelefono());
        boletoBean.setApePaterno(boletoSeleccionado.getApePaterno());
        boletoBean.setApeMaterno(boletoSeleccionado.getApeMaterno());
        boletoBean.setComboSexo(boletoSeleccionado.getComboSexo());
        boletoBean.setFechaNacimiento(boletoSeleccionado.getFechaNacimiento());
        boletoBean.setNroProgramacion(this.boletoGeneral.getNroProgramacionVuelta());
        boletoBean.setNroServicio(this.boletoGeneral.getNroServicioVuelta());
        boletoBean.setNroDestinoVuelta(this.boletoGeneral.getDestinoID());
        // Company name and tax number are always sent empty.
        boletoBean.setRazonSocial("");
        boletoBean.setRuc("");

        boletoBean.setComboDestinoBajada(comboDestinoBajada);
        boletoBean.setComboEmbarque(comboEmbarque);
        boletoBean.setTokenmovil(this.boletoGeneral.getTokenMovilVenta());

        // Set only on the second call, after the server has returned a sale number.
        if(nroVenta != null) {
            boletoBean.setNroVenta(nroVenta);

        }

        // The full ticket is logged at error level on both calls.
        Log.e("Datos de boleto", boletoBean.toString());
        return boletoBean;
    }



    public void settTop(int tTop) {
        this.tTop = tTop;
    }

    /**
     * Must be called before the fragment's view is created.
     */
    public void setAsientoBusBean(AsientoBusBean asientoBusBean) {
        this.asientoBusBean = asientoBusBean;
    }

    public void setBoletoGeneral(BoletoGeneral boletoGeneral) {
        this.boletoGeneral = boletoGeneral;
    }



    /**
     * The list is stored by reference, so later changes to it show in the boarding spinner.
     */
    public void setLstEmbarques(List<EmbarqueBean> lstEmbarques) {
        this.lstEmbarques = lstEmbarques;
    }

    public void setLstRutas(List<RutaBean> lstRutas) {
        this.lstRutas = lstRutas;
    }

}
