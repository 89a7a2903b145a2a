package com.torderel.torderel.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torderel.torderel.R;
import com.torderel.torderel.ui.MessageDialog;

/**
 * Toasts, the loading dialog (layout progressbar_spinner, text in ui_loadingText) and message
 * dialogs shared by the screens.
 */
public class DialogHelper {

	private static Dialog actionDialog;

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showTextToast(Context context, CharSequence text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** Shows the text when there is one, else the resource. */
	public static void showToastWithFallback(Context context, String text, int resId) {
		if (CommonUtils.isValidString(text)) {
			showTextToast(context, text);
		} else {
			showToast(context, resId);
		}
	}

	/** A toast with an icon left of the message (layout toast). */
	public static void showIconMessageToast(Context context, int iconResId, int resId) {
		View view = LayoutInflater.from(context).inflate(R.layout.toast, null);
		((ImageView) view.findViewById(R.id.toast_icon)).setImageResource(iconResId);
		((TextView) view.findViewById(R.id.toast_message)).setText(resId);
		Toast toast = new Toast(context);
		toast.setView(view);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}

	public static void showIconToast(Context context, int iconResId, int resId) {
		showIconMessageToast(context, iconResId, resId);
	}

	/** A loading dialog, not yet shown. */
	public static ProgressDialog createProgressDialog(Context context, final String text) {
		ProgressDialog dialog = new ProgressDialog(context) {
			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				setContentView(R.layout.progressbar_spinner);
				((TextView) findViewById(R.id.ui_loadingText)).setText(text);
			}
		};
		dialog.setCancelable(false);
		return dialog;
	}

	public static ProgressDialog showProgressDialog(Context context, String text) {
		ProgressDialog dialog = createProgressDialog(context, text);
		dialog.show();
		return dialog;
	}

	public static void dismissProgressDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public static MessageDialog showMessageDialogById(Context context, int resId) {
		return showMessageDialog(context, context.getString(resId));
	}

	public static MessageDialog showMessageDialog(Context context, String message) {
		MessageDialog dialog = new MessageDialog(context);
		dialog.setMessage(message);
		dialog.show();
		return dialog;
	}

	/**
	 * The share/save action sheet (layout alert_dialog_menu_layout): every button goes to the
	 * listener; dismissDialog() closes it.
	 */
	public static Dialog showActionDialog(Activity activity, String title, String message,
			View.OnClickListener listener, DialogInterface.OnCancelListener cancelListener) {
		dismissDialog();
		View view = LayoutInflater.from(activity).inflate(R.layout.alert_dialog_menu_layout, null);
		((TextView) view.findViewById(R.id.dialog_title)).setText(title);
		int[] buttons = { R.id.share_wx_reset_btn, R.id.share_wx_timeline_btn, R.id.share_local_btn,
				R.id.share_local_btn_local, R.id.dismiss_btn };
		for (int id : buttons) {
			view.findViewById(id).setOnClickListener(listener);
		}
		actionDialog = new Dialog(activity, R.style.DialogTheme);
		actionDialog.setContentView(view);
		actionDialog.setOnCancelListener(cancelListener);
		actionDialog.show();
		return actionDialog;
	}

	public static void dismissDialog() {
		dismissProgressDialog(actionDialog);
		actionDialog = null;
	}
}
