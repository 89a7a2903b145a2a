/*
 * When clicked, builds a PaymentConfirmModel from the activity's order, payer and merchant data
 * and starts SwipeCardActivity with it under the extra "param". This happens only if the activity
 * confirms both login and device readiness. It also writes the shared static AppState.tabIndex
 * according to the order type before the swipe screen opens.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

import com.torderel.torderel.model.PaymentConfirmModel;
import com.torderel.torderel.session.DriverSession;

class PayerSwipeClickListener implements View.OnClickListener {
	final QrTransOrderInfoPayerActivity activity;

	PayerSwipeClickListener(QrTransOrderInfoPayerActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		if(activity.ensureLoggedIn()){
		    if(activity.checkDeviceReady()){
		        // Pay
		        PaymentConfirmModel request  = new PaymentConfirmModel();
		        request.setOrdSerial(activity.orderInfo.getOrderSerial());
		        request.setOrderNo(activity.orderInfo.getOutTradeNo());

		        // Concatenating with an empty string turns the numeric order money into the string
		        // the model expects.
		        request.setOrderMoney("" + activity.orderInfo.getOrderMoney());
		        request.setRemarkFour(activity.payerInfo.getPayeeId());

		        // common parameter
		        request.setTradeType("18");

		        // Order type 0 maps to "15", 1 to "17", and 2 or 3 to "39". Types 1 to 3 also copy
		        // the order serial into the random serial field. For example, type 3 gives "39"
		        // and tabIndex 1001051. Any other type leaves the model's order type and
		        // AppState.tabIndex unchanged.
		        if(activity.orderInfo.getOrderType() ==0){
		            request.setOrderType("15");
		            AppState.tabIndex = 1001008;
		        }else if(activity.orderInfo.getOrderType() ==1){
		            request.setOrderType("17");
		            request.setOrderSerialRandom(activity.orderInfo.getOrderSerial());
		            AppState.tabIndex = 1001009;
		        } else if(activity.orderInfo.getOrderType() ==2 || activity.orderInfo.getOrderType() == 3){
		            request.setOrderType("39"); 
		            request.setOrderSerialRandom(activity.orderInfo.getOrderSerial());  
		            AppState.tabIndex = 1001051;			        
		        }

		        request.setMerName(activity.orderInfo.getMerchantName());
		        request.setParterId(activity.orderInfo.getParterId());
		        request.setParterFlag("APP");
		        request.setParterId(activity.orderInfo.getParterId());
		        request.setSesskey(activity.merchant.getSesskey());
		        request.setUserId(activity.merchant.getUserId());
		        request.setBoxId(DriverSession.getBoxId());

		        request.setRemarkFive(activity.payerInfo.getReason());
		        request.setCallBackURL("COM.TORDEREL.TORDEREL_QRPOS.PAY_STATUS");

		        Intent intent = new Intent(activity,SwipeCardActivity.class);
		        intent.putExtra("param", request);
		        activity.startActivity(intent);
		    }

		}
	}
}
