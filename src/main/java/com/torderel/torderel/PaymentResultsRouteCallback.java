/*
 * Decides where the user goes after a payment result, based on the activity's payTypeCode string.
 * Code "8" opens the card-swipe screen. Most other codes reopen the matching payment screen with
 * FLAG_ACTIVITY_CLEAR_TOP and close the result screen. Code "37" branches again on the payStatus
 * extra, and unknown codes fall back to MainTabActivity. payTypeCode must be non-null, since every
 * branch calls equals on it.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.content.SharedPreferences;

import com.torderel.torderel.app.supertransfer.SuperTransferActivity;
import com.torderel.torderel.model.PaymentConfirmModel;

class PaymentResultsRouteCallback implements StringsConsumer {
	final PaymentResultsClickListener parent;

	PaymentResultsRouteCallback(PaymentResultsClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void accept(String... options) {
		// The result screen finishes here whether or not the device check passes; the swipe screen
		// gets a new PaymentConfirmModel with swipe type 1.
		if (parent.activity.payTypeCode.equals("8")) {
			if (parent.activity.checkDeviceReady()) {
				PaymentConfirmModel paymentConfirmModel = new PaymentConfirmModel();
				paymentConfirmModel.setSwipeType(1);
				Intent swipeIntent = new Intent(parent.activity,
						SwipeCardActivity.class);
				swipeIntent.putExtra("param", paymentConfirmModel);
				parent.activity.startActivity(swipeIntent);
			}
			parent.activity.finish();
		} else {
			Intent intent = null;

			if (parent.activity.payTypeCode.equals("2")) {
				intent = new Intent(parent.activity, PhoneRechargeActivity.class);
			} else if (parent.activity.payTypeCode
					.equals("1")) {
				intent = new Intent(parent.activity, CreditRepaymentActivity.class);
			} else if (parent.activity.payTypeCode.equals("19")) {
				intent = new Intent(parent.activity, TransferActivity.class);
			} else if (parent.activity.payTypeCode.equals("6")) {
				intent = new Intent(parent.activity, TransferMainBanksActivity.class);
	        } else if (parent.activity.payTypeCode.equals("35")) {
	        	// Code 35 opens the same bank transfer screen as code 6, but first sets the shared
	        	// AppState.tabIndex.
	        	AppState.tabIndex = 1001052;
				intent = new Intent(parent.activity, TransferMainBanksActivity.class);
			} else if (parent.activity.payTypeCode.equals("3")) {
				intent = new Intent(parent.activity, WaterPaymentActivity.class);
			} else if (parent.activity.payTypeCode.equals("4")) {
				intent = new Intent(parent.activity,
						ElectricityPaymentActivity.class);
			} else if (parent.activity.payTypeCode.equals("5")) {
				intent = new Intent(parent.activity, GasPaymentActivity.class);
			} else if (parent.activity.payTypeCode
					.equals("18")) {
				intent = new Intent(parent.activity,
						BroadbandPaymentActivity.class);
			} else if (parent.activity.payTypeCode.equals("22")) {
				intent = new Intent(parent.activity, QQActivity.class);
			} else if (parent.activity.payTypeCode.equals("27")) {
				intent = new Intent(parent.activity, ZhiFuBaoActivity.class);
			} else if (parent.activity.payTypeCode.equals("28")) {
				intent = new Intent(parent.activity, GameRechargeActivity.class);
			} else if (parent.activity.payTypeCode.equals("31")) {
				intent = new Intent(parent.activity, GoodsPurchaseActivity.class);
			} else if (parent.activity.payTypeCode.equals("34")) {
				intent = new Intent(parent.activity, YiFundActivity.class);
			} else if (parent.activity.payTypeCode.equals("37")) {
				// The payStatus extra must be present for code 37, because equals is called on it
				// directly.
				if( parent.activity.getIntent().getStringExtra("payStatus").equals("1055") ) {
					intent = new Intent(parent.activity, MainTabActivity.class);
					// With payStatus 1055, timeoutFlag is saved as true in the
					// SuperTransferTimeoutFlag preferences. MainTabActivity then opens without
					// CLEAR_TOP, and the method returns early.
					SharedPreferences sharedPreferencesTimeoutFlag = parent.activity.getSharedPreferences("SuperTransferTimeoutFlag", parent.activity.MODE_PRIVATE );
					SharedPreferences.Editor timeoutFlagEditor = sharedPreferencesTimeoutFlag.edit();
					timeoutFlagEditor.putBoolean("timeoutFlag", true );
					timeoutFlagEditor.commit();

					parent.activity.startActivity(intent);
					parent.activity.finish();
					return;
				} else {
					intent = new Intent(parent.activity, SuperTransferActivity.class);
				}
			} else {
				// Unknown codes leave intent null, so MainTabActivity starts without CLEAR_TOP and
				// the result screen is not finished.
				parent.activity.startActivity(new Intent(parent.activity, MainTabActivity.class));
			}

			if (intent != null) {
				// For example, code "3" arrives here with a WaterPaymentActivity intent, which
				// clears any activities above an existing instance before the result screen
				// closes.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				parent.activity.startActivity(intent);
				parent.activity.finish();
			}
		}
	}
}
