package com.torderel.torderel;

import android.view.animation.Animation;

/**
 * When the slide animation ends, lets the next slide start and reports the new position.
 */
class SliderAnimationListener implements Animation.AnimationListener {
	final Slider slider;

	SliderAnimationListener(Slider slider) {
		this.slider = slider;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		slider.canSlide = true;
		if (slider.callback != null) {
			slider.callback.onIndexSelected(slider.position);
		}
	}
}
