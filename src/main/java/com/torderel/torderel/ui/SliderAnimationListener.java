/*
 * When the slider's animation ends, re-enables sliding on the IBPSlider and sets the slide
 * button's text for pages 0, 1 and 2, while other pages keep their text. It then reports the
 * current page to the slider's slideListener. Start and repeat events are ignored.
 */
package com.torderel.torderel.ui;

import android.view.animation.Animation;

import com.torderel.torderel.R;

class SliderAnimationListener implements Animation.AnimationListener {
    final IBPSlider slider;

    SliderAnimationListener(IBPSlider slider) {
        this.slider = slider;
    }

    public void onAnimationEnd(Animation animation) {
        this.slider.slideEnabled = true;

        switch (this.slider.currentPage) {
            case 0:
                this.slider.slideButton.setText(R.string.slide_hint_last);
                break;
            case 1:
                this.slider.slideButton.setText(R.string.slide_hint_next);
                break;
            case 2:
                this.slider.slideButton.setText(R.string.sign_up_and_signin);
                break;
            default:
                break;
        }

        this.slider.slideListener.onPositionChanged(this.slider.currentPage);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
