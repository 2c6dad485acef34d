/*
 * Lists destinations by their getDestinoD text and filters them by a case-insensitive substring.
 * The constructor points both lists at the given data. Filtering always scans the full list and
 * publishResults swaps the displayed list, so getCount, getItem and getView show only the current
 * matches.
 */
package pe.com.gallevel.componentes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.databinding.DataBindingUtil;

import java.util.ArrayList;
import java.util.List;

import pe.com.gallevel.R;
import pe.com.gallevel.beans.DestinoBean;
import pe.com.gallevel.databinding.RowItemDestinoBinding;

public class ListAdapterDestinoComponente extends BaseAdapter implements Filterable {

    /**
     * The list currently shown; publishResults replaces it.
     */
    List<DestinoBean> mDestinoData;
    /**
     * The full list that every filter pass scans.
     */
    List<DestinoBean> DestinoFilterList;

    ValueFilter DestinoFilter;
    private LayoutInflater inflater;
    /**
     * Both fields refer to the same list object, without a copy.
     */
    public ListAdapterDestinoComponente(List<DestinoBean> data){
        this.mDestinoData=data;
        DestinoFilterList = data;

    }
    @Override
    public int getCount() {
        return mDestinoData.size();
    }

    @Override
    public DestinoBean getItem(int position){
        return mDestinoData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position within the current filtered list.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // The inflater is taken once from the parent's context and then cached.
        if (inflater == null){
                inflater = (LayoutInflater) viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        RowItemDestinoBinding itemBuilding;
        // A new binding is inflated on every call; the recycled view passed in is not reused.
        itemBuilding = DataBindingUtil.inflate(inflater, R.layout.row_item_destino,viewGroup,false);
        itemBuilding.stringNameDestino.setText(mDestinoData.get(i).getDestinoD());

        return itemBuilding.getRoot();
    }

    @Override
    public Filter getFilter() {
        // A single filter is created lazily and returned on every call.
        if(DestinoFilter == null) {
            DestinoFilter = new ValueFilter();
        }

        return DestinoFilter;
    }



    private class ValueFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // A null or empty constraint restores the full list.
            if(constraint != null && constraint.length() > 0) {
                List<DestinoBean> filterList = new ArrayList<>();

                for(int i=0; i < DestinoFilterList.size(); i++) {
                    // Both sides are uppercased, so "lim" matches "LIMA".
                    if ((DestinoFilterList.get(i).getDestinoD().toUpperCase())
                            .contains(constraint.toString().toUpperCase())) {

                        filterList.add(DestinoFilterList.get(i));

                    }

                }
                results.count = filterList.size();
                results.values = filterList;

            } else {
                results.count = DestinoFilterList.size();
                results.values = DestinoFilterList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The unchecked cast holds because performFiltering always stores a DestinoBean list.
            mDestinoData = (List<DestinoBean>) results.values;
            notifyDataSetChanged();

        }

    }
}
