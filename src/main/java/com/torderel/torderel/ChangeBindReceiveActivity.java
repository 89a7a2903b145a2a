/*
 * Lets the merchant resubmit settlement bank details, with the "param" extra choosing the mode:
 * type 2 changes the settlement bank and type 3 sets the sett_bond title. init wires a bank picker
 * on the bank text and a submit listener on the complete button. The picked bank comes back
 * through onActivityResult as bankId and a bank name. submitBind sends the card number, bank name
 * and mobile through ApiClient.authUser with the merchant's session and identity. For type 2,
 * submit writes bankId, the bank name and the dash-stripped card number to the merchant and to the
 * local UserInfoDao record.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.torderel.torderel.dao.UserInfoDao;
import com.torderel.torderel.util.CommonUtils;

public class ChangeBindReceiveActivity extends BaseActivity {
	
	private int type;
	String bankId;
	Handler handler;
	TextView bankText;
	AQuery query;

	@SuppressWarnings("deprecation")
	private View.OnClickListener bankClickListener = new ChangeBindReceiveBankClickListener(this);
	private View.OnClickListener submitClickListener = new ChangeBindReceiveSubmitListener(this);

	private void initBankView() {
		bankText = (TextView) ChangeBindReceiveActivity.this.findViewById(R.id.modify_receive_bank);
	}

	void handleBindMessage(Message msg) {
		dismissProgress();
		showToast((String) msg.obj);
	}	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_bind);
		initBankView();
		init();	
	}	

	/**
	 * 提交认证，更改结算银行
	 * 
	 * @param cardNum
	 * @param bankName
	 * @param mobile
	 */
	final void submitBind(String cardNum, String bankName, String mobile) {
		// Nothing is sent when no merchant is logged in; the last argument is always "2", whatever
		// the type is.
		if (merchant != null) {
			ApiClient.authUser(this, new ChangeBindReceiveAuthResponseHandler(this), merchant
					.getSesskey(), merchant.getUserName(), merchant
					.getIdFullCard(), cardNum, bankName, mobile, "2");
		}
	}

	private void init() {
		this.handler = new ChangeBindReceiveHandler(this);
		this.query= new AQuery(this);
		query.id(R.id.modify_receive_cardholder).text(merchant.getUserName());
		// Any value other than 2 or 3, including the default 0 when the extra is missing, keeps
		// the layout's own title.
		type = this.getIntent().getIntExtra("param",0);
		bankText = (TextView) ChangeBindReceiveActivity.this.
				findViewById(R.id.modify_receive_bank);
		bankText.setOnClickListener(bankClickListener);

		if(type == 2) {
			query.id(R.id.tv_title).text(R.string.sett_receive_bank);
			query.id(R.id.complete_btn).text(R.string.sett_receive_bank);
		}
		else if(type == 3) {
			query.id(R.id.tv_title).text(R.string.sett_bond);
		}
		query.id(R.id.complete_btn).clicked(submitClickListener);		
	}

	@SuppressWarnings("deprecation")
	final void submit(){
		progressDialog.dismiss();
		switch (type) {
		case 2:
			showMessage(R.string.sett_change_success);
			String cardNum = CommonUtils.removeDashes(query.id
					(R.id.modify_receive_bank_card).getText().toString());
			String bankName = bankText.getText().toString();
			// bankId is set only in onActivityResult, so it is still null here unless a bank was
			// picked.
			merchant.setBankId(bankId);
			merchant.setBankName(bankName);
			merchant.setCardNum(cardNum);
			UserInfoDao.getInstance(this).updateBankCard(bankId, bankName,
					cardNum, merchant.getUserAccount());
			finish();
			break;
		case 3:
			showMessage(R.string.sett_underwrite_success);
			break;
		}
		finish();
	}
	
	final void onSuccessResponse(){
		dismissProgress();
		goToLogin();
	}	
	final void onFailureResponse(){
		dismissProgress();
		showMessage(R.string.err_server_response);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) 
		{
			// Stored as a decimal string: 42L becomes "42", and a missing extra gives "0".
			bankId = "" + data.getLongExtra("bankId", 0L);
			bankText.setText(data.getStringExtra("bankName"));
			bankText.setTextColor(getResources().getColor(R.color.text_gray_font));
		}
	}
}
