/*
 * Keeps at most one MessageDialog open through a static reference. Each show method dismisses the
 * previous dialog before creating, configuring and showing a new one. The setters act on whichever
 * dialog was shown last.
 */
package com.torderel.torderel.ui;

import android.content.Context;
import android.view.View;

import com.torderel.torderel.R;

public class DialogManager {

	private static MessageDialog current;
	public static MessageDialog showDialog(Context context, int titleResId, int iconResId, int messageResId) {
		dismissDialog();
		current = new MessageDialog(context, R.style.DialogTheme);
		current.setTitleResWithIcon(titleResId, iconResId);
		current.setMessageRes(messageResId);
		// Only this variant adds the extra button wired to dismiss the dialog.
		current.showExtraButtonDismiss();
		current.show();
		return current;
	}
	public static MessageDialog showDialogWithIcon(Context context, String titleStr, int iconResId, String msgStr) {
		dismissDialog();
		current = new MessageDialog(context, R.style.DialogTheme);
		current.setTitleWithIcon(titleStr, iconResId);
		current.setMessage(msgStr);
		current.show();
		return current;
	}
	public static void dismissDialog() {
		if (current != null && current.isShowing()) {
			current.dismiss();
		}
		// Cleared even when the dialog had already closed, so later setter calls do nothing until
		// the next show.
		current = null;
	}
	public static void setButtonListeners(View.OnClickListener acceptListener, View.OnClickListener cancelListener) {
		if (current != null) {
			current.setButtonListeners(acceptListener, cancelListener);
		}
	}
	public static void setCancelable(boolean flag) {
		if (current != null) {
			current.setCancelable(flag);
		}
	}
}
