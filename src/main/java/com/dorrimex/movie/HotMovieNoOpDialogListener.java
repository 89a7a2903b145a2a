/*
 * Dialog button handler for the hot movie screen that does nothing; the activity argument is
 * ignored.
 */
package com.dorrimex.movie;

import android.content.DialogInterface;

final class HotMovieNoOpDialogListener implements DialogInterface.OnClickListener
{
    HotMovieNoOpDialogListener(HotMovieActivity activity)
    {
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which){}
}
