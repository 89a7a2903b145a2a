/*
 * Hides the recent-number list when a touch goes down outside the list view's visible area on
 * screen.
 */
package com.torderel.torderel;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

class PhoneRechargeOutsideTouchListener implements View.OnTouchListener {

    final PhoneRechargeActivity activity;

    PhoneRechargeOutsideTouchListener(PhoneRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Rect visibleRect = new Rect();
            // Raw event coordinates are in screen space, matching the global visible rectangle.
            activity.listView.getGlobalVisibleRect(visibleRect);
            if (!visibleRect.contains((int) event.getRawX(),
                    (int) event.getRawY())) {
                activity.hideRecentList();
            }
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it.
        return false;
    }

}
