/*
 * Shows an address string in componente_maps. Latitude, longitude and address are supplied through
 * setters. onCreateView reads only the address, so setDireccion must run before the view is
 * created.
 */
package pe.com.gallevel.componentes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import pe.com.gallevel.R;

public class MapsComponente extends Fragment {

    private TextView txtDireccion;
    private double Latitud, Longitud;
    private String direccion;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate( R.layout.componente_maps, container, false);
        this.txtDireccion = (TextView) view.findViewById(R.id.txtDireccion);
        // Shows whatever address was set before the view was created.
        this.txtDireccion.setText(direccion);

        return view;
    }

    /**
     * Stored, but not read by onCreateView.
     */
    public void setLatitud(double latitud) {
        Latitud = latitud;
    }

    public void setLongitud(double longitud) {
        Longitud = longitud;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }
}
