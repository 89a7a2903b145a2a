/*
 * Opens SwipeCardActivity for the activity's transaction, passing it under the "param" extra, but
 * only when checkDeviceReady returns true; otherwise the click does nothing.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

class RepealSwipeClickListener implements View.OnClickListener {
    final RepealTransRootActivity activity;

    RepealSwipeClickListener(RepealTransRootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.checkDeviceReady()) {
            Intent swipeCardIntent = new Intent(this.activity, SwipeCardActivity.class);
            swipeCardIntent.putExtra("param", this.activity.transaction);
            this.activity.startActivity(swipeCardIntent);
        }
    }
}
