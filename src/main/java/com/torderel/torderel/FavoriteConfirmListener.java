/*
 * Confirm button of the delete dialog: closes the dialog, shows a cancelable progress dialog and
 * asks the server to delete the card at the chosen position.
 */
package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.ui.MessageDialog;

class FavoriteConfirmListener implements View.OnClickListener{
	final CreditFavoriteActivity activity;
	final String position;
	final MessageDialog dialog;
	FavoriteConfirmListener(CreditFavoriteActivity act, MessageDialog dlg, String pos){
		this.activity = act;
		this.dialog = dlg;
		this.position = pos;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.progressDialog = activity.showProgress(activity.getString(R.string.card_deleting));
		activity.progressDialog.setCancelable(true);
		// The text must be a decimal index or parseInt throws; the index selects the entry of
		// AppState.gameCardInfos whose card number is sent.
		activity.selectedIndex = Integer.parseInt(position);
		activity.deleteMode = "1";
		ApiClient.deleteCardHistory(activity,
				activity.uiHandler, activity.merchant.getSesskey(), "2", "1", AppState.gameCardInfos.get(activity.selectedIndex).getCardNum());
	}
}
