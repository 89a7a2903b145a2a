/*
 * Dialog button handler that exits the hot movie screen: it dismisses the dialog when there is
 * one, clears the movie cache and the tracked activities, then finishes the activity.
 */
package com.dorrimex.movie;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener
{
    private HotMovieActivity activity;
    

    ExitDialogListener(HotMovieActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which){
        if(dialog != null)
        {
            dialog.dismiss();
        }
        activity.clearMovieCache();
        activity.clearActivities();
        activity.finish();
    }
}
