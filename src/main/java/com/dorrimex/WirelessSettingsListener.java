/*
 * Positive button of the no-network dialog: it opens the system wireless settings with request
 * code 2, so SplashScreen.onActivityResult reruns loadSession when that screen returns.
 */
package com.dorrimex;

import android.content.DialogInterface;
import android.content.Intent;

final class WirelessSettingsListener
    implements android.content.DialogInterface.OnClickListener
{

    public final void onClick(DialogInterface dialog, int which)
    {

        screen.startActivityForResult(new Intent("android.settings.WIRELESS_SETTINGS"), 2);
    }

    private SplashScreen screen;

    WirelessSettingsListener(SplashScreen screen)
    {
    	super();
        this.screen = screen;
    }
}
