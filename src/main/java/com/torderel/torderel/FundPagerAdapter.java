/*
 * Serves fund product pages to the ViewPager from lists held by YiFundActivity. pageViews supplies
 * the pages and the count, and imageUrls supplies the titles. products supplies the name, image
 * and click target bound when a page is instantiated, so the three lists must share indexes.
 */
package com.torderel.torderel;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;

class FundPagerAdapter extends PagerAdapter {

	final YiFundActivity activity;

	FundPagerAdapter(YiFundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the pre-built view for this position so that instantiateItem can add the same
		// view back later.
		container.removeView(activity.pageViews.get(position));
	}

	@Override
	public int getCount() {
		return activity.pageViews.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return activity.imageUrls.get(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = activity.pageViews.get(position);

		TextView iboxMoneyText = (TextView) view.findViewById(R.id.product_name);

		ImageView guideImageView = (ImageView) view.findViewById(R.id.product_image);

		activity.queryClient.id(iboxMoneyText).text(activity.products.get(position).getGoodsName());

		// The image address is a fixed base plus the product's getGoodsImg value. AQuery loads it
		// with both caches on, a target width of 300, R.id.progress as the progress view, img_01
		// as the fallback, a fade-in and the aspect ratio preserved.
		String url = "http://www.pay.example:80/app/" + activity.products.get(position).getGoodsImg();
		activity.queryClient.id(guideImageView).progress(R.id.progress).image(url, true, true, 300, R.drawable.img_01,
				null, AQuery.FADE_IN, AQuery.RATIO_PRESERVE);

		activity.queryClient.id(guideImageView).clicked(new FundItemClickListener(this, position));
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are the views themselves, so identity is the match test.
		return view == object;
	}
}
