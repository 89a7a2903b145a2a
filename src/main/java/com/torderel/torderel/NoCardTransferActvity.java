/*
 * Shows the no-card transfer screen: sets the title, hands agreement-text clicks to a
 * NoCardTransferAgreementListener and pushes this activity onto AppState.activityStack.
 */
package com.torderel.torderel;

import android.os.Bundle;

import com.androidquery.AQuery;

/**
 * 无卡转账主页面
 */
public class NoCardTransferActvity extends BaseActivity {
	private AQuery query;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_no_card_transfer);
		
		query = new AQuery(this);
		// 标题
		query.find(R.id.text_view_title).text(R.string.no_card_transfer_title);
		// 协议按钮
		query.find(R.id.noCard_agreementTV).clicked(new NoCardTransferAgreementListener(this));
		AppState.activityStack.add(this);
	}
	
}
