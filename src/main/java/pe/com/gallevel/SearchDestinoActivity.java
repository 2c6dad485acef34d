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
import pe.com.gallevel.componentes.ListAdapterDestinoComponente;
import pe.com.gallevel.databinding.SearchDestinoBinding;

/**
 * Searchable list of destinations held by ApplicationTerraMovil. Picking one stores it in the
 * session and reopens MainTerramovil.
 */
public class SearchDestinoActivity extends AppCompatActivity {

    SearchDestinoBinding activityDestinoBinding;

    ListView list_view;

    ListAdapterDestinoComponente adapter;

    private DestinoBean destino;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityDestinoBinding = DataBindingUtil.setContentView(this, R.layout.search_destino);

        list_view = activityDestinoBinding.listViewDestino;

        final ApplicationTerraMovil session = (ApplicationTerraMovil) getApplication();

        // SplashActivity sets this list when its destinations request answers.
        List<DestinoBean> lstDestino = session.getLstDestino();

        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Cleared first so that no earlier choice stays in the session if the lookup below
                // throws.
                session.setDestinoSeleccionado(null);
                // The item is chosen by the row id l, not the position i, so this depends on the
                // adapter's ids matching positions in the filtered list.
                destino = (DestinoBean) adapterView.getItemAtPosition(Integer.parseInt("" + l));
                Log.i("Click", "DESTINO TEXT ==> " + destino.getOrigenD());
                Log.i("Click", "DESTINO ID   ==> " + destino.getOrigen());

                Intent intentMainActivity = new Intent().setClass(
                        SearchDestinoActivity.this, MainTerramovil.class);

                // The choice travels through the session, not as an intent extra.
                session.setDestinoSeleccionado(destino);
                startActivity(intentMainActivity);
            }
        });

        adapter = new ListAdapterDestinoComponente(lstDestino);

        activityDestinoBinding.listViewDestino.setAdapter(adapter);
        activityDestinoBinding.searchDestino.setActivated(true);
        activityDestinoBinding.searchDestino.setQueryHint("Ingrese un Destino");
        activityDestinoBinding.searchDestino.onActionViewExpanded();
        activityDestinoBinding.searchDestino.setIconified(false);

        activityDestinoBinding.searchDestino.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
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
