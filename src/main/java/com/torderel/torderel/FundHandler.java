/*
 * Applies fund-query results to YiFundActivity on the handler's thread. Code 1011 shows the load
 * error. Code 1068 inflates one page view and records one name per GoodsModel, then hands them to
 * the pager and the page indicator. The progress indicator is dismissed for every message that
 * reaches a live activity.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.torderel.torderel.model.GoodsModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class FundHandler extends Handler {

	/**
	 * Held weakly so a pending message does not keep a finished activity alive; messages arriving
	 * after it is collected are ignored.
	 */
	private WeakReference<YiFundActivity> activityRef;

	public FundHandler(YiFundActivity activity) {
		this.activityRef = new WeakReference<YiFundActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {

		if (activityRef == null || activityRef.get() == null) {
			return;
		}

		YiFundActivity mActivity = activityRef.get();

		mActivity.dismissProgress();

		switch (msg.what) {
		case 1011:
			// 服务器异常
			mActivity.showLoadError();
			break;
		case 1068:
			mActivity.products = (ArrayList<GoodsModel>) msg.obj;
			mActivity.pageViews = new ArrayList<View>();
			mActivity.imageUrls = new ArrayList<String>();
			mActivity.getLayoutInflater();
			LayoutInflater inflater = LayoutInflater.from(mActivity);
			// Builds pageViews and imageUrls index-aligned with products, because FundPagerAdapter
			// reads all three lists by the same position.
			for (int i = 0; i < mActivity.products.size(); i++) {
				View view = inflater.inflate(R.layout.fund_product_item, null);

				mActivity.pageViews.add(view);
				mActivity.imageUrls.add(mActivity.products.get(i).getGoodsName());
			}

			mActivity.guidePager.setAdapter(mActivity.pagerAdapter);
			mActivity.pageIndicator.setPages(mActivity.products.size());
			mActivity.pageIndicator.redraw();

			break;
		default:
			break;
		}
	}

}
