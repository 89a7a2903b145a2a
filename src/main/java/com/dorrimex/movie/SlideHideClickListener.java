/*
 * Hides the banner ad on click. The banner's current animation is cleared, and the banner, the
 * exit view and the transparent overlay become invisible. The slide_up_down animation is then
 * attached to the banner and exit views with setAnimation rather than started with startAnimation.
 */
package com.dorrimex.movie;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.dorrimex.util.AppUtil;

final class SlideHideClickListener implements View.OnClickListener {

	private HotMovieActivity activity;

	SlideHideClickListener(final HotMovieActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.bannerImage.clearAnimation();
		activity.bannerImage.setVisibility(View.INVISIBLE);
		activity.exitAdView.setVisibility(View.INVISIBLE);
		activity.transparentImage.setVisibility(View.INVISIBLE);
		activity.bannerImage.setAnimation(AnimationUtils.loadAnimation(activity,
				AppUtil.getResourceId("anim", "slide_up_down")));
		activity.exitAdView.setAnimation(AnimationUtils.loadAnimation(activity,
				AppUtil.getResourceId("anim", "slide_up_down")));
	}

}
