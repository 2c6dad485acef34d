/*
 * Shows one purchase's destination, travel date, time, seat and ticket number, with a bold asset
 * font on both the label views and the value views. setCompra must run before the view is created,
 * because onCreateView reads the purchase straight away.
 */
package pe.com.gallevel.componentes;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import pe.com.gallevel.R;
import pe.com.gallevel.beans.CompraBean;
import pe.com.gallevel.util.Util;

public class HistorialPagoComponente extends Fragment {
    private TextView txtTextoDestinoHistorial;
    private TextView txtTextoFechaHistorial;
    private TextView txtTextoHoraHistorial;
    private TextView txtTextoAsientoHistorial;
    private TextView txtTextoTicketHistorial;


    private TextView txtDestinoHistorial;
    private TextView txtFechaHistorial;
    private TextView txtHoraHistorial;
    private TextView txtAsientoHistorial;
    private TextView txtTicketHistorial;
    /**
     * The purchase whose fields fill the five value views; it is read only in onCreateView.
     */
    private CompraBean compra;


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate( R.layout.componente_historial_pago, container, false);

        // The font is loaded from the assets again every time the view is created.
        Typeface tfBold = Typeface.createFromAsset(getContext().getAssets(), "fonts/MyriadPro-Semibold1.otf");

        // The label views only get the font; their text comes from the layout.
        this.txtTextoDestinoHistorial = (TextView) view.findViewById(R.id.txtTextoDestinoHistorial);
        this.txtTextoDestinoHistorial.setTypeface(tfBold);

        this.txtTextoFechaHistorial = (TextView) view.findViewById(R.id.txtTextoFechaHistorial);
        this.txtTextoFechaHistorial.setTypeface(tfBold);

        this.txtTextoHoraHistorial = (TextView) view.findViewById(R.id.txtTextoHoraHistorial);
        this.txtTextoHoraHistorial.setTypeface(tfBold);

        this.txtTextoAsientoHistorial = (TextView) view.findViewById(R.id.txtTextoAsientoHistorial);
        this.txtTextoAsientoHistorial.setTypeface(tfBold);

        this.txtTextoTicketHistorial = (TextView) view.findViewById(R.id.txtTextoTicketHistorial);
        this.txtTextoTicketHistorial.setTypeface(tfBold);



        this.txtDestinoHistorial = (TextView) view.findViewById(R.id.txtDestinoHistorial);
        this.txtDestinoHistorial.setTypeface(tfBold);
        // The destination text is shown exactly as stored in the purchase.
        this.txtDestinoHistorial.setText(this.compra.getDestinoD());

        this.txtFechaHistorial = (TextView) view.findViewById(R.id.txtFechaHistorial);
        this.txtFechaHistorial.setTypeface(tfBold);
        // The date goes through Util.formatoFechaHistorial, and a trailing space is appended.
        this.txtFechaHistorial.setText(Util.formatoFechaHistorial(this.compra.getFechaViaje())+" ");

        this.txtHoraHistorial = (TextView) view.findViewById(R.id.txtHoraHistorial);
        this.txtHoraHistorial.setTypeface(tfBold);
        this.txtHoraHistorial.setText(this.compra.getHoraViaje());

        this.txtAsientoHistorial = (TextView) view.findViewById(R.id.txtAsientoHistorial);
        this.txtAsientoHistorial.setTypeface(tfBold);
        // String concatenation adds a trailing space and turns a null seat into the text "null ".
        this.txtAsientoHistorial.setText(this.compra.getAsiento()+" ");

        this.txtTicketHistorial = (TextView) view.findViewById(R.id.txtTicketHistorial);
        this.txtTicketHistorial.setTypeface(tfBold);
        this.txtTicketHistorial.setText(this.compra.getTicket());

        return view;
    }

    /**
     * Must be called before onCreateView runs.
     */
    public void setCompra(CompraBean compra){
        this.compra = compra;
    }
}
