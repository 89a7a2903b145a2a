/*
 * Opens the payee favourites list for a logged-in user and expects a result back under request
 * code 1; any other user is sent to login.
 */
package com.torderel.torderel.app.supertransfer;

import android.content.Intent;
import android.view.View;

//跳到 SuperTransferPayeeFavouriteActivity

class PayeeFavouriteClickListener implements View.OnClickListener {
    final SuperTransferActivity activity;

    PayeeFavouriteClickListener(SuperTransferActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) 
    {
        if (activity.isLoggedIn()) 
        {
            Intent intent = new Intent(activity, SuperTransferPayeeFavouriteActivity.class);
            intent.setFlags(1001055);
            // Both favourites lists use request code 1, so SuperTransferActivity.onActivityResult
            // tells a payee pick from a payer pick by result code.
            activity.startActivityForResult(intent, 1);
        } else {
            activity.goToLogin();
        }
    }
}
