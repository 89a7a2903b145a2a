/*
 * Delivers a downloaded captcha image to a Handler: code 1043 with the Bitmap as obj, or a bare
 * 1044 when CommonUtils.isResultPresent reports true for the bitmap and JSON pair.
 */
package com.torderel.torderel;

import android.graphics.Bitmap;
import android.os.Handler;

import com.torderel.torderel.net2.Request;
import com.torderel.torderel.net.http.BitmapResponseHandler;
import com.torderel.torderel.util.CommonUtils;

import org.json.JSONObject;

final class CaptchaCallback extends BitmapResponseHandler {
    final Handler handler;

    CaptchaCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onBitmapResponse(Request request, Bitmap bitmap, JSONObject json) {
        if (CommonUtils.isResultPresent(bitmap, json)) {
            this.handler.sendEmptyMessage(1044);
        } else {
            // Only the bitmap is forwarded; the JSON argument is not passed on.
            this.handler.obtainMessage(1043, bitmap).sendToTarget();
        }
    }
}
