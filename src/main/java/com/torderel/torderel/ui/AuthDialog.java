/*
 * Shows one shared animated dialog for interface authentication: a success state and two loading
 * states. All methods work on the single static mAnimDialogBox. Each show method dismisses and
 * drops it if it is showing before building a new one, so only one of these dialogs is up at a
 * time.
 */
package com.torderel.torderel.ui;

import android.content.Context;

import com.torderel.torderel.AuthAnimDialog;
import com.torderel.torderel.R;

/**
 * 接口认证框
 */
public class AuthDialog {
	private static AuthAnimDialog mAnimDialogBox;

	/**
	 * 接口认证成功框
	 * 
	 * @param context
	 */
	public static void showAuthSuccessDialog(Context context) {
		if (mAnimDialogBox != null && mAnimDialogBox.isShowing()) {
			mAnimDialogBox.dismiss();
			mAnimDialogBox = null;
		}
		mAnimDialogBox = new AuthAnimDialog(context);
		mAnimDialogBox.setImage(R.drawable.toastbox_auth_success);
		mAnimDialogBox.setMessage(R.string.toastbox_auth_success);
		if (mAnimDialogBox != null && !mAnimDialogBox.isShowing()) {
			mAnimDialogBox.show();
		}
	}

	/**
	 * 绑定Box
	 * 
	 * @param context
	 */
	public static void showAuthLoadingDialog(Context context) {
		if (mAnimDialogBox != null && mAnimDialogBox.isShowing()) {
			mAnimDialogBox.dismiss();
			mAnimDialogBox = null;
		}

		mAnimDialogBox = new AuthAnimDialog(context);
		// The loading variants use setImageLoading instead of setImage for their picture.
		mAnimDialogBox.setImageLoading(R.drawable.dialog_box_loading);
		mAnimDialogBox.setMessage(R.string.toastbox_bindboxing);
		if (mAnimDialogBox != null && !mAnimDialogBox.isShowing()) {
			mAnimDialogBox.show();
		}
	}

	/**
	 * 识别终端
	 * 
	 * @param context
	 */
	public static void showAuthRecognizeDialog(Context context) {
		if (mAnimDialogBox != null && mAnimDialogBox.isShowing()) {
			mAnimDialogBox.dismiss();
			mAnimDialogBox = null;
		}
		mAnimDialogBox = new AuthAnimDialog(context);
		mAnimDialogBox.setImageLoading(R.drawable.dialog_box_loading);
		mAnimDialogBox.setMessage(R.string.toastbox_recognize);
		if (mAnimDialogBox != null && !mAnimDialogBox.isShowing()) {
			mAnimDialogBox.show();
		}
	}

	/**
	 * A dialog that exists but is not showing keeps its reference here until the next show call
	 * replaces it.
	 */
	public static void dismissAuthDialog() {
		if (mAnimDialogBox != null && mAnimDialogBox.isShowing()) {
			mAnimDialogBox.dismiss();
			mAnimDialogBox = null;
		}
	}
}
