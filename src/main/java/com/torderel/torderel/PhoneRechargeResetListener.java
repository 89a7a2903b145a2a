/*
 * Clears every saved recent number: it hides the list, empties recentPhones, deletes all stored
 * records through PhoneNumRecordDao, then refreshes the adapter so the empty list shows.
 */
package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.dao.PhoneNumRecordDao;

class PhoneRechargeResetListener implements View.OnClickListener {
    final PhoneRechargeActivity activity;

    PhoneRechargeResetListener(PhoneRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {
        this.activity.hideRecentList();
        activity.recentPhones.clear();
        PhoneNumRecordDao.getInstance(activity).deleteAll();
        activity.recentAdapter.notifyDataSetChanged();
    }
}
