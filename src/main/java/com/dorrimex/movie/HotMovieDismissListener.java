/*
 * Dialog button handler that just dismisses the dialog; the activity argument is not kept.
 */
package com.dorrimex.movie;

import android.content.DialogInterface;

final class HotMovieDismissListener implements DialogInterface.OnClickListener
{
    HotMovieDismissListener(HotMovieActivity activity)
    {

    }
    
    @Override
    public void onClick(DialogInterface dialog, int which){
        dialog.dismiss();
    }
}
