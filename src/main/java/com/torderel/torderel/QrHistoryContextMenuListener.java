/*
 * Builds the long-press menu for QR history rows, with a title and two items: id 1 to view and id
 * 2 to delete.
 */
package com.torderel.torderel;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

class QrHistoryContextMenuListener implements
        View.OnCreateContextMenuListener {
    final QrHistoryActivity activity;

    QrHistoryContextMenuListener(QrHistoryActivity qrHistoryActivity) {
        this.activity = qrHistoryActivity;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo) {
        int p = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
        // no menu for the "load more" footer row
        if ((p + 1) != activity.listView.getCount()) {
            menu.setHeaderTitle(R.string.qr_history_menu_title);
            menu.add(0, 1, 0, R.string.qr_history_menu_view);
            menu.add(0, 2, 0, R.string.qr_history_menu_delete);
        }
    }
}
