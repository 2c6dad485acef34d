// Stand-in for the nice spinner library, which no registry here serves.
package org.angmarch.views;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import androidx.appcompat.widget.AppCompatTextView;

/** Shows the chosen item; a tap opens the list of items to pick another. */
public class NiceSpinner extends AppCompatTextView {

    private ListAdapter adapter;
    private AdapterView.OnItemSelectedListener onItemSelectedListener;
    private int selectedIndex;

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> showDropDown());
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        selectedIndex = 0;
        setText(adapter.isEmpty() ? "" : String.valueOf(adapter.getItem(0)));
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    private void showDropDown() {
        if (adapter == null) {
            return;
        }
        // Items are listed in an AlertDialog here, whereas the library's NiceSpinner shows them in
        // a drop-down popup under the view.
        new AlertDialog.Builder(getContext()).setAdapter(adapter, (dialog, position) -> {
            selectedIndex = position;
            setText(String.valueOf(adapter.getItem(position)));
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(((AlertDialog) dialog).getListView(), null, position, adapter.getItemId(position));
            }
        }).show();
    }
}
