/*
 * Touch interceptor for BasePopup's window. An ACTION_OUTSIDE event dismisses the popup and is
 * consumed, and any other event returns false so the window handles it normally.
 */
package com.torderel.torderel.ui;

import android.view.MotionEvent;
import android.view.View;

class OutsideTouchListener implements View.OnTouchListener {
    final BasePopup owner;

    OutsideTouchListener(BasePopup owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handledInView = false;

        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            owner.popupWindow.dismiss();

            handledInView = true;
        }

        return handledInView;
    }
}
