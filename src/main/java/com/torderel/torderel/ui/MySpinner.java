package com.torderel.torderel.ui;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.torderel.torderel.R;

/**
 * A Spinner whose choices open in a titled dialog, one checkable row each (CheckedListAdapter);
 * a row click selects that item and closes the dialog.
 */
public class MySpinner extends Spinner {
    private int titleId;

    public MySpinner(Context context) {
        super(context);
    }

    public MySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(int resId) {
        titleId = resId;
    }

    @Override
    public boolean performClick() {
        SpinnerAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return true;
        }
        String[] items = new String[adapter.getCount()];
        boolean[] checked = new boolean[items.length];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(adapter.getItem(i));
        }
        if (getSelectedItemPosition() >= 0 && getSelectedItemPosition() < items.length) {
            checked[getSelectedItemPosition()] = true;
        }
        Context context = getContext();
        Dialog dialog = new Dialog(context, R.style.cusdom_dialog);
        dialog.setContentView(R.layout.spinner_list_dialog);
        TextView title = (TextView) dialog.findViewById(R.id.spinner_title);
        if (titleId != 0) {
            title.setText(titleId);
        }
        ListView list = (ListView) dialog.findViewById(R.id.spinner_listview);
        list.setAdapter(new CheckedListAdapter(context, R.layout.item_checkedtextview, items, checked, dialog, this));
        dialog.show();
        return true;
    }
}
