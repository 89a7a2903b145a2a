/*
 * Sends the payee favourites screen's messages to SuperTransferPayeeFavouriteActivity. These are
 * replies to the list and delete requests, plus row events that PayeeFavouriteAdapter posts under
 * 0xFFFF01 and 0xFFFF02. The loaded list lives in the static AppState.gasCardInfos, which the
 * payer handler also writes, and the delete reply shrinks it at the index held in pageFlag. The
 * activity is held weakly, so messages are dropped once it is gone, and unlisted codes are
 * ignored.
 */
package com.torderel.torderel.app.supertransfer;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.torderel.torderel.AppState;
import com.torderel.torderel.model.CcardHistoryModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class SuperTransferPayeeFavouriteHandler extends Handler {

    private WeakReference<SuperTransferPayeeFavouriteActivity> activityRef;

    public SuperTransferPayeeFavouriteHandler(final SuperTransferPayeeFavouriteActivity activity) {
        this.activityRef = new WeakReference<SuperTransferPayeeFavouriteActivity>(activity);
    }

    @Override
    public void handleMessage(final Message msg) {
        if (activityRef == null || activityRef.get() == null) {
            return;
        }

        SuperTransferPayeeFavouriteActivity superTransferPayeeFavouriteActivity = activityRef
                .get();
        Intent intent;

        switch (msg.what) {
            // A card number string was picked. If the screen was opened from home (fromHome == 1),
            // it starts a new transfer screen with the number; otherwise it returns the number as
            // an OK result. In both cases this screen then finishes.
            case 4:
                intent = new Intent(superTransferPayeeFavouriteActivity,
                    SuperTransferActivity.class);
                intent.putExtra("credit_favorite_cardnum", (String) msg.obj);
                if (superTransferPayeeFavouriteActivity.fromHome == 1) {
                    superTransferPayeeFavouriteActivity.startActivity(intent);
                } else {
                    superTransferPayeeFavouriteActivity.setResult(Activity.RESULT_OK, intent);
                }
                superTransferPayeeFavouriteActivity.finish();
                break;
            case 7:
                superTransferPayeeFavouriteActivity.dismissProgress();
                superTransferPayeeFavouriteActivity.showEmptyList();
                break;
            case 315:
                superTransferPayeeFavouriteActivity.dismissProgress();
                // pageFlag is the row index the adapter stamped on the deleted card. If the list
                // is empty afterwards, the empty view is shown.
                AppState.gasCardInfos.remove(superTransferPayeeFavouriteActivity.pageFlag);
                superTransferPayeeFavouriteActivity.favouriteAdapter.notifyDataSetChanged();
                if (AppState.gasCardInfos.size() <= 0) {
                    superTransferPayeeFavouriteActivity.showEmptyList();
                }
                break;
            // Unlike the other reply branches, this one leaves any progress dialog showing.
            case 316:
                superTransferPayeeFavouriteActivity.showEmptyMessage();
                break;
            // Unlike the main transfer handler, this branch does not finish the screen after
            // goToLogin.
            case 886:
                superTransferPayeeFavouriteActivity.dismissProgress();
                superTransferPayeeFavouriteActivity.goToLogin();
                break;
            case 1011:
                superTransferPayeeFavouriteActivity.dismissProgress();
                superTransferPayeeFavouriteActivity.showMessageText((String) msg.obj);
                break;
            // The message object replaces the shared list as a whole. The unchecked cast fails at
            // once only if the object is not an ArrayList; wrong element types surface only when
            // elements are read.
            case 110001:
                superTransferPayeeFavouriteActivity.dismissProgress();
                AppState.gasCardInfos = (ArrayList<CcardHistoryModel>) msg.obj;
                superTransferPayeeFavouriteActivity.showFavourites(AppState.gasCardInfos);
                break;
            // A row tap; the object is that row's model.
            case 0xFFFF01:
                superTransferPayeeFavouriteActivity.returnSelected((CcardHistoryModel) msg.obj);
                break;
            // A long press; confirmSelection gets the same model, whose stamped row index the
            // delete confirmation later copies into pageFlag.
            case 0xFFFF02:
                superTransferPayeeFavouriteActivity.confirmSelection((CcardHistoryModel) msg.obj);
                break;
        }
    }
}
