/*
 * Receives the avatar bitmap download result and forwards it to the activity's manageHandler. When
 * CommonUtils.isResultPresent reports true for the response and error, it posts code 1011
 * (onAvatarFailed). Otherwise it posts code 1001 with the bitmap as msg.obj, which
 * showDownloadedAvatar reads.
 */
package com.torderel.torderel;

import android.graphics.Bitmap;

import com.torderel.torderel.net2.Request;
import com.torderel.torderel.net.http.BitmapResponseHandler;
import com.torderel.torderel.util.CommonUtils;

import org.json.JSONObject;

class AccountManageImageRequest extends BitmapResponseHandler {
    final AccountManageActivity activity;

    AccountManageImageRequest(AccountManageActivity activity, int reqWidth,
            int reqHeight) {
        super(reqWidth, reqHeight);
        this.activity = activity;
    }

    @Override
    public void onBitmapResponse(Request request, Bitmap response,
            JSONObject error) {
        if (CommonUtils.isResultPresent(response, error)) {
            this.activity.manageHandler
                    .sendEmptyMessage(1011);
        } else {
            this.activity.manageHandler.obtainMessage(
                    1001, response).sendToTarget();
        }
    }
}
