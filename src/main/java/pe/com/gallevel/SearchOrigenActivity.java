package pe.com.gallevel;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;

import java.util.List;

import pe.com.gallevel.application.ApplicationTerraMovil;
import pe.com.gallevel.beans.DestinoBean;
import pe.com.gallevel.componentes.ListAdapterOrigenComponente;
import pe.com.gallevel.databinding.SearchOrigenBinding;

/**
 * Searchable list of origins held by ApplicationTerraMovil. Picking one stores it in the session
 * and reopens MainTerramovil.
 */
public class SearchOrigenActivity extends AppCompatActivity {

    SearchOrigenBinding activityOrigenBinding;

    ListView list_view;

    ListAdapterOrigenComponente adapter;

    private DestinoBean origen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityOrigenBinding = DataBindingUtil.setContentView(this, R.layout.search_origen);

        list_view = activityOrigenBinding.listViewOrigen;

        final ApplicationTerraMovil session = (ApplicationTerraMovil) getApplication();

        // SplashActivity sets this origin list when its request answers. The local name says
        // destino, but the list holds origins.
        List<DestinoBean> lstDestino = session.getLstOrigen();

        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Cleared first so that no earlier origin stays in the session if the lookup below
                // throws.
                session.setOrigenSeleccionado(null);
                // The item is chosen by the row id l, not the position i, so this depends on the
                // adapter's ids matching positions in the filtered list.
                origen = (DestinoBean) adapterView.getItemAtPosition(Integer.parseInt("" + l));
                Log.i("Click", "DESTINO TEXT ==> " + origen.getOrigenD());
                Log.i("Click", "DESTINO ID   ==> " + origen.getOrigen());

                Intent intentMainActivity = new Intent().setClass(
                        SearchOrigenActivity.this, MainTerramovil.class);

                // The chosen origin travels through the session, not as an intent extra.
                session.setOrigenSeleccionado(origen);
                startActivity(intentMainActivity);
            }
        });

        adapter = new ListAdapterOrigenComponente(lstDestino);

        activityOrigenBinding.listViewOrigen.setAdapter(adapter);
        activityOrigenBinding.searchOrigen.setActivated(true);
        activityOrigenBinding.searchOrigen.setQueryHint("Ingrese un Origen");
        activityOrigenBinding.searchOrigen.onActionViewExpanded();
        activityOrigenBinding.searchOrigen.setIconified(false);

        activityOrigenBinding.searchOrigen.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {

                // Filters on every keystroke. Returning false leaves SearchView's default handling
                // in place.
                adapter.getFilter().filter(s);
                return false;
            }
        });
    }
}
