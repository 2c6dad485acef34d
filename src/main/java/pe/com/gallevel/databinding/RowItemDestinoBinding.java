/*
 * Binding for the destination row layout. Its constructor finds the row's stringNameDestino text
 * view once, after VistaBinding has tagged the root with this binding.
 */
package pe.com.gallevel.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import pe.com.gallevel.R;

public abstract class RowItemDestinoBinding extends VistaBinding {

    public final TextView stringNameDestino;

    RowItemDestinoBinding(DataBindingComponent component, View root) {
        super(component, root);
        stringNameDestino = root.findViewById(R.id.stringNameDestino);
    }
}
