/*
 * Drives the favourites screen from messages sent by network replies and by list rows. It holds
 * the activity weakly and drops messages after the activity is collected. Loaded favourites are
 * kept in the shared AppState.favourites list, which the delete case later edits using the
 * position the activity remembered. Progress is dismissed per case. The selection,
 * delete-confirmation, reload and repayment-jump messages leave any dialog as it is.
 */
package com.torderel.torderel;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.torderel.torderel.model.CcardHistoryModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class FavouriteHandler extends Handler {

    private WeakReference<TransferMainBankFavouriteActivity> activityRef;

    public FavouriteHandler(TransferMainBankFavouriteActivity activity) {
        activityRef = new WeakReference<TransferMainBankFavouriteActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {

        if (activityRef == null || activityRef.get() == null) {
            return;
        }

        TransferMainBankFavouriteActivity activity = activityRef.get();
        switch (msg.what) {
            // 7 shows the empty view, as 315 also does when the last favourite is removed.
            case 7:
                activity.dismissProgress();
                activity.showEmptyView();
                break;

            case 110001:
                // 显示收藏夹
                activity.dismissProgress();

                // The unchecked cast requires obj to be an ArrayList of CcardHistoryModel. The
                // shared list is replaced, not merged.
                AppState.favourites = (ArrayList<CcardHistoryModel>) msg.obj;
                activity.showBankList(AppState.favourites);
                break;

            case 315:
                // 收藏被删除
                activity.dismissProgress();
                // position is set by FavouriteTransferClickListener before the delete request goes
                // out. The adapter is notified after the shared list changes, so the rows match
                // it.
                AppState.favourites.remove(activity.position);
                activity.adapter.notifyDataSetChanged();
                if (AppState.favourites.size() <= 0) {
                    activity.showEmptyView();
                }

                break;

            case 316:
                // 316 only starts a fresh load through the activity and dismisses nothing here.
                activity.loadFavourites();
                break;

            case 886:
                // 登录
                activity.dismissProgress();
                activity.goToLogin();
                break;

            case 4:
                // 跳转到信用卡还款界面
                Intent intentToTransferBanks = new Intent(activity, CreditRepaymentActivity.class);
                intentToTransferBanks.putExtra("credit_favorite_cardnum", (String)msg.obj);
                // With fromHome equal to 1, the repayment screen is started directly. Any other
                // value returns the intent as this screen's result. The screen finishes in both
                // cases.
                if (activity.fromHome == 1) {
                	activity.startActivity(intentToTransferBanks);
                } else {
                	activity.setResult(Activity.RESULT_OK, intentToTransferBanks);
                }
                activity.finish();
                break;
                
            case 1011:
                // 显示错误信息
                activity.dismissProgress();
                activity.showMessageText((String)msg.obj);
                break;

            // The two large codes come from list rows: one selects a favourite and the other asks
            // to confirm its deletion. Neither touches the progress dialog.
            case 16776961:
                // 收藏被选择
                activity.returnFavourite((CcardHistoryModel)msg.obj);
                break;

            case 16776962:
                // 收藏被删除
                activity.confirmDelete((CcardHistoryModel)msg.obj);
                break;

            default:
                break;
        }

    }


}
