/*
 * Keeps one LoadingDialog in a static field. Each show method first dismisses and drops a dialog
 * that is showing, then builds and shows a new one for the given context. The loading dialog shows
 * a still image, while the force-update and network-error dialogs show an animation and cannot be
 * cancelled.
 */
package com.torderel.torderel.ui;

import android.content.Context;

import com.torderel.torderel.LoadingDialog;
import com.torderel.torderel.R;

/**
 *进度条 动画框等的设置
 */
public class LoadingDialogHelper {
    private static LoadingDialog dialog;

    /**
     * Only a showing dialog is dismissed and cleared; one that is not showing stays referenced
     * until a show method replaces it.
     */
    public static void dismissDialog() {
        if ((dialog != null) &&dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public static void showLoadingDialog(Context context) {
        dismissDialog();
        dialog = new LoadingDialog(context);
        dialog.setImage(R.drawable.loading);
        dialog.setMessage(R.string.loding_image);
        if ((dialog != null) && (!dialog.isShowing())) {
            dialog.show();
        }
    }

    // 不可被取消 有动画
    public static void showForceUpdateDialog(Context context) {
        if ((dialog != null) &&dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new LoadingDialog(context);
        dialog.showAnimatedImage(R.drawable.loading_dialog_animation);
        dialog.setMessage(R.string.force_update_app);
        dialog.setCancelable(false);
        if ((dialog != null) && (!dialog.isShowing())) {
            dialog.show();
        }
    }

    public static void showErrorDialog(Context context) {
        if ((dialog != null) &&dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new LoadingDialog(context);
        dialog.showAnimatedImage(R.drawable.loading_dialog_animation);
        dialog.setMessage(R.string.network_check);
        dialog.setCancelable(false);
        if ((dialog != null) && (!dialog.isShowing())) {
            dialog.show();
        }
    }
}
