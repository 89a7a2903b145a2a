/*
 * Click handler for the picture grid that ignores every click.
 */
package com.dorrimex.movie;

import android.view.View;

final class GridImageNoOpClickListener implements View.OnClickListener
{
    GridImageNoOpClickListener(GridImageActivity activity)
    {
    }
    
    public final void onClick(View v){}
}
