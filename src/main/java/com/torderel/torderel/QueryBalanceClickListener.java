package com.torderel.torderel;

import android.view.View;

class QueryBalanceClickListener implements View.OnClickListener {
    final AccountManageActivity activity;

    QueryBalanceClickListener(AccountManageActivity activity) {
        this.activity = activity;
    }

    /**
     * Logs out with the session key and routes the result to manageHandler. Does nothing when no
     * merchant is set.
     */
    @Override
    public void onClick(View v) {
        if (this.activity.merchant != null) {
            this.activity.progressDialog = this.activity
                    .showProgress(this.activity
                            .getString(R.string.loadingLogout));
            ApiClient.doLogout(this.activity,
                    this.activity.manageHandler, this.activity.merchant.getSesskey());
        }
    }
}
