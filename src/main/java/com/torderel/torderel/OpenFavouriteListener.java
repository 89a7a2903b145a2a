package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

// 打开收藏夹
class OpenFavouriteListener implements
        android.view.View.OnClickListener {

    final TransferMainBanksActivity activity;
    
    OpenFavouriteListener(TransferMainBanksActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(activity,
                TransferMainBankFavouriteActivity.class);
        // Opened for a result under requestFavourite. The favourites screen may return a card
        // number as its result.
        activity.startActivityForResult(intent, activity.requestFavourite);
    }

}
