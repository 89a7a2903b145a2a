package com.torderel.torderel;

import android.view.View;

/**
 * The left label: slides the button one position left, when a slide may start.
 */
class SliderPrevClickListener implements View.OnClickListener {
	final Slider slider;

	SliderPrevClickListener(Slider slider) {
		this.slider = slider;
	}

	@Override
	public void onClick(View v) {
		if (slider.canSlide && slider.position > slider.minPosition) {
			int width = slider.slideButton.getWidth();
			slider.animateTo(slider.position * width, --slider.position * width);
		}
	}
}
