/*
 * Click handler that closes the image viewer by finishing the ShowImage2Activity it was built
 * with.
 */
package com.dorrimex.movie;

import android.view.View;

final class CloseImageClickListener implements View.OnClickListener
{
    private ShowImage2Activity activity;
    
    CloseImageClickListener(ShowImage2Activity activity)
    {
        this.activity = activity;
    }
    
    public final void onClick(View v)
    {
       activity.finish();
    }
}
