/*
 * Concrete destination-search binding; it adds nothing, because VistaBinding already leaves every
 * binding step empty.
 */
package pe.com.gallevel.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class SearchDestinoBindingImpl extends SearchDestinoBinding {

    public SearchDestinoBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
