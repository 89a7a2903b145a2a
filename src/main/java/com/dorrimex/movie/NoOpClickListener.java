/*
 * Dialog button listener whose click does nothing; the activity passed in is not kept.
 */
package com.dorrimex.movie;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    NoOpClickListener(MoviePlayActivity movieActivity){
    }
    
    public final void onClick(DialogInterface dialog, int which) {
    }
}
