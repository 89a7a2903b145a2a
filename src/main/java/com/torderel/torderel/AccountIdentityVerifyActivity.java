/*
 * Real-name verification screen for a merchant account. initView branches on merchant.getBankId().
 * When it is set, the verified body shows the masked name and ID number, the formatted card number
 * and the stored bank data, and both next buttons are hidden. Otherwise the form body is shown,
 * and the bank selector and verify button get their listeners. A picked bank comes back through
 * onActivityResult as bankId and bankName; in QRP mode a bankId of 0 brings up a dialog.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.torderel.torderel.ui.MessageDialog;
import com.torderel.torderel.util.CommonUtils;

/**
 *	企业账户实名认证 <br/>
 */
public class AccountIdentityVerifyActivity extends BaseActivity {
	/** 银行列表*/
	private View.OnClickListener bankClickListener = new AccountIdentityBankListListener(this);
	/** 认证*/
	private View.OnClickListener verifyClickListener = new AccountIdentityVerifyClickListener(this);
	/** 银行名称*/
	TextView bankNameView;
	
	/** 开户行*/
	Long bankId = 0L;
	/** 银行名称参数, sent as bank */
	ClearTextEditView bankCellphoneInput;
	/**
	 * 企业账户实名认证
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_in_right, R.anim.zoom_out);
		setContentView(R.layout.activity_account_identity_m);
		initView();
	}
	
	@Override
	public void finish() {
		// Every way out plays the reverse of the animation from onCreate.
		super.finish();
		overridePendingTransition(R.anim.zoom_in, R.anim.slide_out_right);
	}
	
	/**
	 * AQuery wrapper over this activity, created in initView to find and fill views by id.
	 */
	private AQuery query;
	/** 从哪个页面过来的参数,QRP */
	private boolean qrpMode; 
	/** 不允许其它开户行选项*/
	boolean hideOtherBank;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, and its intent is read without a null check.
		if(resultCode == RESULT_OK){
			// A missing bankId extra reads as 0, the same value the QRP check below rejects.
			bankId = data.getLongExtra("bankId", 0);
			bankNameView.setText(data.getStringExtra("bankName"));
			bankNameView.setTextColor(getResources().getColor(R.color.app_header_grey));
			// The dialog only informs; bankId and the shown name keep what was picked.
			if(bankId == 0 && qrpMode){//QRP不允许开具其它开户行账户
				MessageDialog dialog = new MessageDialog(this);
				dialog.setMessageRes(R.string.account_do_not_support_other_bank);
				dialog.showExtraButtonDismiss();
				dialog.show();
			}
			// After any successful pick, focus moves to the bank-name field, which is made
			// focusable in touch mode first so the request can take effect.
			ClearTextEditView bankCode = (ClearTextEditView) findViewById(R.id.account_bank_name_params);
			bankCode.setFocusable(true);
			bankCode.setFocusableInTouchMode(true);
			bankCode.requestFocusFromTouch();
			bankCode.requestLayout();
			bankCode.requestFocus();
		}
	}
	
	/**
	 * 初始化视图
	 */
	private void initView() {
		query = new AQuery(this);
		query.id(R.id.main_title_text).text(R.string.activity_title_identity_verify);
		String param = getIntent().getStringExtra("param");
		// Defaults to true when the caller gives no hideOtherBank extra.
		hideOtherBank = getIntent().getBooleanExtra("hideOtherBank", true);
		// Only the exact text qrp turns on QRP mode; otherwise it stays false.
		if(CommonUtils.isValidString(param) && param.equals("qrp")){
			qrpMode = true;
		}
		// Verification is judged by the merchant's stored bank id, which the confirm screen sets
		// on success.
		boolean verified = merchant.getBankId() != null;
		if (verified) {// 已经认证
			query.id(R.id.account_info_verify_body).visible();
			query.id(R.id.account_name_body).gone();
			query.id(R.id.account_info_real_name).text(CommonUtils.maskString(merchant.getUserName())); // 姓名
			query.id(R.id.account_info_card_id_no).text(CommonUtils.maskMiddle(merchant.getIdCard())); // 身份证号
			String bankName = merchant.getBankName();
			query.id(R.id.account_info_bank_name).text(bankName); // 银行名称
			String bankCardNo = merchant.getCardNum();
			query.id(R.id.account_info_bank_id).text(CommonUtils.formatCardNumber(bankCardNo)); // 银行号
			String bankBranch = merchant.getBankId();
			query.id(R.id.account_info_bank_branch).text(bankBranch); //开户行
			query.id(R.id.account_name_verify_next).gone();
			query.id(R.id.account_name_verify_next_wait).gone();
		} else {// 未认证，需要显示银行列表等
			query.id(R.id.account_name_body).visible();
			// Only this branch binds bankNameView and bankCellphoneInput, so both stay null on the
			// verified screen.
			query.id(R.id.account_name_verify_next_wait).clicked(verifyClickListener);
			this.bankNameView = (TextView) findViewById(R.id.account_real_bank_branch_text);
			bankNameView.setOnClickListener(bankClickListener);
			bankCellphoneInput = (ClearTextEditView) findViewById(R.id.account_bank_name_params);
		}
	}
}
