/*
 * A bill-payment screen with four cascading spinners (province, city, company and item), an
 * account field and a confirm field that a barcode scan can also fill. initScreen restores the
 * user's last saved selection, disables every input and asks WegPayRequests for provinces. Replies
 * arrive at messageHandler, which calls the populate methods. queryPayInfo checks the account and
 * either starts UtilityPayTask on a worker thread or, for city 310000, posts message 1022 locally.
 * startConfirm then builds a PaymentConfirmModel and opens the confirm screen, passing the record
 * string from buildRecord.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torderel.torderel.model.CityModel;
import com.torderel.torderel.model.MerchantModel;
import com.torderel.torderel.model.OptionModel;
import com.torderel.torderel.model.PaymentConfirmModel;
import com.torderel.torderel.model.ProvinceModel;
import com.torderel.torderel.model.WegPayModel;
import com.torderel.torderel.session.DriverSession;
import com.torderel.torderel.ui.MySpinner;
import com.torderel.torderel.util.AppPreferences;
import com.torderel.torderel.util.CommonUtils;

import java.util.ArrayList;

public class WaterPaymentActivity extends BaseActivity {
	private ArrayAdapter<ProvinceModel> provinceAdapter;
	private ArrayAdapter<CityModel> cityAdapter;
	private ArrayAdapter<MerchantModel> typeAdapter;
	ArrayAdapter<OptionModel> itemAdapter;

    private TextView titleView;
    MySpinner provinceSpinner;
    MySpinner citySpinner;
    MySpinner typeSpinner;
    MySpinner itemSpinner;
    View inputPanel;
    View confirmPanel;
    EditText inputEdit;
    EditText confirmEdit;
    Button submitButton;
    private Button scanButton;

    private ViewStub provinceLoading;
    ViewStub cityLoading;
    ViewStub typeLoading;
    ViewStub itemLoading;
	
	/**
	 * Hold either the restored or the current selection codes: restoreRecord fills them, the
	 * populate methods use them to preselect, and buildRecord overwrites them.
	 */
	private String provinceCode;
	String cityCode;
	private String typeCode;
	String itemCode;
	
	/**
	 * All start true and are not read in this class.
	 */
	boolean loadedProvince = true;
    boolean loadedCity = true;
    boolean loadedType = true;
    boolean loadedItem = true;

	/**
	 * Receives both the request results and the local 1022 message; it runs on the thread that
	 * created the activity.
	 */
	Handler messageHandler = new WaterPaymentHandler(this);

    LinearLayout contentLayout;

	/**
	 * recordString has the form "WATER province city type item input \n", and recordKey is the
	 * user id followed by "WATER".
	 */
	private String recordString;
	private String recordKey;
	private String inputValue;
	private String confirmValue;

	private View.OnClickListener scanClickListener = new BarcodeClickListener(this);
	private View.OnClickListener submitClickListener = new PayClickListener(this);

	/**
	 * Each field name matches the spinner it is attached to in bindListeners, not the name of its
	 * listener class.
	 */
	private AdapterView.OnItemSelectedListener itemSelectListener = new WaterItemSelectedListener(this);
    private AdapterView.OnItemSelectedListener provinceSelectListener = new TypeItemSelectedListener(this);
    private AdapterView.OnItemSelectedListener citySelectListener = new SubTypeItemSelectedListener(this);
    private AdapterView.OnItemSelectedListener typeSelectListener = new BillItemSelectedListener(this);
	
	/**
	 * Splits the saved record on spaces. Index 0 is the "WATER" tag, and 1 to 5 are the province,
	 * city, type, item and input. For example, "WATER 11 1101 M1 01 12345 \n" gives provinceCode
	 * "11" and inputValue "12345". An empty string means nothing was saved, and the fields stay
	 * null.
	 */
	private void restoreRecord() {
		if (merchant != null) {
            recordKey = merchant.getUserId() + "WATER";
            recordString = AppPreferences.getPreferences(this).getString(recordKey, "");
            if (!recordString.equals("")) {
                String[] historyArray = recordString.split(" ");
                provinceCode = historyArray[1];
                cityCode = historyArray[2];
                typeCode = historyArray[3];
                itemCode = historyArray[4];
                inputValue = historyArray[5];
            }
        }
	}

	/**
	 * The record is built first so it matches the selection now shown. For cities other than
	 * 310000, a proMoney of exactly "0" stops with a message; a missing proMoney is let through.
	 */
	void startConfirm(WegPayModel wegPayModel) {
        recordString = buildRecord();

        dismissProgress();
        PaymentConfirmModel orderModel = new PaymentConfirmModel();

        String cityStr = provinceSpinner.getSelectedItem().toString() + "-" + citySpinner.getSelectedItem().toString();
        // This local variable shadows the cityCode field, so the field keeps the value buildRecord
        // gave it.
        String cityCode = ((CityModel)citySpinner.getSelectedItem()).getCityId();
        
        if (!cityCode.equals("310000") && CommonUtils.isValidString(wegPayModel.getProMoney())) {
            if (wegPayModel.getProMoney().equals("0")) {
                showMessage(R.string.water_fee_zero);
                return;
            }
        }

        orderModel.setArea(cityStr);
        orderModel.setCompany(typeSpinner.getSelectedItem().toString());
        orderModel.setUserName(wegPayModel.getUserName());
        orderModel.setSerialNum(wegPayModel.getSerialNum());
        orderModel.setUserAddress(wegPayModel.getUserAddress());
        orderModel.setProMoney(wegPayModel.getProMoney());
        // The amount to pay is set to the same value as the amount owed.
        orderModel.setPayMoney(wegPayModel.getProMoney());
        orderModel.setBillOrganArea(wegPayModel.getBillOrganArea());
        orderModel.setCityId(cityCode);
        String merId = ((MerchantModel)typeSpinner.getSelectedItem()).getMerId();
        orderModel.setMerId(merId);
        orderModel.setMerName(((MerchantModel)typeSpinner.getSelectedItem()).getMerName());
        orderModel.setPayType(((OptionModel)itemSpinner.getSelectedItem()).getValue());
        String editedAccount = inputEdit.getText().toString();
        String itemName = ((OptionModel)itemSpinner.getSelectedItem()).getLabel(); 
        orderModel.setPayTypeName(itemName);
        
        // For the item whose label equals mobite_fee, the account comes from the confirm field;
        // queryPayInfo uses the same rule.
        if (itemName.equals(this.getString(R.string.mobite_fee))) {
        	editedAccount = confirmEdit.getText().toString();
		}
        
        orderModel.setPayAccount(CommonUtils.removeSpaces(editedAccount));

        Intent actConfirm = new Intent(WaterPaymentActivity.this, WaterPaymentConfirmActivity.class);
        actConfirm.putExtra("record", recordString);
        actConfirm.putExtra("param", orderModel);
        startActivity(actConfirm);
    }
	
	/**
	 * All four values must be non-empty, or only a message is shown. Otherwise the task runs on a
	 * new thread and reports to messageHandler. merchant must be set here, because its mobile
	 * number is read unchecked.
	 */
	private void requestPayment(String cityCode, String merId, String billType, String payAccount) {
		if (TextUtils.isEmpty(cityCode) || TextUtils.isEmpty(merId) || TextUtils.isEmpty(billType) 
				|| TextUtils.isEmpty(payAccount)) {
			showMessage(R.string.pay_parameter_incomplete);
		} else {
			this.progressDialog = showProgress(this.getString(R.string.exchange_in_progress));
			this.progressDialog.show();
			Thread thread = new Thread(new UtilityPayTask(messageHandler, cityCode, 
					merId, billType, payAccount, merchant.getUserMob(), 
					DriverSession.getTerminalId(),
					"2", "1"));
			thread.start();
		}
	}

	/**
	 * Preselects the province whose id equals the saved code. If several match, the last one wins;
	 * if none match or there is no code, position 0 is used. Example: a saved "11" at index 3
	 * selects 3.
	 */
	void populateProvinces(ArrayList<ProvinceModel> data) {
		provinceAdapter = new ArrayAdapter<ProvinceModel>(this,
				R.layout.simple_spinner_item, data);
		provinceAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		provinceSpinner.setAdapter(provinceAdapter);
		provinceLoading.setVisibility(View.GONE);

		int defPos = 0;
		if (provinceCode != null) {
			for (int i = 0; i < provinceAdapter.getCount(); i++) {
				ProvinceModel selProvinceModel = provinceAdapter.getItem(i);
				if (provinceCode.equals(selProvinceModel.getProvinceId())) {
					defPos = i;
				} 
			}
		}
		provinceSpinner.setSelection(defPos);
	}

	/**
	 * Reads each level from its spinner, or uses "" when the adapter or spinner is empty. Spaces
	 * are removed because the record is space-separated, and a space inside a value would shift
	 * the fields restoreRecord reads. All four adapters must already exist. confirmValue is stored
	 * but left out of the record.
	 */
	final String buildRecord() {
		if (provinceAdapter.getCount() > 0 && provinceSpinner.getCount() > 0) {
			ProvinceModel selMdoel = (ProvinceModel) provinceSpinner.getSelectedItem();
			provinceCode = selMdoel.getProvinceId().replace(" ", "");
		} else {
			provinceCode = "";
		}
		if (cityAdapter.getCount() > 0 && citySpinner.getCount() > 0) {
			CityModel selMode2l = (CityModel) citySpinner.getSelectedItem();
			cityCode = selMode2l.getCityId().replaceAll(" ", "");
		} else {
			cityCode = "";
		}
		if (typeAdapter.getCount() > 0 && typeSpinner.getCount() > 0) {
			MerchantModel selModel = (MerchantModel) typeSpinner.getSelectedItem();
			typeCode = selModel.getMerId().replaceAll(" ", "");
		} else {
			typeCode = "";
		}
		if (itemAdapter.getCount() > 0 && itemSpinner.getCount() > 0) {
			OptionModel selModel = (OptionModel) itemSpinner.getSelectedItem();
			itemCode = selModel.getValue().replaceAll(" ", "");
		} else {
			itemCode = "";
		}
		inputValue = inputEdit.getText().toString().replace(" ", "");
		confirmValue = confirmEdit.getText().toString().replaceAll(" ", "");
		// Example: province "11", city "1101", type "M1", item "01" and input "12 345" give "WATER
		// 11 1101 M1 01 12345 \n".
		return "WATER" + " " + provinceCode + " " + cityCode + " " + typeCode + " " + itemCode
				+ " " + inputValue + " \n";
	}

	/**
	 * Same preselection rule as for provinces, matched on the city id.
	 */
	void populateCities(ArrayList<CityModel> data) {
		cityAdapter = new ArrayAdapter<CityModel>(this,
				R.layout.simple_spinner_item, data);
		cityAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		citySpinner.setAdapter(cityAdapter);
		cityLoading.setVisibility(View.GONE);

		int defPos = 0;
		if (cityCode != null) {
			for (int i = 0; i < cityAdapter.getCount(); i++) {
				CityModel selCityModel = cityAdapter.getItem(i);
				if (cityCode.equals(selCityModel.getCityId())) {
					defPos = i;
				} 
			}
		}
		citySpinner.setSelection(defPos);
	}

	final void showFailure() {
		dismissProgress();
		showMessage(R.string.utility_fetch_failure0);
	}

	/**
	 * Same preselection rule, matched on the merchant id against typeCode.
	 */
	void populateTypes(ArrayList<MerchantModel> data) {
		typeAdapter = new ArrayAdapter<MerchantModel>(this,
				R.layout.simple_spinner_item, data);
		typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeSpinner.setAdapter(typeAdapter);
		typeLoading.setVisibility(View.GONE);

		int defPos = 0;
		if (typeCode != null) {
			for (int i = 0; i < typeAdapter.getCount(); i++) {
				MerchantModel merchantModel = typeAdapter.getItem(i);
				if (typeCode.equals(merchantModel.getMerId())) {
					defPos = i;
				} 
			}
		}
		typeSpinner.setSelection(defPos);
	}

	/**
	 * On a load error it hides every loading stub and leaves all inputs disabled.
	 */
	final void handleLoadError() {
		showMessage(R.string.not_com);
		this.provinceLoading.setVisibility(View.GONE);
		this.cityLoading.setVisibility(View.GONE);
		this.typeLoading.setVisibility(View.GONE);
		this.itemLoading.setVisibility(View.GONE);
		disableInputs();
	}
	
	private void bindListeners() {
		this.submitButton.setOnClickListener(submitClickListener);
		this.scanButton.setOnClickListener(scanClickListener);
		
		itemSpinner.setOnItemSelectedListener(itemSelectListener);
        provinceSpinner.setOnItemSelectedListener(provinceSelectListener);
        citySpinner.setOnItemSelectedListener(citySelectListener);
        typeSpinner.setOnItemSelectedListener(typeSelectListener);
	}
	
	private void bindViews() {
		titleView = (TextView) findViewById(R.id.titleView);
		provinceSpinner = (MySpinner) findViewById(R.id.provinceSpinner);
	    citySpinner = (MySpinner) findViewById(R.id.citySpinner);
	    typeSpinner = (MySpinner) findViewById(R.id.typeSpinner);
	    itemSpinner = (MySpinner) findViewById(R.id.itemSpinner);
	    inputPanel = (View) findViewById(R.id.inputPanel);
	    confirmPanel = (View) findViewById(R.id.confirmPanel);
	    inputEdit = (EditText) findViewById(R.id.inputEdit);
	    confirmEdit = (EditText ) findViewById(R.id.confirmEdit);
	    submitButton = (Button) findViewById(R.id.submitButton);
	    scanButton = (Button) findViewById(R.id.scanButton);
	    
	    provinceLoading = (ViewStub) findViewById(R.id.provinceLoading);
	    cityLoading = (ViewStub)findViewById(R.id.cityLoading);
	    typeLoading = (ViewStub)findViewById(R.id.typeLoading);
	    itemLoading = (ViewStub)findViewById(R.id.itemLoading);
	    contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
	}

	/**
	 * The record is restored before the texts are set so the saved input appears. Inputs stay
	 * disabled until the data arrives. The province request is sent last, and the activity is
	 * added to the shared activity stack.
	 */
	private void initScreen() {
		restoreRecordIfLoggedIn();
		titleView.setText(lookupString(1001011));
        submitButton.setText(R.string.utility_go_pay);
        disableInputs();
		this.provinceLoading.setVisibility(View.VISIBLE);
		if (inputValue != null) {
            inputEdit.setText(inputValue);
        }
        if (confirmValue != null) {
            confirmEdit.setText(confirmValue);
        }
        
        provinceSpinner.setTitle(R.string.select_area_alert);
        citySpinner.setTitle(R.string.select_city_alert);
        typeSpinner.setTitle(R.string.select_water_title);
        itemSpinner.setTitle(R.string.select_item_title);
        
        WegPayRequests.getProvince(this, messageHandler, "2", 
				this.getAppVersionName());
        AppState.activityStack.add(this);
	}
	
	private void restoreRecordIfLoggedIn() {
		if (isLoggedIn()) {
			restoreRecord();
		}
	}

	/**
	 * enableInputs and disableInputs always switch the same eight controls together.
	 */
	final void enableInputs() {
		submitButton.setEnabled(true);
		inputEdit.setEnabled(true);
		scanButton.setEnabled(true);
		confirmEdit.setEnabled(true);
		provinceSpinner.setEnabled(true);
		citySpinner.setEnabled(true);
		typeSpinner.setEnabled(true);
		itemSpinner.setEnabled(true);
	}

	final void disableInputs() {
		submitButton.setEnabled(false);
		inputEdit.setEnabled(false);
		scanButton.setEnabled(false);
		confirmEdit.setEnabled(false);
		provinceSpinner.setEnabled(false);
		citySpinner.setEnabled(false);
		typeSpinner.setEnabled(false);
		itemSpinner.setEnabled(false);
	}
	
	
	/**
	 * Picks the account from the input or confirm field and removes spaces, so "12 34 5" becomes
	 * "12345". It rejects a blank account or one with wide characters. Every spinner must have a
	 * selection, because the casts read it unchecked.
	 */
	final void queryPayInfo() {
        String cityCode = ((CityModel) citySpinner.getSelectedItem()).getCityId();
        String merCode = ((MerchantModel) typeSpinner.getSelectedItem()).getMerId();
        String itemCode = ((OptionModel) itemSpinner.getSelectedItem()).getValue();
     
        String itemName = ((OptionModel) itemSpinner.getSelectedItem()).getLabel();
        String editedAccount = inputEdit.getText().toString();
        
        if (itemName.equals(this.getString(R.string.mobite_fee))) {
        	editedAccount = confirmEdit.getText().toString();
		} 
        
        editedAccount = CommonUtils.removeSpaces(editedAccount);
        
        if (!CommonUtils.isValidString(editedAccount)) {
            this.showMessage(R.string.utility_account_blank);
            return;
        }

        if (CommonUtils.containsWideChars(editedAccount)) {
            this.showMessage(R.string.account_invalid);
            return;
        }

        if (!cityCode.equals("310000")) {
            requestPayment(cityCode, merCode, itemCode, editedAccount);
        } else {
        	// This city skips the server query: tabIndex is set, then an empty model is posted as
        	// message 1022 to the same handler.
        	AppState.tabIndex = 1001012;
        	messageHandler.sendMessage(messageHandler.obtainMessage(1022, new WegPayModel()));
        }
    }

    /**
     * A requestCode of 0 or missing data is ignored. Otherwise the CAPTURE_RESULT extra is written
     * into the confirm field, not the input field.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 || data == null)
            return;
        Bundle bundle = data.getExtras();
        String result = bundle.get("CAPTURE_RESULT").toString();
        EditText watercodeEdit = (EditText)findViewById(R.id.confirmEdit);
        watercodeEdit.setText(result);
    }
	
	/**
	 * Views must be bound before initScreen uses them; listeners are attached last, once the
	 * titles and the disabled state are set.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.utility);
		bindViews();
		initScreen();
		bindListeners();
	}
}
