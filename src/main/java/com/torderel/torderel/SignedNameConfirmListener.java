/*
 * Saves the signature and continues on click, but only for a logged-in user. A new task is created
 * each time because an AsyncTask can execute only once.
 */
package com.torderel.torderel;

import android.view.View;

class SignedNameConfirmListener implements View.OnClickListener {
    final SignedNameActivity activity;

    SignedNameConfirmListener(final SignedNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.ensureLoggedIn()) {
            return;
        }
        new SaveSignatureTask(activity).execute();
    }
}
