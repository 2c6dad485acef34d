/*
 * Loads the agency list from a Retrofit service each time the fragment's view is created and fills
 * a spinner with it. On every selection it shows a map fragment for the chosen agency's address in
 * the listadoMaps container. Control runs from onCreateView to ListaAgencias, then asynchronously
 * into the callback. The callback builds the adapter and only then attaches the selection listener
 * that calls Maps. A null body shows an error toast, and a failed call is handed to
 * RetrofitTerraMovil; in both cases the spinner stays empty.
 */
package pe.com.gallevel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sdsmdg.tastytoast.TastyToast;

import java.util.List;

import pe.com.gallevel.beans.AgenciaBean;
import pe.com.gallevel.componentes.MapsComponente;
import pe.com.gallevel.irest.AgenciasService;
import pe.com.gallevel.util.RetrofitTerraMovil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AgenciasMapsActivity extends Fragment {
    private Spinner cboAgenciaMaps;
    /**
     * Container for the map fragment; its views are cleared before each new map is added.
     */
    private LinearLayout layoutListadoMapas;
    private List<AgenciaBean> lstAgenciasMaps;

    public AgenciasMapsActivity() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The instance outlives configuration changes, but onCreateView still runs for each new
        // view, so the list is requested again each time.
        setRetainInstance(true);
        View view = inflater.inflate(R.layout.activity_agencias_maps, container, false);
        cboAgenciaMaps = view.findViewById(R.id.cboAgenciaMaps);
        layoutListadoMapas = view.findViewById(R.id.listadoMaps);
        ListaAgencias();
        return view;
    }

    private void ListaAgencias() {
        try {
            AgenciasService agencias = RetrofitTerraMovil.getServicio(AgenciasService.class);
            Call<List<AgenciaBean>> call = agencias.getAgenciasMaps();

            call.enqueue(new Callback<List<AgenciaBean>>() {
                @Override
                public void onResponse(Call<List<AgenciaBean>> call, Response<List<AgenciaBean>> response) {
                    // The response can arrive after the fragment has left its activity; without a
                    // context neither the toast nor the adapter can be built.
                    if (getActivity() == null) return;
                    if (response.body() == null) {
                        TastyToast.makeText(getActivity().getApplicationContext(), "Ocurrió un problema en el servicio, por favor intentelo más tarde.", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                        return;
                    }
                    lstAgenciasMaps = response.body();
                    // ArrayAdapter labels each row with the bean's toString().
                    ArrayAdapter agenciaAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, lstAgenciasMaps);
                    agenciaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    cboAgenciaMaps.setAdapter(agenciaAdapter);

                    // Setting an adapter leaves position 0 selected, and the spinner reports that
                    // selection once, so the first agency's map appears without a tap.
                    cboAgenciaMaps.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            AgenciaBean agencia = (AgenciaBean) adapterView.getItemAtPosition(i);
                            layoutListadoMapas.removeAllViews();
                            Maps(agencia.getDireccion());
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                }
                @Override
                public void onFailure(Call<List<AgenciaBean>> call, Throwable t) {
                    RetrofitTerraMovil.mostrarTastyErrorOnFailure(t, getActivity(), null);
                }
            });
        }  catch (Exception e) {
            // Only errors raised while building or enqueuing the call land here; response and
            // failure handling run later in the callback.
            e.printStackTrace();
        }
    }

    /**
     * Only the address comes from the agency; both coordinates are passed as zero. Each call adds
     * a new fragment tagged listadoMaps, in place of the one shown before.
     */
    public void Maps(String direccion) {
        MapsComponente mapsfragment = new MapsComponente();
        mapsfragment.setLatitud(0.000000);
        mapsfragment.setLongitud(0.000000);
        mapsfragment.setDireccion(direccion);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        Fragment anterior = getFragmentManager().findFragmentByTag("listadoMaps");
        if (anterior != null) transaction.remove(anterior);
        transaction.add(R.id.listadoMaps, mapsfragment, "listadoMaps").commit();
    }
}
