/*
 * Feeds a RecyclerView with the ProgramacionBean rows held in lstProgramacionesVuelta.
 * onCreateViewHolder inflates the same componente_programacion layout into a
 * ProgramacionViewVueltaHolder, and onBindViewHolder passes the bean at each position to its
 * bindData. All holders share the one BoletoGeneral, Context and FragmentActivity given to the
 * constructor, so the holder's click handler fills Vuelta fields on that shared ticket object.
 */
package pe.com.gallevel.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import pe.com.gallevel.R;
import pe.com.gallevel.beans.ProgramacionBean;
import pe.com.gallevel.shooping.BoletoGeneral;

public class ProgramacionAdapterVuelta extends RecyclerView.Adapter<ProgramacionViewVueltaHolder> {

    public List<ProgramacionBean> lstProgramacionesVuelta;
    public LayoutInflater inflater;
    private Context context;
    private BoletoGeneral boletoGeneral;
    private FragmentActivity fragmentActivity;

    public ProgramacionAdapterVuelta(Context context, List<ProgramacionBean> lstProgramacionesVuelta, BoletoGeneral boletoGeneral, FragmentActivity fragmentActivity) {
        inflater = LayoutInflater.from(context);
        this.lstProgramacionesVuelta = lstProgramacionesVuelta;
        this.context = context;
        this.boletoGeneral = boletoGeneral;
        this.fragmentActivity = fragmentActivity;
    }

    @Override
    public ProgramacionViewVueltaHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing parent with attachToRoot false gives the row its layout params and leaves
        // attaching to RecyclerView.
        View itemProgramacion = inflater.inflate(R.layout.componente_programacion, parent, false);
        return new ProgramacionViewVueltaHolder(itemProgramacion, context, boletoGeneral, fragmentActivity);

    }

    @Override
    public void onBindViewHolder(ProgramacionViewVueltaHolder holder, int position) {
        // The typeface is loaded from assets on each bind and passed with the bean at this
        // position.
        Typeface fontMyriadContent = Typeface.createFromAsset(fragmentActivity.getAssets(), "fonts/MyriadPro-Semibold1.otf");
        holder.bindData(lstProgramacionesVuelta.get(position), fontMyriadContent);
    }

    @Override
    public int getItemCount() {
        return lstProgramacionesVuelta.size();
    }

    public void actualizaProgramaciones(List<ProgramacionBean> lstProgramacionesVuelta) {
        // Only the reference changes. Visible rows update once a RecyclerView.Adapter notify
        // method is called, and item counts then come from this list.
        this.lstProgramacionesVuelta = lstProgramacionesVuelta;
    }

}
