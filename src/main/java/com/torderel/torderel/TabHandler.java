/*
 * Applies update-download progress and outcome messages to MainTabActivity's exit dialog and to
 * toasts. The activity is held weakly, so late messages are dropped. Codes 1070 and 1071 assume
 * exitDialog is set.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import com.torderel.torderel.util.DialogHelper;

import java.lang.ref.WeakReference;

class TabHandler extends Handler {

	private WeakReference<MainTabActivity> activityRef;

	public TabHandler(MainTabActivity activity) {
		activityRef = new WeakReference<MainTabActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		if (activityRef == null || activityRef.get() == null) {
			return;
		}
		MainTabActivity activity = activityRef.get();
		// Download progress and result messages of the update
		switch (msg.what) {
		case 1070:
			// Code 1070 carries its button text in msg.obj as a String; the other codes ignore
			// msg.obj.
			String hint = (String) msg.obj;
			activity.exitDialog.setExtraButtonText(hint);
			break;
		case 1071:
			activity.exitDialog
					.setExtraButtonTextRes(R.string.update_downloading_from_bg);
			break;
		case 1072:
			DialogHelper.showToast(activity,
					R.string.update_download_requested_failed);
			break;
		case 1073:
			ApkUpdateHelper.postInstall(activity, this);
			break;
		case 1074:
			DialogHelper.showToast(activity,
					R.string.update_signature_validation_failed);
			break;
		}
	}
}
