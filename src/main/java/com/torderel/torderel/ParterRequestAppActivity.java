/*
 * Entry point for a partner app's payment request, with no layout of its own. It reads a
 * seven-item string list extra and checks it. It then either forwards a PaymentConfirmModel to
 * ParterConfirmActivity or starts the partner's callback action with a failure status.
 * partnerOrderNo and orderSerial are kept in fields because the failure reply reuses them. A
 * missing or wrong-sized list, or any exception while reading it, finishes the screen with an
 * error message.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.os.Bundle;

import com.torderel.torderel.model.PaymentConfirmModel;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.LogStub;

import java.util.ArrayList;

public class ParterRequestAppActivity extends BaseActivity {
    private String partnerOrderNo;
    private String orderSerial;
    
    private void readPartnerParams() {
		try {
	 		//parterId,bizType,orderNo,orderAmount,orderSerial,goodsName,callbackUrl
			ArrayList<String> paramList = getIntent().getStringArrayListExtra("PARTER_PAY_PARAM");
			LogStub.logMessage(paramList.toString());
			
			// Exactly seven items are required, in the order listed above; a null, empty or
			// differently sized list stops here.
			if (paramList == null || paramList.isEmpty() || paramList.size() != 7) {
				finish();
				showMessage(R.string.error_got_order_info);
				return;
			}
			
			// 第一个参数是商户ID
			String parterId = paramList.get(0);
			// 第二个参数是业务类型
			String bizType = paramList.get(1);
			// 第三个参数是商户订单号
			partnerOrderNo = paramList.get(2);
			// 第四个参数是订单金额
			String orderAmount = paramList.get(3);
			// 第五个参数是流水号
			orderSerial = paramList.get(4);
			// 第六个参数是商品名
			String goodsName = paramList.get(5);
			// 第七个参数是回调地址
			String callbackUrl = paramList.get(6);
			submitPayRequest(parterId, bizType, partnerOrderNo, orderAmount, orderSerial, goodsName, callbackUrl);
		} catch (Exception e) {
			finish();
			showMessage(R.string.error_got_order_info);
		}
    }
    
    private void submitPayRequest(String parterId, String bizType, String orderNo, 
    	String orderAmount, String orderSerial, String goodsName, String callbackUrl) {
		// callbackUrl is later used as an Intent action, so without it or a partner id no reply
		// can be sent and the screen only closes with an error.
		if (!CommonUtils.isValidString(callbackUrl) || !CommonUtils.isValidString(parterId)) {
			finish();
			showMessage(R.string.error_got_order_info);
			return;
		}
		
		// 参数合法，校验通过
		if (CommonUtils.isValidString(bizType) 
			&& CommonUtils.isValidString(orderNo)
			&& CommonUtils.isValidString(orderAmount)
			&& CommonUtils.isValidString(orderSerial)) {
	    	PaymentConfirmModel payInfo = new PaymentConfirmModel();
			payInfo.setParterId(parterId);
			payInfo.setBizType(bizType);
	    	payInfo.setOrderNo(orderNo);
	    	payInfo.setPayMoney(orderAmount);
	    	payInfo.setOrdSerial(orderSerial);
	    	payInfo.setCallBackURL(callbackUrl);
	    	// Fixed trade type, partner flag, order type and swipe type; the WAP entry screen uses
	    	// the same values except for the flag "WAP".
	    	payInfo.setTradeType("18");
	    	payInfo.setParterFlag("APP");
	    	payInfo.setOrderType("16");
	    	payInfo.setSwipeType(2);
	    	payInfo.setGoodsName(goodsName);
	    	LogStub.logMessage(payInfo.toString());
	    	
			Intent intent = new Intent(this, ParterConfirmActivity.class);
			intent.putExtra("param", payInfo);
			startActivity(intent);
			finish();
		} else {
			// 参数合法，校验失败
			ArrayList<String> paramList = new ArrayList<String>();
			paramList.add(0, partnerOrderNo);
			paramList.add(1, this.orderSerial);
			paramList.add(2, "-1");
			LogStub.logMessage(paramList.toString());
			Intent intent = new Intent(callbackUrl);
			intent.putStringArrayListExtra("PARTER_PAY_STATUS_PARAM", paramList);
			startActivity(intent);
			finish();
		}
    }
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readPartnerParams();
    }
}
