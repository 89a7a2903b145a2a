/*
 * Builds rows of a single-choice dialog list from any items, shown through their toString, with
 * only the row at selectedIndex checked. Each row's radio button gets a RadioClickListener that
 * updates selectedIndex, tells the ItemSelectListener and dismisses the dialog.
 */
package com.torderel.torderel.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.torderel.torderel.R;

import java.util.List;

public class SingleChoiceAdapter extends ArrayAdapter {
    int selectedIndex;
    private Context context;
    private int layoutResId;
    private List items;
    ItemSelectListener listener;
    Dialog dialog;

    public SingleChoiceAdapter(Context context, List items, int indexSelected, Dialog dialog, ItemSelectListener listener) {
        super(context, R.layout.item_checkedtextview, items);
        this.context = context;
        layoutResId = R.layout.item_checkedtextview;
        this.items = items;
        selectedIndex = indexSelected;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View itemView = convertView;

        if (itemView == null) {
            itemView = View.inflate(context, layoutResId, null);
        }

        final String item = items.get(position).toString();
        // Rows whose text is empty get no text, check state or listener, so a recycled view keeps
        // what it last showed.
        if (!TextUtils.isEmpty(item)) {
            final mRadioButton rb = (mRadioButton) itemView.findViewById(R.id.cb_checked_state);
            rb.setText(item);
            // The row view's tag holds the item text.
            itemView.setTag(item);

            if (selectedIndex == position) {
                rb.setChecked(true);
            } else {
                rb.setChecked(false);
            }

            // 设置一个监听器，监听 mRadioButton 是否被选中
            rb.setOnClickListener(new RadioClickListener(this, position, itemView));
        }

        return itemView;
    }
}
