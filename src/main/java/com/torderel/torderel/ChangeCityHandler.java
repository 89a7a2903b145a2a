package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import com.torderel.torderel.model.ProductCategory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class ChangeCityHandler extends Handler {
    private WeakReference<ChangeCityActivity> activityRef;

    ChangeCityHandler(ChangeCityActivity activity) {
        activityRef = new WeakReference<ChangeCityActivity>(activity);
    }

    /**
     * A parsed list fills the adapter; no list (or an empty one) shows the empty page.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        ChangeCityActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        ArrayList<ProductCategory> list = (ArrayList<ProductCategory>) msg.obj;
        if (list != null && list.size() > 0) {
            activity.categories.addAll(list);
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.showEmpty();
        }
    }
}
