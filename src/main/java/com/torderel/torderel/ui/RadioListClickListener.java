/*
 * Handles a tap on a radio row: stores its position as the adapter's selection and reports the
 * view, position and item to the listener. It then dismisses the dialog; the listener and the
 * dialog both come in through setData.
 */
package com.torderel.torderel.ui;

import android.view.View;

import com.torderel.torderel.model.CardIndexItem;

class RadioListClickListener implements View.OnClickListener {
    final RadioListAdapter adapter;
    final int position;
    final CardIndexItem item;

    RadioListClickListener(RadioListAdapter adapter, int position, CardIndexItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    public void onClick(View view) {
        this.adapter.selectedIndex = this.position;
        this.adapter.listener.onItemSelected(view, this.position, this.item);
        this.adapter.dialog.dismiss();
    }
}
