/*
 * Confirms deletion of one saved recharge number. It dismisses the dialog and deletes, through
 * PhoneNumRecordDao, the record for the merchant's user name and the number at the given position.
 * On success it removes that row from recentPhones and refreshes the adapter.
 */
package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.dao.PhoneNumRecordDao;
import com.torderel.torderel.model.SessionInfo;
import com.torderel.torderel.ui.MessageDialog;

class PhoneRechargeDeleteListener implements View.OnClickListener {
    final PhoneRechargeActivity activity;
    final MessageDialog dialog;
    final int position;

    PhoneRechargeDeleteListener(PhoneRechargeActivity activity,
                                MessageDialog dialog, int position) {
        this.activity = activity;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The dialog is dismissed before these checks, so a missing merchant or user name closes
        // it without deleting anything.
        if (activity.merchant == null) {
            return;
        }
        String merNum = activity.merchant.getUserName();
        if (merNum == null) {
            return;
        }
        long res = PhoneNumRecordDao.getInstance(activity).delete2(
                activity.merchant.getUserName(),
                ((SessionInfo) activity.recentPhones.get(position)).getPhoneNum()
                        .toString());
        // The list and adapter change only when the DAO reports a positive count, which keeps the
        // shown rows in step with storage.
        if (res > 0) {
            activity.recentPhones.remove(position);
            activity.recentAdapter.notifyDataSetChanged();
        }
    }
}
