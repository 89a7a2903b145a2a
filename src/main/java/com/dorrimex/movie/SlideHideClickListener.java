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
		activity.slidePanel.clearAnimation();
		activity.slidePanel.setVisibility(View.INVISIBLE);
		activity.slideBackground.setVisibility(View.INVISIBLE);
		activity.slideOverlay.setVisibility(View.INVISIBLE);
		activity.slidePanel.setAnimation(AnimationUtils.loadAnimation(activity,
				AppUtil.getResourceId("anim", "slide_up_down")));
		activity.slideBackground.setAnimation(AnimationUtils.loadAnimation(activity,
				AppUtil.getResourceId("anim", "slide_up_down")));
	}

}
