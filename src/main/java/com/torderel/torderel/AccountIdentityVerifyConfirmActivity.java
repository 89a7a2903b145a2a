/*
 * Confirmation screen for real-name verification: it shows the details passed in the param
 * string-array extra and submits them. Indexes 2, 3, 5 and 6 hold name, ID number, bank name and
 * card number; 4 and 7 are sent too. submitIdentity sends them with the session key.
 * handleSaveResult copies them into the merchant, saves it through UserInfoDao and shows a waiting
 * dialog.
 */
package com.torderel.torderel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.androidquery.AQuery;
import com.torderel.torderel.ui.MessageDialog;
import com.torderel.torderel.dao.UserInfoDao;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.DialogHelper;

/**
 * 真实性认证确认页 <br/>
 */
public class AccountIdentityVerifyConfirmActivity extends BaseActivity {

	private AQuery query;
	/** 填写的账户信息*/
	String[] params;
	Handler handler;
	private View.OnClickListener confirmClickListener = new AccountIdentityVerifyConfirmClickListener(
			this);
	/**
	 * 真实性认证确认页
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_in_right, R.anim.zoom_out);
		setContentView(R.layout.activity_account_identity_m_confirm);
		initView();
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.zoom_in, R.anim.slide_out_right);
	}
	
	/**
	 * 初始化视图
	 */
	private void initView() {
		handler = new IdentityVerifyHandler(this);
		query = new AQuery(this);
		query.id(R.id.main_title_text).text(R.string.activity_title_identity_verify);
		// The caller must pass the param extra with at least eight strings, since submitIdentity
		// reads up to index 7; indexes 0 and 1 are not read here.
		params = getIntent().getStringArrayExtra("param");
		query.id(R.id.account_info_real_name).text(params[2]); // 姓名
		query.id(R.id.account_info_card_id_no).text(params[3]); // 身份证号
		query.id(R.id.account_info_bank_name).text(params[5]); // 银行名称
		query.id(R.id.account_info_bank_id).text(CommonUtils.formatPhoneNumber(params[6])); // 银行卡号
		query.id(R.id.account_verify_next).clicked(confirmClickListener);
	}
	
	/**
	 * 保存认证结果
	 * @param msg
	 */
	final void handleSaveResult(Message msg){
		// The message text is stored as the auth date before the merchant record is saved.
		dismissProgress();
		String message = (String)msg.obj;
		merchant.setAuthDate(message);
		merchant.setBankName(params[5]);
		merchant.setIdCard(params[3]);
		merchant.setUserName(params[2]);
		merchant.setCardNum(params[6]);
		// A non-null bank id makes AccountIdentityVerifyActivity show this merchant as verified.
		merchant.setBankId(params[4]);
		UserInfoDao dao = UserInfoDao.getInstance(this);
		dao.save(merchant);
		MessageDialog dialog = DialogHelper.showMessageDialogById(this, R.string.idt_msg_m_wait);
		dialog.setExtraButtonListener(new AccountIdentityDialogOkListener(this, dialog));
	}

	/**
	 * 提交实名认证
	 * @param params
	 */
	final void submitIdentity(String[] params){
		// The params argument shadows the field; with no merchant nothing is sent.
		if(merchant != null){
			ApiClient.authUser(this, new AccountIdentityVerifyResponseHandler(this),
					merchant.getSesskey(), 
					params[2], //姓名
					params[3], //身份证号
					params[4],
					params[5], //银行名称
					params[6], //银行卡号
					params[7]);
		}
	}
	
	/**
	 * 提示连接失败
	 */
	final void showConnectionError(){
		dismissProgress();
		MessageDialog dialog = DialogHelper.showMessageDialogById(this, R.string.error_conn_box);
		dialog.setExtraButtonListener(new DialogDismissFinishListener(this, dialog));
	}
	
	/**
	 * 展示校验失败信息
	 * @param msg
	 */
	final void showVerifyError(Message msg){
		dismissProgress();
		// The text from msg.obj is shown as it is, and the cast requires it to be a String.
		MessageDialog dialog = DialogHelper.showMessageDialog(this, (String)msg.obj);
		dialog.setExtraButtonListener(new AccountIdentityDialogCancelListener(this, dialog));
	}
}
