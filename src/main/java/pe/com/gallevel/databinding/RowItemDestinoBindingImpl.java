/*
 * Concrete destination-row binding; it adds nothing, because VistaBinding already leaves every
 * binding step empty.
 */
package pe.com.gallevel.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class RowItemDestinoBindingImpl extends RowItemDestinoBinding {

    public RowItemDestinoBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
