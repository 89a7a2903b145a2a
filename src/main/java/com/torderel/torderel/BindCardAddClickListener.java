package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

class BindCardAddClickListener implements View.OnClickListener {
    final BindCardActivity activity;

    BindCardAddClickListener(BindCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, BindCardAddActivity.class));
    }
}
