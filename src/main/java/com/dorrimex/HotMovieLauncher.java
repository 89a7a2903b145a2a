/*
 * Moves from the splash screen to HotMovieActivity, either as a Runnable posted by AdImageLoadTask
 * or as the cancel button of dialog -3. The splash is finished after the next activity starts, so
 * back does not return to it.
 */
package com.dorrimex;

import android.content.Intent;

import com.dorrimex.movie.HotMovieActivity;

final class HotMovieLauncher implements Runnable, android.content.DialogInterface.OnClickListener
{

    /** Cancel button of dialog -3: goes on to HotMovieActivity without the ad. */
    public final void onClick(android.content.DialogInterface dialog, int which)
    {
        run();
    }

    public final void run()
    {

        Intent intent = new Intent();
        intent.setClass(screen, HotMovieActivity.class);
        screen.startActivity(intent);
        screen.finish();
    }

    private SplashScreen screen;

    HotMovieLauncher(SplashScreen screen) {
        super();
        this.screen = screen;
    }
}
