/*
 * Builds the payment confirmation model for repealing the shown order and opens the repeal screen
 * with it as the param extra. It runs only when the order record is loaded, the user is logged in
 * and the device is ready. These checks short-circuit in that order, so the device check is
 * skipped for a logged-out user.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

import com.torderel.torderel.session.DriverSession;
import com.torderel.torderel.model.PaymentConfirmModel;
import com.torderel.torderel.util.CommonUtils;

class TransactionRecordsInfoRepealClickListener implements View.OnClickListener {
	
	final TransactionRecordsInfoActiviy activity;

	TransactionRecordsInfoRepealClickListener(TransactionRecordsInfoActiviy activiy) {
		this.activity = activiy;
	}

	@Override
	public void onClick(View v) {
		if(activity.recordModel != null && activity.ensureLoggedIn() && activity.checkDeviceReady()){
    		PaymentConfirmModel confirmModel = new PaymentConfirmModel();
    		// The record number fills both the repeal and the order fields. The original, pay and
    		// trans amounts all take the full order money, so the repeal covers the whole amount.
    		confirmModel.setRepealOrderNo(activity.recordNo);
    		confirmModel.setOrderNo(activity.recordNo);
    		confirmModel.setOriginalMoney(activity.recordModel.getOrdMoney());
    		confirmModel.setPayMoney(activity.recordModel.getOrdMoney());
    		confirmModel.setTransMoney(activity.recordModel.getOrdMoney());
    		confirmModel.setOrderType(activity.recordModel.getOrdType());
    		// the payee's card (types 19, 6, 37) and the merchant (type 2) that the pay request carries
    		confirmModel.setCardNum(activity.detail.getCardNum());
    		confirmModel.setMerId(activity.recordModel.getMerId());
    		// ConfirmRepaymentActivity routes by this original type, then sends trade type "3" (repeal).
    		confirmModel.setTradeType(activity.recordModel.getOrdType());
    		confirmModel.setSwipeType(2); // SwipeCardActivity adds the user's session and reader
    		confirmModel.setIsRepealTrans(true);
    		confirmModel.setRequestCode(1001053);
    		String errorMsg = CommonUtils.getRecordTitle(activity.recordModel, activity);
    		confirmModel.setConfirmMessage(activity.getString(R.string.confirm_msg_refund,errorMsg,CommonUtils.formatAmount(activity.recordModel.getOrdMoney())));
    		
    		// Only order type 16 sets the payer id, to 2; other types leave the model's default.
    		if("16".equals(activity.recordModel.getOrdType())){
    			confirmModel.setPaymerId(2);
    		}

    		confirmModel.setMerchantId(activity.merchant.getUserId());
    		confirmModel.setCompanyId(activity.merchant.getCompanyId());
    		confirmModel.setBoxId(DriverSession.getTerminalId());
    		// The tag stored on the detail button under this key is cast to String, so it must be
    		// a String or null.
    		confirmModel.setRepealTag((String) activity.detailButton.getTag(R.id.btn_repeal_trans));
    		
    	    Intent intent = new Intent(activity, RepealTransRootActivity.class);
    	    intent.putExtra("param", confirmModel);
    	    activity.startActivity(intent);
		}
	}

}
