/*
 * Handles a tap on a product category row in AccountEditActivity. It records the chosen category
 * index and name on the activity, then, if that category has items, opens a centered dialog
 * listing them through SingleChoiceAdapter. The activity's fields hold the shared state, and the
 * dialog reports the pick through activity.selectListener.
 */
package com.torderel.torderel;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torderel.torderel.model.NameModel;
import com.torderel.torderel.model.ProductCategory;
import com.torderel.torderel.ui.ItemSelectListener;
import com.torderel.torderel.ui.SingleChoiceAdapter;

import java.util.ArrayList;

class AccountEditItemListener implements ItemSelectListener {

    final AccountEditActivity activity;

    AccountEditItemListener(AccountEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(View v, int position) {
        // The child index resets to 0 only when a different category is chosen, so reopening the
        // same category keeps the earlier item preselected.
        if (activity.categoryIndex != position) {
            activity.categoryIndex = position;
            activity.childIndex = 0;
        }
        activity.categoryName = v.getTag().toString();
        ArrayList<NameModel> items = ((ProductCategory) activity.categories.get(position)).getItems();
        if (items != null) {
            final Dialog dialog = new Dialog(activity, R.style.dialog_center_msg);
            View view = View.inflate(activity, R.layout.list_item_with_header, null);
            ((TextView) view.findViewById(R.id.header_label)).setText(R.string.activity_name);
            ListView nameList = (ListView) view.findViewById(R.id.menu_item_list);
            SingleChoiceAdapter nameAdapter = new SingleChoiceAdapter(activity, items, activity.childIndex, dialog, activity.selectListener);
            dialog.setContentView(view);
            nameList.setAdapter(nameAdapter);
            dialog.show();
        }
    }
}
