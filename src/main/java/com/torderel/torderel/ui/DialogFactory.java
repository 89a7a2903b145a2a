/*
 * Builds and shows BaseDialog instances while keeping at most one reference in a static field.
 * Each showDialog first dismisses and clears the previous dialog. The static setters act on the
 * current dialog only if one exists.
 */
package com.torderel.torderel.ui;

import android.content.Context;
import android.view.View;

import com.torderel.torderel.R;

/**
 * Dialog工厂类
 */
public class DialogFactory {
	private static BaseDialog mBoxBindDialog;

	/**
	 * show invoke dialog
	 * 
	 * @param context
	 */
	public static BaseDialog showDialog(Context context, int titleRid,
			int titleDrawable, int messageRid) {
		dismiss();
		mBoxBindDialog = new BaseDialog(context, R.style.cusdom_dialog);
		mBoxBindDialog.setTitle(titleRid, titleDrawable);
		mBoxBindDialog.setMessage(messageRid);
		mBoxBindDialog.setSubmitVisible();
		mBoxBindDialog.show();
		return mBoxBindDialog;
	}

	/**
	 * show invoke dialog
	 * 
	 * @param context
	 */
	public static BaseDialog showDialog(Context context, String title,
			int titleDrawable, String message) {
		dismiss();
		mBoxBindDialog = new BaseDialog(context, R.style.cusdom_dialog);
		mBoxBindDialog.setTitle(title, titleDrawable);
		mBoxBindDialog.setMessage(message);
		// Unlike the resource-id version, no submit button is shown, so the caller adds its own
		// buttons.
		mBoxBindDialog.show();
		return mBoxBindDialog;
	}

	/**
	 * set cancelable
	 * 
	 * @param cancel
	 */
	public static void setCancelable(boolean cancel) {
		if (mBoxBindDialog != null) {
			mBoxBindDialog.setCancelable(cancel);
		}
	}

	/**
	 * set button panel
	 * 
	 * @param lLisenter
	 * @param rLisenter
	 */
	public static void setButtonPanelVisible(View.OnClickListener lLisenter,
			View.OnClickListener rLisenter) {
		if (mBoxBindDialog != null) {
			mBoxBindDialog.setButtonPanelVisible(lLisenter, rLisenter);
		}
	}

	public static void dismiss() {
		if (mBoxBindDialog != null && mBoxBindDialog.isShowing()) {
			mBoxBindDialog.dismiss();
		}
		// Cleared even when the dialog was not showing, so later setCancelable and
		// setButtonPanelVisible calls do nothing until the next showDialog.
		mBoxBindDialog = null;
	}
}
