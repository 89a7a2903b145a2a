/*
 * Sends the payer favourites screen's messages to SuperTransferPayerFavouriteActivity. These are
 * replies to the list and delete requests, plus row events that PayerFavouriteAdapter posts under
 * 0xFFFF03 and 0xFFFF04. The loaded list is kept in the static AppState.gasCardInfos, the same
 * field the payee handler fills, and a delete reply removes the entry at pageFlag. A weak
 * reference lets the activity be collected; after that, messages are dropped, and unknown codes
 * are always ignored.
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

class SuperTransferPayerFavouriteHandler extends Handler {

    private WeakReference<SuperTransferPayerFavouriteActivity> activityRef;

    public SuperTransferPayerFavouriteHandler(final SuperTransferPayerFavouriteActivity activity) {
        this.activityRef = new WeakReference<SuperTransferPayerFavouriteActivity>(activity);
    }

    @Override
    public void handleMessage(final Message msg) {
        if (activityRef == null || activityRef.get() == null) {
            return;
        }

        SuperTransferPayerFavouriteActivity superTransferPayerFavouriteActivity = activityRef
                .get();
        Intent intent;

        switch (msg.what) {
            // A card number string was chosen. Opened from home (fromHome == 1), the screen
            // launches a new transfer screen with it; otherwise it returns the number as an OK
            // result. Either way the screen finishes.
            case 4:
                intent = new Intent(superTransferPayerFavouriteActivity,
                    SuperTransferActivity.class);
                intent.putExtra("credit_favorite_cardnum", (String) msg.obj);
                if (superTransferPayerFavouriteActivity.fromHome == 1) {
                    superTransferPayerFavouriteActivity.startActivity(intent);
                } else {
                    superTransferPayerFavouriteActivity.setResult(Activity.RESULT_OK, intent);
                }
                superTransferPayerFavouriteActivity.finish();
                break;
            case 7:
                superTransferPayerFavouriteActivity.dismissProgress();
                superTransferPayerFavouriteActivity.showEmptyList();
                break;
            case 315:
                superTransferPayerFavouriteActivity.dismissProgress();
                // pageFlag is the row index the adapter stamped on the deleted card. If the list
                // is empty afterwards, the empty view is shown.
                AppState.gasCardInfos.remove(superTransferPayerFavouriteActivity.pageFlag);
                superTransferPayerFavouriteActivity.favouriteAdapter.notifyDataSetChanged();
                if (AppState.gasCardInfos.size() <= 0) {
                    superTransferPayerFavouriteActivity.showEmptyList();
                }
                break;
            // This reply branch does not dismiss progress, unlike the others.
            case 316:
                superTransferPayerFavouriteActivity.showEmptyMessage();
                break;
            // The screen stays open after goToLogin here, whereas the main transfer handler
            // finishes it.
            case 886:
                superTransferPayerFavouriteActivity.dismissProgress();
                superTransferPayerFavouriteActivity.goToLogin();
                break;
            case 1011:
                superTransferPayerFavouriteActivity.dismissProgress();
                superTransferPayerFavouriteActivity.showMessageText((String) msg.obj);
                break;
            // The shared list is replaced by the message object. The unchecked cast checks only
            // that it is an ArrayList; bad elements fail later, when read.
            case 110001:
                superTransferPayerFavouriteActivity.dismissProgress();
                AppState.gasCardInfos = (ArrayList<CcardHistoryModel>) msg.obj;
                superTransferPayerFavouriteActivity.showFavourites(AppState.gasCardInfos);
                break;
            // A row tap carrying that row's model.
            case 0xFFFF03:
                superTransferPayerFavouriteActivity.returnSelected((CcardHistoryModel) msg.obj);
                break;
            // A long press; the model passed to confirmSelection keeps the row index the delete
            // path later reads.
            case 0xFFFF04:
                superTransferPayerFavouriteActivity.confirmSelection((CcardHistoryModel) msg.obj);
                break;
        }
    }
}
