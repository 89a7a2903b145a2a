/*
 * Handles taps inside the action dialog that QrVisitingCardMenuClickListener opens, choosing the
 * action by the tapped view's id. The actions are sending the card, sharing a freshly built card
 * bitmap, saving the image in one of two modes, or dismissing through DialogHelper. After any tap,
 * even one with an unknown id, the activity's stored dialog is dismissed and cleared.
 */
package com.torderel.torderel;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.DialogHelper;

public class QrVisitingCardActionClickListener implements View.OnClickListener {

    final QrVisitingCardActivity activity;

    public QrVisitingCardActionClickListener(QrVisitingCardActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        Bitmap qrcodeBitmap;
        switch (v.getId()) {
            case R.id.share_wx_reset_btn:
                activity.sendCard();
                break;

            case R.id.share_wx_timeline_btn:
                // The bitmap returned by createCardBitmap is passed straight to shareToWeChat.
                qrcodeBitmap = activity.createCardBitmap();
                activity.shareToWeChat(qrcodeBitmap);
                break;

            case R.id.share_local_btn:
                // Saving needs a mounted SD card; otherwise a short toast shows the SD card hint
                // and nothing is downloaded.
                if (CommonUtils.isSdCardMounted()) {
                    activity.downloadImage(false);
                    activity.makeUniqueName(activity.merchant.getUserAccount());
                } else {
                    Toast.makeText(
                            activity.getBaseContext(),
                            R.string.hint_sdcard,
                            Toast.LENGTH_SHORT
                    ).show();
                }
                break;

            case R.id.share_local_btn_local:
                if (CommonUtils.isSdCardMounted()) {
                    // This save button differs from the one above only in the flag passed to
                    // downloadImage, and it does not call makeUniqueName.
                    activity.downloadImage(true);
                } else {
                    Toast.makeText(
                            activity.getBaseContext(),
                            R.string.hint_sdcard,
                            Toast.LENGTH_SHORT
                    ).show();
                }
                break;

            case R.id.dismiss_btn:
                DialogHelper.dismissDialog();
                break;
            default:
                break;
        }
        // Resetting the field to null lets the next menu click store a new dialog without acting
        // on an old one.
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
            activity.dialog = null;
        }
    }
}
