/*
 * Feeds a RecyclerView with ProgramacionBean rows. onCreateViewHolder inflates
 * componente_programacion into a ProgramacionViewHolder, and onBindViewHolder passes the bean at
 * each position to that holder's bindData. Every holder made here gets the same Context,
 * FragmentActivity and single BoletoGeneral from the constructor, so a click in any row writes
 * into that one shared object.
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

public class ProgramacionAdapter extends RecyclerView.Adapter<ProgramacionViewHolder> {

    public List<ProgramacionBean> lstProgramaciones;
    public LayoutInflater inflater;
    private Context context;
    private BoletoGeneral boletoGeneral;
    private FragmentActivity fragmentActivity;

    public ProgramacionAdapter(Context context, List<ProgramacionBean> lstProgramaciones, BoletoGeneral boletoGeneral, FragmentActivity fragmentActivity) {
        inflater = LayoutInflater.from(context);
        this.lstProgramaciones = lstProgramaciones;
        this.context = context;
        this.boletoGeneral = boletoGeneral;
        this.fragmentActivity = fragmentActivity;
    }

    @Override
    public ProgramacionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false: parent only supplies layout params, and RecyclerView attaches the
        // row itself.
        View itemProgramacion = inflater.inflate(R.layout.componente_programacion, parent, false);
        return new ProgramacionViewHolder(itemProgramacion, context, boletoGeneral, fragmentActivity);

    }

    @Override
    public void onBindViewHolder(ProgramacionViewHolder holder, int position) {
        // The typeface is read from the activity's assets again on every bind, then handed to
        // bindData with the bean for this position.
        Typeface fontMyriadContent = Typeface.createFromAsset(fragmentActivity.getAssets(), "fonts/MyriadPro-Semibold1.otf");
        holder.bindData(lstProgramaciones.get(position), fontMyriadContent);
    }

    @Override
    public int getItemCount() {
        return lstProgramaciones.size();
    }

    public void actualizaProgramaciones(List<ProgramacionBean> lstProgramaciones) {
        // Only the list reference is replaced. Rows already on screen change after one of
        // RecyclerView.Adapter's notify methods is called, and getItemCount uses the new list from
        // then on.
        this.lstProgramaciones = lstProgramaciones;
    }

}
