/*
 * Handles fee-query results for a weakly held activity. Every message first dismisses the progress
 * dialog. Then 1001 opens the confirm screen with the PagedQuery, 886 goes to login, and 1011
 * shows the remark, or a generic server error when the remark is empty.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.torderel.torderel.model.PagedQuery;

import java.lang.ref.WeakReference;

class ZhiFuBaoHandler extends Handler {

	private WeakReference<ZhiFuBaoActivity> activityRef;

	public ZhiFuBaoHandler(ZhiFuBaoActivity activity) {
		activityRef = new WeakReference<ZhiFuBaoActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		if (activityRef == null || activityRef.get() == null) {
			return;
		}
		ZhiFuBaoActivity activity = activityRef.get();
		activity.dismissProgress();
		switch (msg.what) {
		case 1001:
			ZhiFuBaoActivity.openConfirm(activity, (PagedQuery) msg.obj);
			break;
		case 886:
			activity.goToLogin();
			break;
		case 1011:
			String message = (String) msg.obj;
			if (!TextUtils.isEmpty(message)) {
				activity.showToast(message);
			} else {
				activity.showMessage(R.string.server_exception);
			}
			break;
		}
	}
}
