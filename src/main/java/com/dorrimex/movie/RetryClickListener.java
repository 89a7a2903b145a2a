/*
 * Dialog button handler that retries the schedule request for the selected date. A new
 * PlayListTask is needed because an AsyncTask instance can execute only once.
 */
package com.dorrimex.movie;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener{
    private MoviePlayActivity activity;
    
    RetryClickListener(MoviePlayActivity movieActivity){
        this.activity = movieActivity;
    }
    
    public final void onClick(DialogInterface dialog, int which) {
        new PlayListTask(activity).execute(new String[]{activity.selectedDate});
    }

}
