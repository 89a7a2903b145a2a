/*
 * Passes each candidate point that ZXing reports while decoding to the viewfinder view given at
 * construction, which collects the points through addPossibleResultPoint.
 */
package com.torderel.torderel.barcode;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * @className ViewfinderResultPointCallbackQR
 */
public final class ViewfinderResultPointCallbackQR implements ResultPointCallback {

    private final ViewfinderViewQR viewfinderView;

    public ViewfinderResultPointCallbackQR(ViewfinderViewQR viewfinderView) {
        this.viewfinderView = viewfinderView;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        viewfinderView.addPossibleResultPoint(point);
    }

}
