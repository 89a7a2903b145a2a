/*
 * Dispatches HomeActivity's message codes to activity methods on the handler's thread. It holds
 * the activity only weakly, so a queued message does not keep a finished activity alive. Messages
 * that arrive after the activity is collected are dropped, and so are codes not listed.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import com.torderel.torderel.model.AppInfo;

import java.lang.ref.WeakReference;

class HomeHandler extends Handler {

    private WeakReference<HomeActivity> activityRef;

    public HomeHandler(HomeActivity activity) {
        activityRef = new WeakReference<HomeActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        if (null != activityRef && null != activityRef.get()) {
            HomeActivity activity = activityRef.get();
            switch (msg.what) {
                case 0:
                case 700:
                case 701:
                    // Codes 0, 700 and 701 share one method, and the whole Message is passed on,
                    // so openNoCardTransfer receives the original code.
                    activity.openNoCardTransfer(msg);
                    break;

                case 16776962:
                    activity.showMessage(R.string.bpe_comm_config_error);
                    break;

                case 16776963:
                    activity.showMessage(R.string.bpe_error_invalid_phone_number);
                    break;
                case 16776961:
                    // For this code obj must be an AppInfo, or the cast throws ClassCastException.
                    activity.onAppItemClick((AppInfo) msg.obj);
                    break;

                case 886:
                    activity.loginOnce();
                    break;
                case 704:
                case 705:
                    activity.showSignedState(msg);
                    break;
                case 1011:
                    activity.handleNoCardState(msg);
                    break;
                case 1012:
                    activity.showUpdateFailed(msg);
                    break;
                case 1001:
                    activity.showResultText(msg);
                    break;
                case 1047:
                    activity.launchPendingAction();
                    break;

                default:
                    break;
            }
        }
    }
}
