package com.torderel.torderel.barcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.torderel.torderel.QrOrderInfoActivity;
import com.torderel.torderel.QrReverseOrderActivity;
import com.torderel.torderel.QrVCardOrderActivity;
import com.torderel.torderel.R;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * The QR scanner. It reads preview frames from the camera, decodes them with zxing and opens the
 * screen that the code's content selects, passing the content as "qrCodeInfo": a personal payee
 * code ("QRP…") opens the visiting-card payment, a merchant's code ("QRM…") the amount entry, and
 * any other code the order it stands for (with the caller's "qr_order_state"). That screen asks
 * the server about the code and shows its error when the code is unknown.
 */
public class CaptureActivityQR extends Activity implements CameraManagerQR.PreviewCallback {

    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean resumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture_qr_main);
        ViewfinderViewQR viewfinderView = (ViewfinderViewQR) findViewById(R.id.viewfinder_view);
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ViewfinderResultPointCallbackQR(viewfinderView));
        reader.setHints(hints);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        CameraManagerQR.requestPreviewFrame(this);
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    public void onPreviewFrame(int[] pixels, int width, int height) {
        if (!resumed || isFinishing()) {
            return;
        }
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))));
            handleDecode(result.getText());
        } catch (ReaderException e) {
            // No code in this frame: wait for the next one.
            CameraManagerQR.requestPreviewFrame(this);
        } finally {
            reader.reset();
        }
    }

    private void handleDecode(String content) {
        Intent intent;
        if (content.startsWith("QRP")) {
            intent = new Intent(this, QrVCardOrderActivity.class);
        } else if (content.startsWith("QRM")) {
            intent = new Intent(this, QrReverseOrderActivity.class);
        } else {
            intent = new Intent(this, QrOrderInfoActivity.class);
            intent.putExtra("qr_order_state", getIntent().getIntExtra("qr_order_state", 1));
        }
        intent.putExtra("qrCodeInfo", content);
        startActivity(intent);
        finish();
    }
}
