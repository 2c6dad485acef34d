/*
 * Binding for the origin search screen. It finds the result list and the search box under the root
 * that VistaBinding tags, so DataBindingUtil.getBinding on the list's parent returns this binding.
 */
package pe.com.gallevel.databinding;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;

import pe.com.gallevel.R;

public abstract class SearchOrigenBinding extends VistaBinding {

    public final ListView listViewOrigen;
    public final SearchView searchOrigen;

    SearchOrigenBinding(DataBindingComponent component, View root) {
        super(component, root);
        listViewOrigen = root.findViewById(R.id.listViewOrigen);
        searchOrigen = root.findViewById(R.id.searchOrigen);
    }
}
