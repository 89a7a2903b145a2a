/*
 * Decline handler for the agreement web dialog: dismisses the dialog, then finishes
 * SuperTransferActivity, leaving the saved agreement flag unchanged.
 */
package com.torderel.torderel.app.supertransfer;

import android.view.View;

//点击不同意的事件触发

class DisagreeClickListener implements View.OnClickListener {
    final SuperTransferActivity activity;

    DisagreeClickListener(SuperTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	activity.webDialog.dismiss();
    	activity.finish();
    }
}
