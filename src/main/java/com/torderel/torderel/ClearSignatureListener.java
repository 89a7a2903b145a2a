/*
 * Clears the drawn signature through the canvas thread and shows the hint view again, so the empty
 * pad prompts the user once more.
 */
package com.torderel.torderel;

import android.view.View;

class ClearSignatureListener implements View.OnClickListener {

    final SignedNameActivity activity;

    ClearSignatureListener(final SignedNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.signCanvas.getThread().clearCanvas();
        activity.hintView.setVisibility(View.VISIBLE);
    }
}
