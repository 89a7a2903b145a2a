/*
 * Confirms a partner payment once the device check passes. It closes any open partner web page,
 * logs an analytics event for three known order types, then opens SwipeCardActivity with payInfo
 * as the "param" extra. If the device check fails, nothing happens.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

import com.torderel.torderel.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

class ParterConfirmClickListener implements View.OnClickListener {
    final ParterConfirmActivity activity;

    ParterConfirmClickListener(ParterConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.checkDeviceReady()) {

            try {
                // Any exception while finishing the partner web page is ignored, so the payment
                // still goes ahead.
                if (ParterWapActivity.instance != null) {
                    ParterWapActivity.instance.finish();
                }
            } catch (Exception e) {

            }

            if (activity.payInfo != null && CommonUtils.isValidString(activity.payInfo.getOrderType())) {
                String productCode = activity.payInfo.getOrderType();
                if (productCode.equals("1001005")) {
                    MobclickAgent.onEvent(activity, "movie_gewara", activity.getString(R.string.hint_movie_gewara));
                } else if (productCode.equals("1001006")) {
                    MobclickAgent.onEvent(activity, "500wan", activity.getString(R.string.hint_u500wan));
                } else if (productCode.equals("1001007")) {
                    MobclickAgent.onEvent(activity, "jiuxian", activity.getString(R.string.hint_jiuxian));
                }
            }


            // The swipe screen starts even when payInfo is null or its order type matches no
            // event.
            Intent intent = new Intent(activity, SwipeCardActivity.class);
            intent.putExtra("param", activity.payInfo);
            activity.startActivity(intent);
        }
    }
}
