/*
 * Stand-in for the device camera of the QR scanner. A run or a test feeds it a picture with
 * feed(Bitmap); each preview-frame request then hands that picture's pixels to the callback on the
 * main thread, as a camera delivers one preview frame. With nothing fed no frame arrives, like a
 * camera pointed at nothing. The scanner decodes the frames for real with zxing.
 */
package com.torderel.torderel.barcode;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

public final class CameraManagerQR {

    /** Receives one preview frame as ARGB pixels. */
    public interface PreviewCallback {
        void onPreviewFrame(int[] pixels, int width, int height);
    }

    private static Bitmap picture;

    private CameraManagerQR() {
    }

    /** Puts a picture in front of the camera; null takes it away. */
    public static synchronized void feed(Bitmap bitmap) {
        picture = bitmap;
    }

    /** Asks for the next preview frame. */
    public static void requestPreviewFrame(final PreviewCallback callback) {
        final Bitmap frame;
        synchronized (CameraManagerQR.class) {
            frame = picture;
        }
        if (frame == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                int w = frame.getWidth();
                int h = frame.getHeight();
                int[] pixels = new int[w * h];
                frame.getPixels(pixels, 0, w, 0, 0, w, h);
                callback.onPreviewFrame(pixels, w, h);
            }
        });
    }
}
