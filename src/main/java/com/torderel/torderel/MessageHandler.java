/*
 * Delivers results from background work to LoginActivity on the handler's thread and picks the
 * activity method by msg.what. The activity is held weakly, so a pending message does not keep a
 * closed screen alive, and messages that arrive after it is gone are dropped.
 */
package com.torderel.torderel;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.torderel.torderel.model.ProductSelection;
import com.torderel.torderel.util.DialogHelper;

import java.lang.ref.WeakReference;

@SuppressLint("HandlerLeak")
class MessageHandler extends Handler {

	private WeakReference<LoginActivity> activityRef;

	public MessageHandler(LoginActivity activity) {
		activityRef = new WeakReference<LoginActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		if (activityRef == null || activityRef.get() == null) {
			return;
		}
		LoginActivity activity = activityRef.get();
        Bitmap bitmap;
        // Each code expects a matching msg.obj: a ProductSelection for 1001, a Bitmap for 1006, a
        // String array for 1012 and nothing for 1011. Unknown codes are ignored.
        switch (msg.what) {
            case 1001:
                activity.handleLoginResponse((ProductSelection)msg.obj);
                break;
            case 1006:
                bitmap = (Bitmap)msg.obj;
                activity.showCaptcha(bitmap);
                break;
            case 1011:
                activity.dismissProgress();
                DialogHelper.showToast(activity, R.string.exception_network);

                break;
            case 1012:
                activity.handleVerifyResult((String[])msg.obj);
                break;
            default:
                break;
        }
    }
}
