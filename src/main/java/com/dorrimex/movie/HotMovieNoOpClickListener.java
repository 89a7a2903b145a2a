/*
 * Click handler for the hot movie screen that ignores every click.
 */
package com.dorrimex.movie;

import android.view.View;

final class HotMovieNoOpClickListener implements View.OnClickListener
{
    HotMovieNoOpClickListener(HotMovieActivity activity)
    {
    }
    
    @Override
    public final void onClick(View v){}
}
