/*
 * Opens an enlarged view of the order's QR code in a StatusDialog on click. It scales qrBitmap
 * with filtering to a 180 dp square in device pixels, and without a bitmap the click does nothing.
 */
package com.torderel.torderel;

import android.graphics.Bitmap;
import android.view.View;

import com.torderel.torderel.util.CommonUtils;

class QrTransOrderQrImageListener implements View.OnClickListener {
    final QrTransOrderInfoActivity activity;

    QrTransOrderQrImageListener(QrTransOrderInfoActivity qrTransOrderInfoActivity) {
        this.activity = qrTransOrderInfoActivity;
    }

    @Override
    public void onClick(View v) {
        if(activity.qrBitmap != null) {
            StatusDialog statusDialog = new StatusDialog(activity);
            statusDialog.showMessage(R.string.loading_bigimage);
            // A non-square source is stretched, since both target sides use the same size.
            statusDialog.setBitmap(Bitmap.createScaledBitmap(activity.qrBitmap, CommonUtils.dpToPx(activity, 180), CommonUtils.dpToPx(activity, 180), true));
            statusDialog.setTitle(R.string.title_activity_show_bigimage);
            statusDialog.show();
        }
    }
}
