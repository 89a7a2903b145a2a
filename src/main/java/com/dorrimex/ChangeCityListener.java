/*
 * Positive button of the GPS city-change dialog: it dismisses the dialog and sends the
 * change_hotmovie broadcast from the context the dialog was built on.
 */
package com.dorrimex;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class ChangeCityListener implements android.content.DialogInterface.OnClickListener {

    public final void onClick(DialogInterface dialog, int which)
    {

        dialog.dismiss();
        context.sendBroadcast((new Intent()).setAction("change_hotmovie"));
    }

    private final Context context;

    ChangeCityListener(BaseActivity baseActivity, Context context) {
        super();
        this.context = context;
    }
}
