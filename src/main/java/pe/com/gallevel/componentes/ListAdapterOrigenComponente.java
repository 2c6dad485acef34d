/*
 * An adapter that lists origins by each DestinoBean's getOrigenD text. Its filter keeps entries
 * whose text contains the typed characters, ignoring case. mOrigenData holds what the rows show.
 * OrigenFilterList keeps the constructor's full list, which every filter pass reads, and
 * publishResults installs the result as the displayed list.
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
import pe.com.gallevel.databinding.RowItemOrigenBinding;

public class ListAdapterOrigenComponente extends BaseAdapter implements Filterable {

    /**
     * Displayed list; publishResults replaces it.
     */
    List<DestinoBean> mOrigenData;
    /**
     * The unfiltered source; filtering never changes it.
     */
    List<DestinoBean> OrigenFilterList;

    ValueFilter OrigenFilter;
    private LayoutInflater inflater;

    /**
     * No copy is made: both fields share the caller's list.
     */
    public ListAdapterOrigenComponente(List<DestinoBean> data){
        this.mOrigenData=data;
        OrigenFilterList = data;
    }
    @Override
    public int getCount() {
        return mOrigenData.size();
    }

    @Override
    public DestinoBean getItem(int position) {
        return mOrigenData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the current filtered list.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {


        // The inflater is obtained lazily from the parent view's context and kept for later rows.
        if (inflater == null)
            inflater = (LayoutInflater) viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        RowItemOrigenBinding itemBuilding;
        // Every row gets a newly inflated binding; the recycled view argument is ignored.
        itemBuilding = DataBindingUtil.inflate(inflater, R.layout.row_item_origen,viewGroup,false);
        itemBuilding.stringName.setText(mOrigenData.get(i).getOrigenD());
        return itemBuilding.getRoot();
    }

    @Override
    public Filter getFilter() {
        // The filter is created on first request and then reused.
        if(OrigenFilter == null) {
            OrigenFilter = new ValueFilter();
        }

        return OrigenFilter;
    }



    private class ValueFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // When no text is given, the whole origin list is returned.
            if(constraint != null && constraint.length() > 0) {
                List<DestinoBean> filterList = new ArrayList<>();

                for(int i=0; i < OrigenFilterList.size(); i++) {
                    // The comparison uppercases both texts, so "cus" matches "CUSCO".
                    if ((OrigenFilterList.get(i).getOrigenD().toUpperCase())
                            .contains(constraint.toString().toUpperCase())) {

                        filterList.add(OrigenFilterList.get(i));

                    }

                }
                results.count = filterList.size();
                results.values = filterList;

            } else {
                results.count = OrigenFilterList.size();
                results.values = OrigenFilterList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The results always hold a DestinoBean list, which makes this cast hold.
            mOrigenData = (List<DestinoBean>) results.values;
            notifyDataSetChanged();

        }

    }
}
