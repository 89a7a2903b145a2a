/*
 * Finishes a card image download through AQuery. After the base callback runs, it asks the media
 * scanner to index activity.filePath when that path is set. When showResult is true, it toasts a
 * failure for a null file or the saved path otherwise.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.io.File;

class QrVisitingCardSaveCallback extends AjaxCallback {

    final QrVisitingCardActivity activity;

    /**
     * Controls only the toasts; the media scan broadcast is sent either way.
     */
    final boolean showResult;

    QrVisitingCardSaveCallback(
            QrVisitingCardActivity act,
            boolean num
    ) {
        this.activity = act;
        this.showResult = num;
    }

    @Override
    public void callback(
            String url,
            Object obj,
            AjaxStatus status
    ) {
        // The download result arrives as an Object and must be a File, since this cast is not
        // checked.
        onFileSaved(
                url,
                (File) obj,
                status
        );
    }

    public void onFileSaved(
            String url,
            File file,
            AjaxStatus status
    ) {
        super.callback(url, file, status);
        if (!TextUtils.isEmpty(activity.filePath)) {
            Uri data = Uri.fromFile(new File(activity.filePath));
            // This broadcast lets gallery-style apps see the saved file without waiting for a full
            // rescan.
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", data);
            activity.sendBroadcast(intent);
        }

        if (showResult) {
            // A null file is treated as a failed download.
            if (file == null) {
                Toast.makeText(
                        activity.getBaseContext(),
                        R.string.fail_savecard,
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(
                        activity.getBaseContext(),
                        activity.getString(R.string.toast_savecard) + file.getPath(),
                        Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
}
