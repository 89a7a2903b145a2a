package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.model.RecordInfo;
import com.torderel.torderel.util.DialogHelper;

/**
 * The bank-card tip: a tap shows its whole text.
 */
class CardTipClickListener implements View.OnClickListener {
    final BindCardActivity activity;
    final RecordInfo info;

    CardTipClickListener(BindCardActivity activity, RecordInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.showMessageDialog(activity, info.getDetail());
    }
}
