/*
 * Collects a utility bill query through four cascading spinners (province, city, area merchant and
 * company type) and a bill or confirmation number, then opens the confirmation screen. initScreen
 * restores the user's last saved record, disables every input and requests provinces. List results
 * come back through the handler into onProvinces, onCities and onAreas, whose fill methods
 * preselect the restored codes. submitQuery checks the entered number and either starts
 * UtilityPayTask on a new thread or, for one city id, posts 1022 with an empty WegPayModel itself.
 * Given a WegPayModel, onBillQueried builds a PaymentConfirmModel from the current selections and
 * starts BroadbandPaymentConfirmActivity with it and the record line.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torderel.torderel.session.DriverSession;
import com.torderel.torderel.model.CityModel;
import com.torderel.torderel.model.MerchantModel;
import com.torderel.torderel.model.OptionModel;
import com.torderel.torderel.model.PaymentConfirmModel;
import com.torderel.torderel.model.ProvinceModel;
import com.torderel.torderel.model.WegPayModel;
import com.torderel.torderel.ui.MySpinner;
import com.torderel.torderel.util.AppPreferences;
import com.torderel.torderel.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class BroadbandPaymentActivity extends BaseActivity 
{
	Handler handler;

	private TextView titleView;

	MySpinner provinceSpinner;
	MySpinner citySpinner;
	MySpinner areaSpinner;
	MySpinner companySpinner;

	View billLayout;
	View confirmLayout;

	EditText billNoInput;
	EditText confirmNoInput;

	private Button submitButton;
	private Button queryButton;

	/**
	 * Each stub is hidden when its list is filled, and showListError hides all four; initScreen
	 * shows provinceStub.
	 */
	private ViewStub provinceStub;
	ViewStub cityStub;
	ViewStub areaStub;
	ViewStub companyStub;

	/**
	 * Hold the codes restored by loadSavedRecord until the fill methods use them to preselect;
	 * buildRecord later overwrites them with the current selections.
	 */
	private String provinceCode;
	private String cityCode;
	private String areaCode;
	String companyCode;

	boolean provinceReady = true;
	boolean cityReady = true;
	boolean areaReady = true;
	boolean companyReady = true;

	private ArrayAdapter<ProvinceModel> provinceAdapter;
	private ArrayAdapter<CityModel> cityAdapter;
	private ArrayAdapter<MerchantModel> areaAdapter;

	ArrayAdapter<OptionModel> companyAdapter;

	/**
	 * savedBillNo and savedConfirmNo prefill the two inputs in initScreen. savedRecord is the line
	 * built by buildRecord and passed to the confirmation screen. recordKey is the user id
	 * followed by "GAS".
	 */
	private String savedBillNo;
	private String savedConfirmNo;
	private String savedPayNo;
	private String savedRecord;
	private String recordKey;

	private View.OnClickListener queryListener = new BroadbandQueryClickListener(BroadbandPaymentActivity.this);
	private View.OnClickListener payListener = new BroadbandPayClickListener(BroadbandPaymentActivity.this);
	private AdapterView.OnItemSelectedListener typeSelectedListener = new PayTypeSelectedListener(BroadbandPaymentActivity.this);
	private AdapterView.OnItemSelectedListener provinceSelectedListener = new ProvinceSelectedListener(BroadbandPaymentActivity.this);
	private AdapterView.OnItemSelectedListener citySelectedListener = new CitySelectedListener(BroadbandPaymentActivity.this);
	private AdapterView.OnItemSelectedListener bankSelectedListener = new AreaSelectedListener(BroadbandPaymentActivity.this);

	private void bindViews()
	{
		titleView = (TextView) findViewById(R.id.tv_at_title);
		provinceSpinner = (MySpinner) findViewById(R.id.sp_ba_province);
		citySpinner = (MySpinner) findViewById(R.id.sp_ba_city);
		areaSpinner = (MySpinner) findViewById(R.id.sp_ba_area);
		companySpinner = (MySpinner) findViewById(R.id.sp_ba_bill_type);
		billLayout = findViewById(R.id.ll_ba_bill_no);
		confirmLayout = findViewById(R.id.ll_baec_wrapper);
		billNoInput = (EditText) findViewById(R.id.et_ba_bill_no);
		confirmNoInput = (EditText) findViewById(R.id.et_baec_confirm_no);
		submitButton = (Button) findViewById(R.id.bt_ba_next);
		queryButton = (Button) findViewById(R.id.bt_ba_query);
		provinceStub = (ViewStub) findViewById(R.id.vs_ba_province_loading);
		cityStub = (ViewStub) findViewById(R.id.vs_ba_city_loading);
		areaStub = (ViewStub) findViewById(R.id.vs_ba_area_loading);
		companyStub = (ViewStub) findViewById(R.id.vs_ba_company_loading);
	}

	private void initScreen()
	{
		handler = new BroadbandPaymentHandler(this);
		// The record must be read before the inputs are prefilled and before the province request,
		// whose result uses provinceCode.
		readSavedRecord();
		if (savedBillNo != null)
		{
			billNoInput.setText(savedBillNo);
		}
		if (savedConfirmNo != null)
		{
			confirmNoInput.setText(savedConfirmNo);
		}
		titleView.setText(lookupString(1001029));
		submitButton.setText(R.string.go_to_confirm_bill);
		provinceSpinner.setTitle(R.string.choose_provice);
		citySpinner.setTitle(R.string.choose_city);
		areaSpinner.setTitle(R.string.choose_bank);
		companySpinner.setTitle(R.string.choose_bill_company);
		// Inputs stay disabled until enableInputs is called; the province request passes "5" and
		// the app version name.
		disableInputs();
		provinceStub.setVisibility(View.VISIBLE);
		WegPayRequests.getProvince(this, handler, "5", getAppVersionName());

		AppState.activityStack.add(this);

	}

	final void disableFromArea()
	{
		showListError();
		areaSpinner.setEnabled(false);
		companySpinner.setEnabled(false);
	}

	final void disableFromCity()
	{
		showListError();
		citySpinner.setEnabled(false);
		areaSpinner.setEnabled(false);
		companySpinner.setEnabled(false);
	}

	final void enableInputs()
	{
		submitButton.setEnabled(true);
		billNoInput.setEnabled(true);
		queryButton.setEnabled(true);
		confirmNoInput.setEnabled(true);
		provinceSpinner.setEnabled(true);
		citySpinner.setEnabled(true);
		areaSpinner.setEnabled(true);
		companySpinner.setEnabled(true);
	}

	final void showNetworkError()
	{
		dismissProgress();
		showMessage(R.string.check_network);
	}

	/**
	 * A null model is treated like a network failure; otherwise the selections become a payment
	 * request.
	 */
	void onBillQueried(Message msg)
	{
		WegPayModel model = (WegPayModel) msg.obj;
		if (model != null)
		{
			sendPayment(model);
		}
		else
		{
			showNetworkError();
		}
	}

	/**
	 * savedPayNo must already be set by submitQuery; it is sent as the bill info.
	 */
	private void sendPayment(WegPayModel model)
	{
		savedRecord = buildRecord();

		PaymentConfirmModel paramsModel = new PaymentConfirmModel();
		// The area is the province and city labels joined by "-", each taken from the selected
		// item's toString.
		paramsModel.setArea(provinceSpinner.getSelectedItem().toString() + "-"
				+ citySpinner.getSelectedItem().toString());
		paramsModel.setCompany(areaSpinner.getSelectedItem().toString());

		paramsModel.setUserName(model.getUserName());
		paramsModel.setProMoney(model.getProMoney());
		// The pay amount is set to the same value as the amount returned by the query.
		paramsModel.setPayMoney(model.getProMoney());
		paramsModel.setBillOrganArea(model.getBillOrganArea());

		paramsModel.setCityId(((CityModel) citySpinner.getSelectedItem()).getCityId());
		paramsModel.setMerId(((MerchantModel) areaSpinner.getSelectedItem()).getMerId());
		paramsModel.setMerName(((MerchantModel) areaSpinner.getSelectedItem()).getMerName());
		paramsModel.setPayType(((OptionModel) companySpinner.getSelectedItem()).getValue());

		paramsModel.setBillInfo(savedPayNo);
		String bill_no = billNoInput.getText().toString();
		String type = ((OptionModel) companySpinner.getSelectedItem()).getLabel();

		paramsModel.setPayTypeName(type);

		// Same choice as in submitQuery: the gas label uses the confirmation number, any other
		// label uses the bill number.
		String payNo;
		if (type.equals(getString(R.string.gas_type_id)))
		{
			payNo = confirmNoInput.getText().toString();
		}
		else
		{
			payNo = bill_no;
		}
		paramsModel.setPayAccount(CommonUtils.removeSpaces(payNo));

		dismissProgress();

		// The model travels as a Serializable under "param" and the record line under "record".
		Intent intent = new Intent(BroadbandPaymentActivity.this,
				BroadbandPaymentConfirmActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("param", paramsModel);
		bundle.putString("record", savedRecord);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	final void submitQuery()
	{
		String cityId = ((CityModel) citySpinner.getSelectedItem()).getCityId();
		String merId = ((MerchantModel) areaSpinner.getSelectedItem()).getMerId();
		String payType = ((OptionModel) companySpinner.getSelectedItem()).getValue();

		final String type = ((OptionModel) companySpinner.getSelectedItem()).getLabel();

		String bill_no = billNoInput.getText().toString();

		String payNo;
		if (type.equals(getString(R.string.gas_type_id)))
		{
			payNo = confirmNoInput.getText().toString();
		}
		else
		{
			payNo = bill_no;
		}
		// The cleaned number is stored in savedPayNo before it is checked, so a rejected entry
		// still replaces the previous value.
		payNo = CommonUtils.removeSpaces(payNo);
		savedPayNo = payNo;

		// The checks run in order, empty first and then wide characters; only a number that passes
		// both is queried.
		if (TextUtils.isEmpty(payNo))
		{
			showMessage(R.string.usp_pay_empty);
		}
		else if (CommonUtils.containsWideChars(payNo))
		{
			showMessage(R.string.usp_pay_illegal);
		}
		else
		{
			MobclickAgent.onEvent(this, "broadband", getString(R.string.w_query));
			// For city id "310000" no network query runs; an empty WegPayModel is posted straight
			// to the handler as message 1022.
			if (!cityId.equals("310000"))
			{
				queryBill(cityId, merId, payType, payNo);
			}
			else
			{
				WegPayModel weg = new WegPayModel();
				handler.sendMessage(handler.obtainMessage(1022, weg));
			}
		}
	}

	final void onLoginTimeout()
	{
		dismissProgress();
		goToLogin();
	}

	/**
	 * All four values must be non-empty. Then the progress dialog opens and UtilityPayTask runs on
	 * a new thread with the handler, the merchant's mobile number, the box id and "5".
	 */
	private void queryBill(String cityId, String merId, String payType, String payNo)
	{
		if (!TextUtils.isEmpty(cityId) && !TextUtils.isEmpty(merId) && !TextUtils.isEmpty(payType)
				&& !TextUtils.isEmpty(payNo))
		{
			progressDialog = showProgress(getString(R.string.loading));
			progressDialog.show();
			new Thread(new UtilityPayTask(handler, cityId, merId, payType, payNo,
					merchant.getUserMob(), DriverSession.getBoxId(), "5")).start();
		}
		else
		{
			showMessage(R.string.param_incomplete);
		}
	}

	/**
	 * The record is one space-separated line, and split keeps empty fields in their places. "GAS p
	 * c m t 123 \n" gives "p", "c", "m", "t" and "123" at indexes 1 to 5, while an empty province
	 * code makes the line start "GAS  c" and leaves "" at index 1. The confirmation number is not
	 * in the line, so savedConfirmNo is not set here.
	 */
	private void loadSavedRecord()
	{
		recordKey = merchant.getUserId() + "GAS";
		savedRecord = AppPreferences.getPreferences(this).getString(recordKey, "");
		if (!savedRecord.equals(""))
		{
			String[] strs = savedRecord.split(" ");
			provinceCode = strs[1];
			cityCode = strs[2];
			areaCode = strs[3];
			companyCode = strs[4];
			savedBillNo = strs[5];
		}
	}

	/**
	 * Disables every input; enableInputs enables the same set.
	 */
	final void disableInputs()
	{
		submitButton.setEnabled(false);
		billNoInput.setEnabled(false);
		queryButton.setEnabled(false);
		confirmNoInput.setEnabled(false);
		provinceSpinner.setEnabled(false);
		citySpinner.setEnabled(false);
		areaSpinner.setEnabled(false);
		companySpinner.setEnabled(false);
	}

	/**
	 * Hides all four loading stubs and disables every input, whichever list failed.
	 */
	private void showListError()
	{
		showMessage(R.string.device_error);
		provinceStub.setVisibility(View.GONE);
		cityStub.setVisibility(View.GONE);
		areaStub.setVisibility(View.GONE);
		companyStub.setVisibility(View.GONE);

		disableInputs();
	}

	/**
	 * Attaches the click and selection listeners; onCreate calls this after initScreen.
	 */
	private void bindListeners()
	{
		submitButton.setOnClickListener(payListener);
		queryButton.setOnClickListener(queryListener);

		companySpinner.setOnItemSelectedListener(typeSelectedListener);
		provinceSpinner.setOnItemSelectedListener(provinceSelectedListener);
		citySpinner.setOnItemSelectedListener(citySelectedListener);
		areaSpinner.setOnItemSelectedListener(bankSelectedListener);
	}

	/**
	 * A null or empty province list is an error.
	 */
	final void onProvinces(Message msg)
	{

		ArrayList<ProvinceModel> provinceList = (ArrayList<ProvinceModel>) msg.obj;
		if (provinceList != null && provinceList.size() > 0)
		{
			fillProvinces(provinceList);
		}
		else
		{
			showListError();
		}
	}

	final void onCities(Message msg)
	{
		ArrayList<CityModel> cityList = (ArrayList<CityModel>) msg.obj;
		if (cityList != null && cityList.size() > 0)
		{
			fillCities(cityList);
		}
		else
		{
			showListError();
		}
	}

	/**
	 * Unlike provinces and cities, an empty area list is accepted and filled; only null is an
	 * error.
	 */
	void onAreas(Message msg)
	{
		ArrayList<MerchantModel> bankList = (ArrayList<MerchantModel>) msg.obj;
		if (bankList != null)
		{
			fillAreas(bankList);
		}
		else
		{
			showListError();
		}
	}

	private void fillProvinces(ArrayList<ProvinceModel> provinceList)
	{
		provinceAdapter = new ArrayAdapter<ProvinceModel>(this, R.layout.spinner_item, provinceList);
		provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		provinceSpinner.setAdapter(provinceAdapter);
		provinceStub.setVisibility(View.GONE);
		// The default is the first item. When the restored code matches several items the loop
		// keeps the last match, and a code that matches none, such as "", leaves index 0.
		int provinceIndex = 0;
		if (provinceCode != null)
		{
			for (int i = 0; i < provinceAdapter.getCount(); i++)
			{
				if (provinceCode.equals(provinceAdapter.getItem(i).getProvinceId()))
				{
					provinceIndex = i;
				}
			}
		}
		provinceSpinner.setSelection(provinceIndex);
	}

	private void fillCities(ArrayList<CityModel> cityList)
	{
		cityAdapter = new ArrayAdapter<CityModel>(this, R.layout.spinner_item, cityList);
		cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		citySpinner.setAdapter(cityAdapter);
		cityStub.setVisibility(View.GONE);
		// Same preselection rule as fillProvinces, matched on the city id.
		int cityIndex = 0;
		if (cityCode != null)
		{
			for (int i = 0; i < cityAdapter.getCount(); i++)
			{
				if (cityCode.equals(cityAdapter.getItem(i).getCityId()))
				{
					cityIndex = i;
				}
			}
		}
		citySpinner.setSelection(cityIndex);
	}

	private void fillAreas(ArrayList<MerchantModel> areaList)
	{
		areaAdapter = new ArrayAdapter<MerchantModel>(this, R.layout.spinner_item, areaList);
		areaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		areaSpinner.setAdapter(areaAdapter);
		areaStub.setVisibility(View.GONE);
		// Same preselection rule as fillProvinces, matched on the merchant id.
		int areaIndex = 0;
		if (areaCode != null)
		{
			for (int i = 0; i < areaAdapter.getCount(); i++)
			{
				if (areaCode.equals(areaAdapter.getItem(i).getMerId()))
				{
					areaIndex = i;
				}
			}
		}
		areaSpinner.setSelection(areaIndex);
	}

	/**
	 * The submit button is enabled again first. A four-element array shows element 3 if it is
	 * non-empty, else element 1, else the data error; an array of any other shape, or null, shows
	 * the data error.
	 */
	void showQueryError(Message msg)
	{
		dismissProgress();
		submitButton.setEnabled(true);
		String[] errorMsg = (String[]) msg.obj;
		if (errorMsg != null && errorMsg.length == 4)
		{
			if (CommonUtils.isNotEmpty(errorMsg[3]))
			{
				showToast(errorMsg[3]);
			}
			else if (CommonUtils.isNotEmpty(errorMsg[1]))
			{
				showToast(errorMsg[1]);
			}
			else
			{
				showMessage(R.string.data_error);
			}
		}
		else
		{
			showMessage(R.string.data_error);
		}
	}

	/**
	 * Only a logged-in user gets a record, because loadSavedRecord reads the merchant's user id.
	 */
	private void readSavedRecord()
	{
		if (isLoggedIn())
		{
			loadSavedRecord();
		}
	}

	/**
	 * Each code comes from the current selection with spaces removed, or is "" when its adapter or
	 * spinner is empty. Removing spaces keeps the line splittable by position in loadSavedRecord;
	 * a bill entry "12 34", for example, is stored as "1234". companyAdapter must already be set
	 * when this runs.
	 */
	private String buildRecord()
	{
		if (provinceAdapter.getCount() > 0 && provinceSpinner.getCount() > 0)
		{
			provinceCode = ((ProvinceModel) provinceSpinner.getSelectedItem()).getProvinceId()
					.replace(" ", "");
		}
		else
		{
			provinceCode = "";
		}

		if (cityAdapter.getCount() > 0 && citySpinner.getCount() > 0)
		{
			cityCode = ((CityModel) citySpinner.getSelectedItem()).getCityId().replaceAll(" ", "");
		}
		else
		{
			cityCode = "";
		}

		if (areaAdapter.getCount() > 0 && areaSpinner.getCount() > 0)
		{
			areaCode = ((MerchantModel) areaSpinner.getSelectedItem()).getMerId().replaceAll(" ", "");
		}
		else
		{
			areaCode = "";
		}

		if (companyAdapter.getCount() > 0 && companySpinner.getCount() > 0)
		{
			companyCode = ((OptionModel) companySpinner.getSelectedItem()).getValue().replaceAll(" ",
					"");
		}
		else
		{
			companyCode = "";
		}

		savedBillNo = billNoInput.getText().toString().replace(" ", "");
		savedConfirmNo = confirmNoInput.getText().toString().replaceAll(" ", "");
		String str = "GAS " + provinceCode + " " + cityCode + " " + areaCode + " " + companyCode
				+ " " + savedBillNo + " " + "\n";

		return str;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Results for request code 0 and results without data are ignored.
		if (requestCode == 0)
			return;
		if (data == null)
			return;

		Bundle b = data.getExtras();
		// The CAPTURE_RESULT extra is copied as text into the confirmation number field.
		String str_scan = b.get("CAPTURE_RESULT").toString();
		EditText et = ((EditText) findViewById(R.id.et_baec_confirm_no));
		et.setText(str_scan);
	}

	@Override
	protected void onCreate(Bundle arg0)
	{
		super.onCreate(arg0);
		setContentView(R.layout.activity_broadband_payment);
		// bindViews must come first because initScreen writes to the views and requests provinces.
		bindViews();
		initScreen();
		bindListeners();

	}
}
