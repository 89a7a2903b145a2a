package com.dorrimex;

import android.content.Intent;

import com.dorrimex.movie.HotMovieActivity;

/**
 * Runs after the 2000 ms delay. Finishing the splash screen keeps Back from returning to it.
 */
final class HotMovieLauncher implements Runnable
{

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
