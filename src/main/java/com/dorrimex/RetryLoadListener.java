package com.dorrimex;

import android.content.DialogInterface;

/**
 * Confirm button of dialog -3. Each new AdImageLoadTask posts its own HotMovieLauncher when it
 * succeeds.
 */
final class RetryLoadListener
implements android.content.DialogInterface.OnClickListener {

    public final void onClick(DialogInterface dialog, int which)
    {

        (new AdImageLoadTask(screen)).execute(new Void[] {
            null
        });
    }

    private SplashScreen screen;

    RetryLoadListener(SplashScreen screen) {
        super();
        this.screen = screen;
    }
}
