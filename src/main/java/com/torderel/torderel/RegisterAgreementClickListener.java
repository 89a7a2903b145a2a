/*
 * Click listener on the registration screen that opens AgreementReadActivity; it only starts that
 * screen and does not touch the agreement checkbox.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

class RegisterAgreementClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterAgreementClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, AgreementReadActivity.class);
        this.activity.startActivity(intent);
    }
}
