/*
 * Hides the banner image, the exit view and the transparent image, then attaches the slide_up_down
 * animation to the banner and the exit view.
 */
package com.dorrimex.movie;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.dorrimex.util.AppUtil;

final class SlideAnimationClickListener implements View.OnClickListener
{
    private HotMovieActivity activity;
    
    SlideAnimationClickListener(HotMovieActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View v)
    {
       // Clearing first drops any animation still attached to the banner before a new one is set.
       activity.bannerImage.clearAnimation();
       activity.bannerImage.setVisibility(View.INVISIBLE);
       activity.exitAdView.setVisibility(View.INVISIBLE);
       
       activity.transparentImage.setVisibility(View.INVISIBLE);
       activity.bannerImage.setAnimation(AnimationUtils.loadAnimation(activity, AppUtil.getResourceId("anim","slide_up_down")));
       activity.exitAdView.setAnimation(AnimationUtils.loadAnimation(activity, AppUtil.getResourceId("anim","slide_up_down")));
    }
}
