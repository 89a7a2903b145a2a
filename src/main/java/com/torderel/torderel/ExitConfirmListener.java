/*
 * Logs the user out and ends the app. It closes the dialog and the activity, deletes the stored
 * user image and user records, clears the login preferences, stops the broadcast service and kills
 * the process.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

import com.torderel.torderel.dao.UserInfoDao;
import com.torderel.torderel.ui.MessageDialog;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.AppPreferences;

class ExitConfirmListener implements View.OnClickListener {
	final MainTabActivity activity;
	final MessageDialog dialog;

	ExitConfirmListener(MainTabActivity activity, MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		try {
			dialog.dismiss();
			activity.finish();
			activity.deleteUserImage();
			UserInfoDao.getInstance(activity).deleteAll();

			// commit writes synchronously, so the cleared login values reach storage before the
			// process is killed below.
			AppPreferences.getPreferences(activity).edit()
					.putString("login_account", "").putString("user_account",
					"").putString("is_login", "FALSE").commit();
			activity.stopService(new Intent(activity,
					ListenerBroadcastService.class));
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		} catch (Exception e) {
			activity.finish();
			AppLog.error("MainTabActivity", e.toString());
		}
	}
}
