package com.torderel.torderel;

import android.view.View;

/**
 * Deletes the record at the position captured when its row was bound.
 */
class PhoneRechargeAmountClickListener implements View.OnClickListener {

    final PhoneRechargeAmountAdapter adapter;
    final int position;

    PhoneRechargeAmountClickListener(PhoneRechargeAmountAdapter adapter, int pos) {
        this.adapter = adapter;
        this.position = pos;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.showMessageForDeleteRecord(position);
    }

}
