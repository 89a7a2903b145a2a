/*
 * Puts a tapped recent number into the phone field and hides the list.
 */
package com.torderel.torderel;

import android.view.View;
import android.widget.AdapterView;

import com.torderel.torderel.model.SessionInfo;

class PhoneRechargeItemClickListener implements AdapterView.OnItemClickListener {
    final PhoneRechargeActivity activity;

    PhoneRechargeItemClickListener(PhoneRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position,
                            long id) {
        // A position equal to recentPhones.size() has no number behind it, so a tap there neither
        // hides the list nor changes the field.
        if (position != activity.recentPhones.size()) {
            activity.hideRecentList();
            activity.phoneEdit.setText(((SessionInfo) activity.recentPhones
                    .get(position)).getPhoneNum());
        }
    }
}
