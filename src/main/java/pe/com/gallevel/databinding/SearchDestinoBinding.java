/*
 * Binding for the destination search screen. It finds the result list and the search box under the
 * root that VistaBinding tags, so DataBindingUtil.getBinding on the list's parent returns this
 * binding.
 */
package pe.com.gallevel.databinding;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;

import pe.com.gallevel.R;

public abstract class SearchDestinoBinding extends VistaBinding {

    public final ListView listViewDestino;
    public final SearchView searchDestino;

    SearchDestinoBinding(DataBindingComponent component, View root) {
        super(component, root);
        listViewDestino = root.findViewById(R.id.listViewDestino);
        searchDestino = root.findViewById(R.id.searchDestino);
    }
}
