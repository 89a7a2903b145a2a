/*
 * Hides the recent-number list and opens the system contact picker. The pick comes back to
 * PhoneRechargeActivity's onActivityResult with request code 1.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

class PhoneContactPickListener implements View.OnClickListener {

    final PhoneRechargeActivity activity;

    PhoneContactPickListener(PhoneRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideRecentList();
        Intent i = new Intent(Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI);
        activity.startActivityForResult(i, 1);
    }

}
