/*
 * Handles a payment request opened from a web link. readPartnerParams pulls the order fields from
 * the query of the launching Intent's data URI, and submitOrder checks them. The request then goes
 * either to ParterConfirmActivity as a PaymentConfirmModel or back to the partner's callback page
 * with a failure status. orderNo and orderSerial are stored in fields so the failure redirect can
 * include them. onCreate must run initViews before initTitle, because initTitle writes to
 * titleView and then starts the parsing.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.torderel.torderel.model.PaymentConfirmModel;
import com.torderel.torderel.util.CommonUtils;

import java.util.TreeMap;

public class ParterRequestWapActivity extends BaseActivity {
	private TextView titleView;
	private String orderNo;
	private String orderSerial;
	
	private void initTitle() {
		titleView.setText(R.string.parter_wap_title);
		readPartnerParams();
	}

	/**
	 * 
	 * <p><b>Title</b>: submitOrder</p>
	 * <p>Description: 提交订单数据信息</p>
	 * @param partnerId         合作商ID
	 * @param bizType           业务类型
	 * @param orderNo           商户订单号
	 * @param orderAmount       商户订单金额
	 * @param orderSerial       流水号
	 * @param goodsName         商品名称
	 * @param callbackUrl       商户回调地址
	 */
	private void submitOrder(String partnerId, String bizType, String orderNo, 
		String orderAmount, String orderSerial, String goodsName, String callbackUrl) {
		// Without a callback or partner id there is no page to report to, so the screen just
		// closes with an error.
		if (!CommonUtils.isValidString(callbackUrl) || !CommonUtils.isValidString(partnerId)) {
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
			payInfo.setParterId(partnerId);
			payInfo.setBizType(bizType);
	    	payInfo.setOrderNo(orderNo);
	    	payInfo.setPayMoney(orderAmount);
	    	payInfo.setOrdSerial(orderSerial);
	    	payInfo.setCallBackURL(callbackUrl);
	    	payInfo.setTradeType("18");
	    	// Same fixed values as the app entry screen; only the partner flag differs.
	    	payInfo.setParterFlag("WAP");
	    	payInfo.setOrderType("16");
	    	payInfo.setSwipeType(2);
	    	payInfo.setGoodsName(goodsName);
	    	
			Intent intent = new Intent(this, ParterConfirmActivity.class);
			intent.putExtra("param", payInfo);
			startActivity(intent);
			finish();
		} else {
			// 参数合法，校验失败，向合作商回调报错
			TreeMap<String, String> paramMap = new TreeMap<String, String>();
			paramMap.put("orderNo", this.orderNo);
			paramMap.put("orderSerial", this.orderSerial);
			paramMap.put("payStatus", "-1");
			redirectToWap(callbackUrl, paramMap);
		}
    }
	
	private void redirectToWap(String callbackUrl, TreeMap<String, String> paramMap) {
		// The callback joined with the failure query is shown inside this app's ParterWapActivity,
		// which loads a valid callbackUrl extra directly.
		String redirectUrl = CommonUtils.joinUrl(callbackUrl, CommonUtils.buildQueryString(paramMap));
		if (CommonUtils.isValidString(redirectUrl)) {
			Intent intent = new Intent(this, ParterWapActivity.class);
			intent.putExtra("callbackUrl", redirectUrl);
			startActivity(intent);
            finish();
		} else {
			// 当callbackUrl出错时，业务直接处理失败
			finish();
		}
	}
	
    private void readPartnerParams() {
    	try {
	    	// getData() is null when the Intent carries no URI; the exception that follows, like
	    	// any other here, is caught and ends the screen with an error.
	    	Uri uri = getIntent().getData();
	    	String callbackUrl = uri.getQueryParameter("callbackUrl");
	    	String partnerId = uri.getQueryParameter("parterId");
	    	String bizType = uri.getQueryParameter("bizType");
	    	orderNo = uri.getQueryParameter("orderNo");
	    	String orderAmount = uri.getQueryParameter("orderAmount");
	    	String goodsName = uri.getQueryParameter("goodsName");
	    	orderSerial = uri.getQueryParameter("orderSerial");
			submitOrder(partnerId, bizType, orderNo, orderAmount, orderSerial, goodsName, callbackUrl);
    	} catch (Exception e) {
			finish();
			showMessage(R.string.error_got_order_info);
    	}
    }
    
    private void initViews() {
		titleView = (TextView) findViewById(R.id.text_view_title);
    }
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parter_request_wap);
        initViews();
        initTitle();
    }
}
