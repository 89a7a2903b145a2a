/*
 * Records the clicked row as selected, passes the row view and position to the adapter's listener,
 * then dismisses the adapter's dialog.
 */
package com.torderel.torderel.ui;

import android.view.View;

class RadioClickListener implements View.OnClickListener {
    final SingleChoiceAdapter adapter;
    final int position;
    final View itemView;

    RadioClickListener(SingleChoiceAdapter adapter, int position, View itemView) {
        this.adapter = adapter;
        this.position = position;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedIndex = position;
        adapter.listener.onItemSelected(itemView, position);
        adapter.dialog.dismiss();
    }
}
