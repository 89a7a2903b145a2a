/*
 * Moves from the agreement screen to the signature screen on any click, without checking the view
 * or any agreement state.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

class SignedAgreementClickListener implements View.OnClickListener {
    final SignedAgreementActivity activity;

    SignedAgreementClickListener(final SignedAgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SignedNameActivity.class);
        activity.startActivity(intent);
    }
}
