/*
 * Collects a mobile number and a recharge amount, then passes them in a PaymentConfirmModel to
 * PhoneRechargeConfirmActivity. On creation the submit button starts disabled while ApiClient
 * fetches the amount list and PhoneNumRecordDao supplies the merchant's recent numbers. The amount
 * reply reaches handleOperatorList through the handler, which fills the spinner and enables
 * submit. A number can be typed, picked from the recent list, or read from a contact in
 * onActivityResult, where normalizePhone keeps eleven digits. After a successful recharge query,
 * phoneQuerySuccessCallback stores the number among the recent ones and opens the confirm screen.
 */
package com.torderel.torderel;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torderel.torderel.dao.PhoneNumRecordDao;
import com.torderel.torderel.model.PaymentConfirmModel;
import com.torderel.torderel.model.SessionInfo;
import com.torderel.torderel.ui.MessageDialog;
import com.torderel.torderel.ui.MySpinner;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.DialogHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PhoneRechargeActivity extends BaseActivity {
	private View footerView;
	private RelativeLayout contentLayout;
	private ViewStub emptyStub;
	private TextView titleView;
	EditText phoneEdit;
	MySpinner operatorSpinner;
	private Button submitButton;
	private Button contactButton;
	/**
	 * Whether the recent-number list is showing; hideRecentList clears it together with hiding the
	 * view.
	 */
	private boolean listVisible;
	ListView listView;
	/**
	 * Rows read by loadRecentPhones; positions match the list rows because the footer is added
	 * after them, so showMessageForDeleteRecord can index this list by row position.
	 */
	ArrayList<SessionInfo> recentPhones;
	PhoneRechargeRecentAdapter recentAdapter;
	/**
	 * readContact resets this to an empty string when the contact cursor has the phone-count
	 * column; startConfirm copies it into the outgoing model.
	 */
	String phoneNumber;
	Handler handler;
	/**
	 * Set in onStart from an incoming model as a formatted amount; startConfirm turns it back with
	 * CommonUtils.yuanToFen.
	 */
	String amount;
	private PaymentConfirmModel payInfo;

	/**
	 * Amount strings from the server shown in the spinner; a null list closes the screen.
	 */
	private ArrayList<String> operators;
	
	private View.OnClickListener footerClickListener= new PhoneRechargeResetListener(this);
	
	private View.OnClickListener contactClickListener= new PhoneContactPickListener(this);
	
	private View.OnTouchListener touchListener= new PhoneRechargeOutsideTouchListener(this);
	
	public  TextWatcher phoneWatcher= new PhoneTextWatcher(this);
	
	private AdapterView.OnItemClickListener itemClickListener= new PhoneRechargeItemClickListener(this);
	
	private View.OnClickListener submitClickListener= new PhoneRechargeSubmitListener(this);

	/**
	 * Finds the first entry equal to "100.00" so the spinner opens on it; e.g. ["50.00","100.00"]
	 * gives 1, while no match or an empty list gives 0.
	 */
	private int getAmountIndex(ArrayList<String> operators) {
		int index=0;
		for(int i=0;i<operators.size();i++){
			if(operators.get(i).equals("100.00")){
				index=i;
				break;
			}
		}
		return index;
	}

	/**
	 * Used when the amount list fails to load: clears progress, shows the load-failure message and
	 * closes the screen.
	 */
	final void finishWithFailure() {
		dismissProgress();
		showMessage(R.string.data_load_fail);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply is read; any exception from the query or from readContact is
		// swallowed, so a failed pick leaves the screen open.
		if (resultCode == RESULT_OK) {
			try {
				Uri contactData = data.getData();
				Cursor cursor = managedQuery(contactData, null, null, null, null);
				readContact(cursor);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Reads only the first row of the picked contact, and does nothing when the phone-count column
	 * is missing. One number goes straight into the field after normalizePhone; several open a
	 * chooser whose tap reaches onNumberChosen; none shows a toast and clears the field.
	 */
	private void readContact(Cursor cursor) {
		ArrayList<String> phones = new ArrayList<String>();
		cursor.moveToFirst();
		int hasPhone = 0;
		int idx = cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
		if (idx != -1) {
			hasPhone = cursor.getInt(idx);
			phoneNumber = "";
			if (hasPhone > 0) {
				String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
				// Selects the phone rows of this contact by joining its id into the selection
				// text.
				Cursor phone = getContentResolver().query(
						ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						null,
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID
								+ " = " + id, null, null);
				try {
				boolean moveToFirst = phone.moveToFirst();
				if (moveToFirst) {
					while (!phone.isAfterLast()) {
						String number = phone.getString(phone
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						phones.add(number);
						phone.moveToNext();
					}

					if (phones.size() == 1) {// 只有一个号码的时候
						phoneEdit.setText(normalizePhone(phones.get(0)));
					} else {// 多个号码的时候,让用户选择号码
						// The chooser lists the raw numbers; they are normalized only after one is
						// tapped.
						String[] numbers = new String[phones.size()];
						for (int i = 0; i < phones.size(); i++) {
							numbers[i] = phones.get(i);
						}
						AlertDialog.Builder builder = new AlertDialog.Builder(
								this);
						builder.setTitle(R.string.choose_num)
								.setItems(numbers,
										new PhoneRechargeOperatorPickListener(this, numbers))
								.show();
					}
				}
				} finally {
					// Runs whether reading succeeded or threw, so the phone cursor is closed
					// either way.
					if (!phone.isClosed()) {
						phone.close();
					}
				}
			} else {// 无电话号码时
				DialogHelper.showToast(this,
						R.string.message_select_another_person);
				phoneEdit.setText("");
			}
		}
	}

	/**
	 * Called from the chooser; which is the tapped index into the same numbers array shown in it.
	 */
	public void onNumberChosen(int which, String[] numbers) {
		phoneEdit.setText(normalizePhone(numbers[which]));
	}

	public void setContactVisible(boolean visible) {
		if (visible) {
			PhoneRechargeActivity.this.contactButton.setVisibility(View.VISIBLE);
		} else {
			PhoneRechargeActivity.this.contactButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Strips every non-digit, then keeps the last eleven digits of a longer string and empties a
	 * shorter one; e.g. 13 digits keep their last 11, 10 digits become "". The result must also
	 * pass CommonUtils.isValidPhone, or a message is shown and "" is returned.
	 */
	public String normalizePhone(String phone) {
		phone = phone.replaceAll("[^0-9]", "");
		int len = phone.length();
		if (len > 11) {
			phone = phone.substring(len - 11, len);
		} else if (len < 11) {
			phone = "";
		}
		if (!CommonUtils.isValidPhone(phone)) {
			showMessage(R.string.check_phone);
			phone = "";
		}
		return phone;
	}

	final void hideRecentList() {
		listView.setVisibility(View.GONE);
		listVisible = false;
	}

	/**
	 * Hides the recent list before asking; the delete listener receives the dialog and the row
	 * position it refers to.
	 */
	public void showMessageForDeleteRecord(int position) {
		hideRecentList();
		MessageDialog dialog = new MessageDialog(this,
				R.style.DialogTheme);
		dialog.setTitle(R.string.dialog_title);
		String msg = String.format(getString(R.string.delete_msg), recentPhones.get(position)
				.getPhoneNum().toString());
		dialog.setMessage(msg);
		dialog.setCancelable(true);
		dialog.setButtonListeners(null, new PhoneRechargeDeleteListener(this, dialog, position));
		dialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, such as coming back from the confirm screen, so
		// submit is usable again.
		enableSubmit();
	}

	/**
	 * A null list closes the screen through finishWithFailure. Any non-null list, even an empty
	 * one, fills the spinner and enables submit.
	 */
	void handleOperatorList(Message msg) {
		operators=(ArrayList<String>) msg.obj;
		if(operators!=null) {
			setupOperators();
			enableSubmit();
		}else {
			finishWithFailure();
		}
	}
	
	final void disableSubmit() {
		submitButton.setEnabled(false);
	}
	
	private void enableSubmit() {
		submitButton.setEnabled(true);
	}
	/**
	 * Needs operators to be non-null; hiding the empty stub removes the loading placeholder once
	 * the spinner has data.
	 */
	private void setupOperators() {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.simple_text_item, operators);
		operatorSpinner.setAdapter(adapter);
		operatorSpinner.setTitle(R.string.choose_recharge_amount);
		operatorSpinner.setSelection(getAmountIndex(operators));
		emptyStub.setVisibility(View.GONE);
	}

	/**
	 * msg.obj is expected to be the error text; submit is re-enabled and progress dismissed so the
	 * user can retry.
	 */
	void handleSubmitError(Message msg) {
		enableSubmit();
		dismissProgress();
		String err = (String) msg.obj;
		showToast(err);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_phone);
		// Views must be found before initData and bindListeners use them.
		initViews();
		initData();
		bindListeners();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs after onCreate, so a number in the "param" extra replaces the merchant
		// number set in initData.
		payInfo = (PaymentConfirmModel) getIntent().getSerializableExtra(
				"param");
		if (payInfo != null) {
			phoneEdit.setText(payInfo.getMobile());
			amount = CommonUtils.formatAmount(payInfo.getProMoney());
		}
	}

	private void initViews() {
		contentLayout = (RelativeLayout) findViewById(R.id.content);
		titleView = (TextView) findViewById(R.id.menu_title);
		contactButton = (Button) findViewById(R.id.menu_contact);
		phoneEdit = (EditText) findViewById(R.id.recharge_phone_number_text);
		emptyStub = (ViewStub) findViewById(R.id.empty_stub);
		operatorSpinner = (MySpinner) findViewById(R.id.operator_spinner);
		submitButton = (Button) findViewById(R.id.submit);
		listView = (ListView) findViewById(R.id.recent_list);
	}

	private void initData() {
		// The handler is created before loadOperatorList so an early reply has somewhere to go.
		handler = new PhoneRechargeHandler(this);
		titleView.setText(lookupString(1001002));
		emptyStub.setVisibility(View.VISIBLE);
		if (merchant != null) {
			phoneEdit.setText(merchant.getUserMob());
		}
		submitButton.setText(R.string.go_next);
		// Submit stays off until handleOperatorList has an amount list, or until onResume.
		disableSubmit();
		loadOperatorList();
		AppState.activityStack.add(this);
		loadRecentPhones();
	}

	private void bindListeners() {
		contentLayout.setOnTouchListener(touchListener);
		phoneEdit.addTextChangedListener(phoneWatcher);
		contactButton.setOnClickListener(contactClickListener);
		submitButton.setOnClickListener(submitClickListener);
		listView.setOnItemClickListener(itemClickListener);
	}

	private void loadOperatorList() {
		ApiClient.getMobileMoneyList(this, new MobileRechargeMoneyListResponse(this));
	}

	/**
	 * Without a merchant or user name no list is loaded; with no stored rows the list gets no
	 * adapter or footer.
	 */
	private void loadRecentPhones() {
		if (merchant == null || merchant.getUserName() == null) {
			return;
		}
		recentPhones = PhoneNumRecordDao.getInstance(this).listByAccount(
				merchant.getUserName(), "2");
		if (recentPhones != null && recentPhones.size() > 0) {
			recentAdapter = new PhoneRechargeRecentAdapter(this,
					this, R.layout.item_for_listview_of_phones, recentPhones);
			footerView = View.inflate(this, R.layout.footer_for_listview_of_phones, null);
			// The footer is added before setAdapter, an order older Android versions require for
			// ListView footers.
			listView.addFooterView(footerView);
			listView.setAdapter(recentAdapter);
			footerView.setOnClickListener(footerClickListener);
		}
	}

	/**
	 * Spaces are removed before the number is compared or stored. With five or more stored rows, a
	 * number already present is saved again, while a new one first deletes the last row and is
	 * saved only if that delete reports a removed row; fewer rows, or a null list, save directly.
	 */
	private void saveRecentPhoneIfNeeded() {
		String newPhone = phoneEdit.getText().toString().replace(" ", "");
		if (merchant == null || merchant.getUserName() == null) {
			return;
		}
		ArrayList<SessionInfo> saved = PhoneNumRecordDao.getInstance(this).listByAccount(
				merchant.getUserName(), "5");
		if (saved != null && saved.size() >= 5) {
			if (containsPhone(saved, newPhone)) {
				saveRecentPhone(newPhone);
			} else {
				// the list is full: drop the last record before saving the new one
				int lastIndex = saved.size() - 1;
				String lastPhone = saved.get(lastIndex).getPhoneNum();
				long delete = PhoneNumRecordDao.getInstance(this).delete2(merchant.getUserName(),
						lastPhone);
				if (delete > 0) {
					saveRecentPhone(newPhone);
				}
			}
		} else {
			saveRecentPhone(newPhone);
		}
	}

	private void saveRecentPhone(String newPhone) {
		PhoneNumRecordDao dao = PhoneNumRecordDao.getInstance(this);
		dao.save(buildRecord(newPhone));
	}

	/**
	 * Needs a non-null merchant, which saveRecentPhoneIfNeeded checks first; the time is the
	 * current local time as "yyyy-MM-dd HH:mm:ss".
	 */
	private SessionInfo buildRecord(String newPhone) {
		SessionInfo sessionInfo = new SessionInfo();
		sessionInfo.setUserName(merchant.getUserName());
		sessionInfo.setPhoneNum(newPhone);
		sessionInfo.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date()));
		return sessionInfo;
	}

	private boolean containsPhone(ArrayList<SessionInfo> recentPhones2,
			String newPhone) {
		for (SessionInfo session : recentPhones2) {
			// Exact string match, so the caller strips spaces from newPhone first.
			if (session.getPhoneNum().equals(newPhone)) {
				return true;
			}
		}
		return false;
	}

	void phoneQuerySuccessCallback(Message msg) {
		// msg.obj is expected to hold at least three strings, read by startConfirm.
		String[] store = (String[]) msg.obj;
		startConfirm(store);
	}

	/**
	 * The recent number is saved before leaving; the reply fills the model as result[0] merchant
	 * name, result[1] merchant id and result[2] pay amount, replacing any model read in onStart.
	 */
	private void startConfirm(String[] result) {
		dismissProgress();
		saveRecentPhoneIfNeeded();
		payInfo = new PaymentConfirmModel();
		payInfo.setMobile(phoneNumber);
		payInfo.setProMoney(CommonUtils.yuanToFen(amount));
		payInfo.setMerName(result[0]);
		payInfo.setMerId(result[1]);
		payInfo.setPayMoney(result[2]);
		Intent intent = new Intent(this, PhoneRechargeConfirmActivity.class);
		intent.putExtra("param", payInfo);
		startActivity(intent);
	}

	/**
	 * The MobileRechargeInfoResponse receives the server reply for this phone and amount.
	 */
	void queryRechargeInfo(String phone, String amount) {
		ApiClient.queryMobileRechargeInfo(this, new MobileRechargeInfoResponse(this), phone, amount);
	}
}
