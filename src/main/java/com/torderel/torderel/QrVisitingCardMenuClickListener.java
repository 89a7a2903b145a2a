/*
 * Opens the action dialog with a single-space title and a new QrVisitingCardActionClickListener.
 * The dialog is stored in activity.dialog so that listener can dismiss it after a choice.
 */
package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.util.DialogHelper;

class QrVisitingCardMenuClickListener implements View.OnClickListener {

    final QrVisitingCardActivity activity;

    QrVisitingCardMenuClickListener(QrVisitingCardActivity act){
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.dialog = DialogHelper.showActionDialog(
                activity,
                " ",
                null,
                new QrVisitingCardActionClickListener(activity),
                null
        );
    }

}
