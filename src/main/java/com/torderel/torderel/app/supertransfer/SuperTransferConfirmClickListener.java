package com.torderel.torderel.app.supertransfer;

import android.view.View;

class SuperTransferConfirmClickListener implements View.OnClickListener {

    final SuperTransferConfirmActivity activity;

    SuperTransferConfirmClickListener(SuperTransferConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Short-circuits: the device check runs only once login passes, and the swipe starts only
        // when both pass.
        if (activity.ensureLoggedIn() && activity.checkDeviceReady()) {
            activity.startSwipe();
        }
    }

}
