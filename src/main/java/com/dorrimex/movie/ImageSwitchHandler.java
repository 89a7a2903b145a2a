/*
 * Handles picture viewer messages. Codes -1 and 1 step startIndex back or forward and show that
 * picture with a slide animation, and code 3 puts the activity's loaded bitmap into the image
 * switcher's current view. Other codes are ignored.
 */
package com.dorrimex.movie;

import android.os.Handler;
import android.os.Message;

import com.playgif.GifView;

final class ImageSwitchHandler extends Handler
{
    private ShowImage2Activity activity;
    
    ImageSwitchHandler(ShowImage2Activity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        switch(msg.what)
        {
            // switch to the previous picture
            case -1:
                // These bounds keep startIndex inside the picture list: with 5 pictures, -1 at
                // index 0 and 1 at index 4 do nothing. Stepping back uses slide animation 1 and
                // stepping forward uses 0.
                if(activity.startIndex>0)
                {
                    activity.startIndex--;
                    activity.setSlideAnimation(1);
                    activity.showNextPicture();
                }
                break;
            // switch to the following picture
            case 1:
                if(activity.startIndex<activity.pictures.size()-1)
                {
                    activity.startIndex++;
                    activity.setSlideAnimation(0);
                    activity.showNextPicture();
                }
                break;  
            // refresh the current view with the loaded bitmap
            case 3:
            	GifView currentView = (GifView) activity.imageSwitcher.getCurrentView();
			    currentView.a();
			    currentView.setImageBitmap(activity.bitmap);
                    break;
        }
    }
}
