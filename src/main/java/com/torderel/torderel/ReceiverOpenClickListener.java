/*
 * Opens the receiver editor for the confirm screen, passing the current receiverInfo under
 * "receiverInfo" with request code 1; with no receiverInfo it shows a message instead.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

class ReceiverOpenClickListener implements android.view.View.OnClickListener {

    final GoodsPurchaseConfirm activity;

    ReceiverOpenClickListener(GoodsPurchaseConfirm activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.receiverInfo != null) {
            Intent intent = new Intent(activity, GoodsPurchaseReceiverActivity.class);
            intent.putExtra("receiverInfo", activity.receiverInfo);
            activity.startActivityForResult(intent, 1);
        } else {
            activity.showMessageOrDefault(R.string.receiver_infomation);
        }
    }
}
