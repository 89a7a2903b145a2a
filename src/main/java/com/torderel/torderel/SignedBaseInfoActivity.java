/*
 * Runs the base-info step of signing, which collects name, card number, phone, bank and card type.
 * It receives the ProfileData form under "signedForm" and fills the card-type spinner from the
 * bank_types string array. It then asks ApiClient for the banks supported for no-card transfers,
 * and NoCardBankListCallback handles the reply. SignedBaseInfoNextListener and
 * SignedBaseInfoHandler work on the package-private fields, and items starts as an empty list.
 */
package com.torderel.torderel;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.torderel.torderel.model.BankCardModel;
import com.torderel.torderel.model.ProfileData;
import com.torderel.torderel.ui.MySpinner;

import java.util.ArrayList;

public class SignedBaseInfoActivity extends BaseActivity {

	private TextView titleView;
	ClearTextEditView nameEdit;
	ClearTextEditView cardNoEdit;
	ClearTextEditView phoneEdit;
	MySpinner bankSpinner;
	ViewStub extraStub;
	MySpinner typeSpinner;
	private Button submitButton;
	Handler handler;
	ProfileData form;
	ArrayList<BankCardModel> items=new ArrayList<BankCardModel>();

	private void bindViews() {
		titleView=(TextView) findViewById(R.id.action_bar_title);
		submitButton=(Button) findViewById(R.id.btn_form_action);
		nameEdit = (ClearTextEditView) findViewById(R.id.name);
		cardNoEdit = (ClearTextEditView) findViewById(R.id.card_number);
		phoneEdit = (ClearTextEditView) findViewById(R.id.phone_number);
		bankSpinner = (MySpinner) findViewById(R.id.bank);
		extraStub = (ViewStub) findViewById(R.id.special_stub);
		// Making the stub visible inflates its layout, and card_type is looked up only after that.
		extraStub.setVisibility(View.VISIBLE);
		typeSpinner = (MySpinner) findViewById(R.id.card_type);

	}

	private String options[];
	private void initState() {
		handler = new SignedBaseInfoHandler(this);
		titleView.setText(R.string.base_info);
		options = getResources().getStringArray(R.array.bank_types);
		// Spinner items use the app's own row layout, while the dropdown uses the platform's
		// simple dropdown item.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.myspinner_simple_spinner_item, options);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeSpinner.setAdapter(adapter);
		typeSpinner.setTitle(R.string.card_type);
	}


	private void bindListeners() {
		submitButton.setOnClickListener(new SignedBaseInfoNextListener(this));
	}

	/**
	 * Without a merchant, which comes from BaseActivity, no request is sent and the bank list is
	 * never loaded.
	 */
	private void loadBankList() {
		if (merchant != null) {
			ApiClient.getNoCardTransSupportBankList(this, new NoCardBankListCallback(this), merchant.getSesskey());
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signed_baseinfo);
		form=(ProfileData) this.getIntent().getSerializableExtra("signedForm");
		bindViews();
		initState();
		bindListeners();
		AppState.activityStack.add(this);
		loadBankList();
	}
	String []codeChars={"0","1","2","3","4","5","6","7","8","9","A","B","C","D","E","F","G","H","Z"};

}
