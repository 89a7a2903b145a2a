/*
 * Turns broadcasts into actions on the owning SwipeCardActivity, which registers this receiver in
 * each onResume and unregisters it in onPause. Action names are matched ignoring case, and a
 * call-state change resets AppState.pageIndex to 0 and shows a failure toast.
 */
package com.torderel.torderel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

public class SwipeCardActivity$ConfirmBoxReceiver extends BroadcastReceiver {

	final SwipeCardActivity activity;

	public SwipeCardActivity$ConfirmBoxReceiver(SwipeCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equalsIgnoreCase(
				"com.torderel.torderel.authibox")) {
			// A missing "msg" extra reads as the default 0, so it posts message 800 just as an
			// explicit 0 does.
			if (intent.getIntExtra("msg", 0) == 0) {
				activity.handler.sendEmptyMessage(800);
			}
		} else if (intent.getAction().equalsIgnoreCase(
				TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
			AppState.pageIndex = 0;
			activity.showMessage(R.drawable.icon_failure,
					R.string.incomming_preemption);
		} else if (intent.getAction().equalsIgnoreCase(
				"android.media.AUDIO_BECOMING_NOISY")) {
			activity.handler.sendEmptyMessage(800);
		}
	}

}
