/*
 * Opens a payment screen for a tapped app tile, reading the AppInfo from the view's tag. An
 * available app is routed by its id to the water, electricity, gas or broadband payment screen. A
 * closed app shows a hint instead.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

import com.torderel.torderel.model.AppInfo;

class PayMergeClickListener implements View.OnClickListener {
    final PayMergeActivity activity;

    PayMergeClickListener(PayMergeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppInfo app = (AppInfo) v.getTag();

        // 1: app available, 2: app closed
        if (app.getAppStatus() == 1) {
            // An available app whose id matches none of the four ids opens nothing, and a status
            // other than 1 or 2 is ignored.
            if (app.getAppId().equals("1001011")) {
                Intent intent = new Intent(activity,
                        WaterPaymentActivity.class);
                activity.startActivity(intent);
            } else if (app.getAppId().equals("1001014")) {
                Intent intent = new Intent(activity,
                        ElectricityPaymentActivity.class);
                activity.startActivity(intent);
            } else if (app.getAppId().equals("1001017")) {
                Intent intent = new Intent(activity,
                        GasPaymentActivity.class);
                activity.startActivity(intent);
            } else if (app.getAppId().equals("1001029")) {
                Intent intent = new Intent(activity,
                        BroadbandPaymentActivity.class);
                activity.startActivity(intent);
            }
        } else if (app.getAppStatus() == 2) {
            activity.showMessage(R.string.hint_app_close);
        }

    }
}
