/*
 * Makes the clicked row the only checked one, moves the adapter's spinner to that position and
 * dismisses the adapter's dialog.
 */
package com.torderel.torderel.ui;

import android.view.View;

class CheckedItemClickListener implements View.OnClickListener {
    final CheckedListAdapter adapter;

    CheckedItemClickListener(CheckedListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < adapter.checkedStates.length; i++) {
            adapter.checkedStates[i] = false;
        }

        // The row position is read from the view id, which CheckedListAdapter.getView sets to the
        // position.
        int position = v.getId();
        adapter.checkedStates[position] = true;

        adapter.spinner.setSelection(position);
        adapter.dialog.dismiss();
    }
}
