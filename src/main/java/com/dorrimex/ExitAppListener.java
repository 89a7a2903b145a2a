/*
 * Negative button of the no-network dialog in checkNetwork: it cancels the dialog and finishes the
 * splash screen without loading anything.
 */
package com.dorrimex;

import android.content.DialogInterface;

final class ExitAppListener
implements android.content.DialogInterface.OnClickListener {

    public final void onClick(DialogInterface dialog, int which)
    {

        dialog.cancel();
        screen.finish();
    }

    private SplashScreen screen;

    ExitAppListener(SplashScreen screen) {
        super();
        this.screen = screen;
    }
}
