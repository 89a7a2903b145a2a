package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class SuggestionHandler extends Handler {
	private WeakReference<SuggestionActivity> activityRef;

	SuggestionHandler(SuggestionActivity activity) {
		activityRef = new WeakReference<SuggestionActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		SuggestionActivity activity = activityRef.get();
		if (activity == null) {
			return;
		}
		switch (msg.what) {
		case 1001:
			activity.showMessage(R.string.submit_success);
			activity.finish();
			break;
		case 886:
			activity.dismissProgress();
			activity.loginOnce();
			break;
		case 1012:
			activity.dismissProgress();
			activity.showToast((String) msg.obj);
			activity.submitButton.setEnabled(true);
			break;
		case 1011:
			activity.showMessage(R.string.network_not_available);
			break;
		}
	}
}
