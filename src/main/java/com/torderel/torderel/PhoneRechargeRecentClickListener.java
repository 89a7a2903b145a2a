/*
 * Handles a tap on a row's delete icon by asking the activity to confirm deleting the record at
 * the position captured when the row was bound.
 */
package com.torderel.torderel;

import android.view.View;

class PhoneRechargeRecentClickListener implements View.OnClickListener {

    final PhoneRechargeRecentAdapter adapter;
    final int position;

    PhoneRechargeRecentClickListener(PhoneRechargeRecentAdapter adapter, int pos) {
        this.adapter = adapter;
        this.position = pos;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.showMessageForDeleteRecord(position);
    }

}
