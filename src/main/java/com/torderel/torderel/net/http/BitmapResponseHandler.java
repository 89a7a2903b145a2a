/*
 * Turns raw response bytes into a Bitmap and hands it, with the caller's extra JSON data, to a
 * subclass's onBitmapResponse. With no requested size the bytes are decoded whole. Otherwise a
 * bounds-only pass reads the source size, calculateTargetSize fits the image into the requested
 * box keeping its aspect ratio, calculateInSampleSize picks a power-of-two subsampling, and a
 * final scale trims any excess.
 */
package com.torderel.torderel.net.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.torderel.torderel.net2.Request;
import com.torderel.torderel.net2.ResponseCallback;

import org.json.JSONObject;

public abstract class BitmapResponseHandler implements ResponseCallback {

    public BitmapResponseHandler() {

    }

    /**
     * A zero width or height leaves that side free; both zero means decode at full size.
     */
    public BitmapResponseHandler(int reqWidth, int reqHeight) {
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
    }

    private int reqWidth;

    private int reqHeight;

    /**
     * Only applied on the full-size path; the sampled path keeps the decoder's default config.
     */
    private Bitmap.Config config = Bitmap.Config.ARGB_8888;

    public abstract void onBitmapResponse(Request request, Bitmap bitmap, JSONObject myData);

    @Override
    public void onResponse(Request request, byte[] responseCont, JSONObject myData) {
        // Null content still reaches the callback, with a null bitmap.
        if (responseCont == null) {
            onBitmapResponse(request, null, myData);
        } else {
            Bitmap bitmap = null;
            BitmapFactory.Options opt = new BitmapFactory.Options();
            if (reqWidth == 0 && reqHeight == 0) {
                /* 无压缩要求 */
                opt.inPreferredConfig = config;
                bitmap = BitmapFactory.decodeByteArray(responseCont, 0, responseCont.length, opt);
            } else {

                // 压缩图片，先获取图片宽高
                opt.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(responseCont, 0, responseCont.length, opt);
                int srcWidth = opt.outWidth;
                int srcHeight = opt.outHeight;
                // The same function with the sides swapped yields the height; for example a
                // 100x100 box and a 400x200 source give expW 100 and expH 50.
                int expW = calculateTargetSize(reqWidth, reqHeight, srcWidth, srcHeight);
                int expH = calculateTargetSize(reqHeight, reqWidth, srcHeight, srcWidth);

                // 加载图片，等比例缩放后实际宽高和目标宽高一样或为目标宽高的2的幂次方倍
                opt.inJustDecodeBounds = false;
                // In that example the ratio is 4, so decoding yields 100x50 and no rescale is
                // needed.
                int simpleSize = calculateInSampleSize(srcWidth, srcHeight, expW, expH);
                opt.inSampleSize = simpleSize;
                bitmap = BitmapFactory.decodeByteArray(responseCont, 0, responseCont.length, opt);

                // 缩到目标尺寸
                if (bitmap != null && (bitmap.getWidth() > expW || bitmap.getHeight() > expH)) {
                    Bitmap srcBitmap = bitmap;
                    bitmap = Bitmap.createScaledBitmap(srcBitmap, expW, expH, true);
                    // The sampled bitmap is recycled once the scaled copy exists, so only the
                    // result stays alive.
                    srcBitmap.recycle();
                }
            }
            onBitmapResponse(request, bitmap, myData);
        }

    }

    /**
     * 根据原图大小和输出大小设置等比例缩放图片尺寸比列
     */
    static int calculateInSampleSize(int srcWidth, int srcHeight, int reqWidth, int reqHeight) {
        // Taking the smaller factor keeps both sampled sides at or above the target.
        double ratio = Math.min((double) srcWidth / reqWidth, (double) srcHeight / reqHeight);
        float n = 1.0f;
        // Finds the largest power of two not above the ratio, so a ratio of 3.5 gives 2.
        while (n * 2 <= ratio) {
            n *= 2;
        }
        return (int) n;
    }

    private static int calculateTargetSize(int reqWidth, int reqHeight, int srcWidth, int srcHeight) {
        int expW = reqWidth;
        if (expW == 0 && reqHeight == 0) {
            expW = srcWidth;
        } else if (expW == 0) {
            // Only the height is given, so the width follows the aspect ratio: height 100 on a
            // 400x200 source gives 200.
            expW = (int) (((double) reqHeight) / srcHeight * srcWidth);
        } else if (reqHeight != 0) {
            // Both sides are given: if the height at the requested width would exceed reqHeight,
            // the width shrinks so the height just fits. With reqHeight 0 the requested width is
            // kept as is.
            if (((double) srcHeight) / srcWidth * expW > reqHeight) {
                expW = (int) (((double) reqHeight) / (((double) srcHeight) / srcWidth));
            }
        }
        return expW;
    }

}
