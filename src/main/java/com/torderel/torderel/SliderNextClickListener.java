package com.torderel.torderel;

import android.view.View;

/**
 * The right label: slides the button one position right, when a slide may start.
 */
class SliderNextClickListener implements View.OnClickListener {
	final Slider slider;

	SliderNextClickListener(Slider slider) {
		this.slider = slider;
	}

	@Override
	public void onClick(View v) {
		if (slider.canSlide && slider.position < slider.maxPosition) {
			int width = slider.slideButton.getWidth();
			slider.animateTo(slider.position * width, ++slider.position * width);
		}
	}
}
