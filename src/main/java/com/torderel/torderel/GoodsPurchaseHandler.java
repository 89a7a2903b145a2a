/*
 * Main-thread Handler that applies GoodsQueryCallback results and image-ready messages to
 * GoodsPurchaseActivity through a weak reference, so queued messages are dropped once the activity
 * is gone. Code 1001 shows the goods list, 1011 shows a message and closes the screen, and 1065
 * caches and displays an ImageItem. Any other code, 886 included, is ignored.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import com.torderel.torderel.model.GoodsItem;
import com.torderel.torderel.model.ImageItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class GoodsPurchaseHandler extends Handler {

    private WeakReference<GoodsPurchaseActivity> activityRef;

    public GoodsPurchaseHandler(GoodsPurchaseActivity activity) {
        activityRef = new WeakReference<GoodsPurchaseActivity>(activity);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        if (activityRef == null) {
            return;
        }
        if (activityRef.get() == null) {
            return;
        }
        GoodsPurchaseActivity activity = activityRef.get();

        switch (msg.what) {
            // goodsList is replaced before showGoods rebuilds the screen from it.
            case 1001:
                activity.dismissProgress();
                activity.goodsList = (ArrayList<GoodsItem>) msg.obj;
                activity.showGoods();
                break;
            case 1011:
                activity.dismissProgress();
                activity.showMessageText((String) msg.obj);
                activity.finish();
                break;
            case 1065:
                ImageItem cur = (ImageItem) msg.obj;
                // The bitmap is cached before updatePage shows it.
                activity.saveBitmapToCache(cur);
                activity.updatePage(cur);
                break;
            default:
                break;
        }
    }
}
