/*
 * Fills each row of a single-choice list with a radio button showing the item, checked from a
 * shared boolean array. Each button's id is replaced by its row position, so
 * CheckedItemClickListener can recover the position and update the array, the spinner and the
 * dialog.
 */
package com.torderel.torderel.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.torderel.torderel.R;

class CheckedListAdapter extends ArrayAdapter<String> {
    private final Context context;
    private final int layoutId;
    private final String[] items;
    private int checkedPosition;
    MySpinner spinner;
    Dialog dialog;
    boolean[] checkedStates;

    public CheckedListAdapter(Context context, int resource, String[] objects) {
        super(context, resource, objects);
        this.context = context;
        layoutId = resource;
        items = objects;
    }

    /**
     * This is the constructor getView depends on. checkedStates needs an entry for every item, and
     * dialog and spinner are what the click listener dismisses and updates.
     */
    public CheckedListAdapter(Context context, int resource, String[] objects, boolean[] checkedStates, Dialog dialog, MySpinner spinner) {
        this(context, resource, objects);

        this.checkedStates = checkedStates;
        this.dialog = dialog;
        this.spinner = spinner;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View itemView = convertView;

        if (itemView == null) {
            itemView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutId, null);
        }

        checkedPosition = position;
        final String item = items[position];

        if (item != null) {
            // The button is cached as a tag because its id is overwritten with the row position
            // below. After that, findViewById with the layout id would no longer find it in a
            // recycled row.
            mRadioButton rb = (mRadioButton) itemView.getTag(R.id.cb_checked_state);
            if (rb == null) {
                rb = (mRadioButton) itemView.findViewById(R.id.cb_checked_state);
                itemView.setTag(R.id.cb_checked_state, rb);
            }
            rb.setId(checkedPosition);
            rb.setText(item);
            rb.setChecked(checkedStates[position]);
            rb.setId(position);
            rb.setOnClickListener(new CheckedItemClickListener(this));
        }
        return itemView;
    }
}
