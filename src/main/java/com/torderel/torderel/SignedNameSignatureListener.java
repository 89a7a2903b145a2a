/*
 * Keeps the signing screen's clear button and hint view in step with the canvas size.
 */
package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.ui.PaintCallback;

class SignedNameSignatureListener implements PaintCallback {
    final SignedNameActivity activity;

    SignedNameSignatureListener(final SignedNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateReset() {
        activity.hintView.setVisibility(View.GONE);
    }

    @Override
    public void onSizeChanged(int size) {
        // Clearing is enabled only from size 3 upward, and the hint shows only at size 0, so size
        // 2 leaves clearing disabled with the hint hidden.
        if (size < 3) {
            activity.clearButton.setEnabled(false);
        } else {
            activity.clearButton.setEnabled(true);
        }
        if (size == 0) {
            activity.hintView.setVisibility(View.VISIBLE);
        } else {
            activity.hintView.setVisibility(View.GONE);
        }
    }
}
