/*
 * Concrete origin-row binding; it adds nothing, because VistaBinding already leaves every binding
 * step empty.
 */
package pe.com.gallevel.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class RowItemOrigenBindingImpl extends RowItemOrigenBinding {

    public RowItemOrigenBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
