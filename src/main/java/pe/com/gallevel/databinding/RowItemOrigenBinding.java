/*
 * Binding for the origin row layout. It finds the row's stringName text view once, after
 * VistaBinding has tagged the root with this binding.
 */
package pe.com.gallevel.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import pe.com.gallevel.R;

public abstract class RowItemOrigenBinding extends VistaBinding {

    public final TextView stringName;

    RowItemOrigenBinding(DataBindingComponent component, View root) {
        super(component, root);
        stringName = root.findViewById(R.id.stringName);
    }
}
