/*
 * Click handler that closes the picture grid by finishing the GridImageActivity it was built with.
 */
package com.dorrimex.movie;

import android.view.View;

final class GridImageCloseListener implements View.OnClickListener
{
    private GridImageActivity activity;
    
    GridImageCloseListener(GridImageActivity activity)
    {
        this.activity = activity;
    }
    
    public final void onClick(View v)
    {
       activity.finish();
    }
}
