/*
 * Drives the key update in UpdateBoxPublicKeyActivity from messages. ISSUCCESS_SYNCPUBKEY stores
 * the two key parts and passes keyTail to sendBoxData. After that, 200 calls sendBoxKey with
 * keyHead and 201 calls sendSyncResult with keyTail and keyHead, while 202 and the failure codes
 * show the update failure. In this handler, keyHead and keyTail are written only by
 * ISSUCCESS_SYNCPUBKEY, so 200 and 201 use whatever it stored last.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class UpdateKeyHandler extends Handler {

	public void handleMessage(Message message) {
		String s;
		switch (message.what) {
		case 200:
			activity.sendBoxKey(activity.keyHead);
			break;

		case 201:
			activity.sendSyncResult(activity.keyTail, activity.keyHead);
			break;

		case 202:
			activity.showUpdateFailure();
			break;

		// A login timeout sends the user to the login screen and also marks the update as failed.
		case Consts.ISLOGINTIMEOUT:
			activity.goToLogin();
			activity.showUpdateFailure();
			break;

		// The key is synced (syncResult): step 3 gets its done icon, its ticker stops, the detail
		// panel shows its balance button (a swipe) and the busy flags are cleared.
		case Consts.ISSUCCESS_SYNCRESULT:
			activity.step3Text.setCompoundDrawablesWithIntrinsicBounds(null,
					null, activity.errorIcon, null);
			activity.step3Text.setTextColor(activity.getResources().getColor(
					R.color.gray_ubox));
			activity.progress3.setVisibility(View.GONE);
			activity.uiHandler.removeCallbacks(activity.progressTicker3);
			activity.progressLayout.setVisibility(View.GONE);
			activity.detailLayout.setVisibility(View.VISIBLE);
			activity.query.find(R.id.balance_btn).clicked(
					activity.retryClickListener);
			activity.exitConfirmed = true;
			AppState.isLoaded = true;
			AppState.isBusy = false;
			break;

		// A failed step counts toward pinFailCount before showUpdateFailure runs.
		case Consts.SYNCRESULT_OTHER:
			s = (String) message.obj;
			activity.showToast(s);
			activity.pinFailCount++;
			activity.showUpdateFailure();
			activity.progress3.setVisibility(View.GONE);
			activity.uiHandler.removeCallbacks(activity.progressTicker3);
			break;

		// Same as SYNCRESULT_OTHER, except that the fixed update_key_failed message replaces the
		// text from message.obj.
		case Consts.SYNCRESULT_ERROR:
			activity.pinFailCount++;
			activity.showUpdateFailure();
			activity.showMessage(R.string.update_key_failed);
			activity.progress3.setVisibility(View.GONE);
			activity.uiHandler.removeCallbacks(activity.progressTicker3);
			break;

		// 1011 and 1075 show the failure without touching pinFailCount or the step 3 progress
		// ticker.
		case 1011:
			activity.showMessage(R.string.update_key_failed);
			activity.showUpdateFailure();
			break;

		case 1075:
			s = (String) message.obj;
			activity.showToast(s);
			activity.showUpdateFailure();
			break;

		case Consts.ISSUCCESS_SYNCPUBKEY:
			String as[];
			String s1;
			as = (String[]) message.obj;
			s1 = as[0];
			s = as[1];
			activity.keyHead = s;
			activity.keyTail = s1;
			activity.sendBoxData(s1);
			break;
		}
	}

	final UpdateBoxPublicKeyActivity activity;

	UpdateKeyHandler(UpdateBoxPublicKeyActivity updateboxpublickeyactivity) {
		super();
		activity = updateboxpublickeyactivity;
	}
}
