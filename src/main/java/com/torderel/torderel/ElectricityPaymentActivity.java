/*
 * Lets a logged-in user choose a province, city, merchant and payment type for an electricity
 * bill, enter an account, and go on to a confirmation screen. onCreate runs findViews, initViews
 * and setListeners in that order. initViews restores the saved codes and requests the province
 * list. setProvinces, setCities and setDistricts rebuild their spinners and preselect the saved
 * code. The province request and UtilityPayTask reply through paymentHandler. showPaymentConfirm
 * turns a WegPayModel into a PaymentConfirmModel and passes it to the next screen, together with
 * the record string from buildRecord. ElectricityPaymentConfirmActivity saves that string where
 * restoreRecord reads it next time.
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

public class ElectricityPaymentActivity extends BaseActivity {

    /**
     * Each spinner has its own item-selected listener, attached in setListeners, and its own
     * loading stub.
     */
    MySpinner provinceSpinner;
    MySpinner citySpinner;
    MySpinner districtSpinner;
    MySpinner companySpinner;

    /**
     * These adapters are replaced whenever setProvinces, setCities or setDistricts runs.
     * buildRecord checks their counts before it reads a selection.
     */
    private ArrayAdapter<ProvinceModel> provinceAdapter;
    private ArrayAdapter<CityModel> cityAdapter;
    private ArrayAdapter<MerchantModel> districtAdapter;
    ArrayAdapter<OptionModel> companyAdapter;

    private TextView titleView;
    View inputLayout;
    View bottomLayout;
    private Button queryButton;

    EditText accountInput;

    EditText confirmInput;

    Button submitButton;

    /**
     * initViews shows the province stub. Each set method hides its own stub, and
     * showConnectReaderHint hides all four.
     */
    private ViewStub provinceLoadingStub;
    ViewStub cityLoadingStub;
    ViewStub districtLoadingStub;
    ViewStub companyLoadingStub;

    /**
     * restoreRecord fills these values and buildRecord rewrites them. The three codes drive
     * preselection in the set methods, and accountNo fills the account field.
     */
    private String accountNo;
    private String confirmAccountNo;
    String companyCode;
    private String record;

    boolean provinceLoaded = true;

    boolean cityLoaded = true;

    boolean districtLoaded = true;

    boolean companyLoaded = true;

    /**
     * The user id followed by "ELECTRICITY". ElectricityPaymentConfirmActivity.saveRecord builds
     * the same key from the first token of the record.
     */
    private String recordKey;
    private String provinceCode;
    private String cityCode;
    private String districtCode;

    /**
     * Passed as the reply target to the province request and to UtilityPayTask. submit also posts
     * message 1022 to it directly.
     */
    Handler paymentHandler = new ElectricityPaymentHandler(this);

    /**
     * These listeners are created during field initialization with a reference to this activity.
     * They are attached only in setListeners, after findViews has assigned the views.
     */
    private View.OnClickListener queryClickListener = new ElectricityBarcodeClickListener(this);

    private View.OnClickListener submitClickListener = new ElectricityPaymentSubmitClickListener(this);

    private AdapterView.OnItemSelectedListener companySelectedListener = new ElectricityTypeSelectedListener(this);
    private AdapterView.OnItemSelectedListener provinceSelectedListener = new ElectricityAreaSelectedListener(this);
    private AdapterView.OnItemSelectedListener citySelectedListener = new ElectricityOperatorSelectedListener(this);
    private AdapterView.OnItemSelectedListener districtSelectedListener = new ElectricityProductSelectedListener(this);

    /**
     * Dereferences the buttons and spinners that findViews finds, so it must run after
     * it. onCreate calls it last.
     */
    private void setListeners() {

        submitButton.setOnClickListener(submitClickListener);
        queryButton.setOnClickListener(queryClickListener);

        companySpinner.setOnItemSelectedListener(companySelectedListener);

        provinceSpinner.setOnItemSelectedListener(provinceSelectedListener);

        citySpinner.setOnItemSelectedListener(citySelectedListener);

        districtSpinner.setOnItemSelectedListener(districtSelectedListener);
    }

    private void findViews() {
        titleView = (TextView) findViewById(R.id.titleTextView);

        provinceSpinner = (MySpinner) findViewById(R.id.provinceSpinner);
        citySpinner = (MySpinner) findViewById(R.id.citySpinner);
        districtSpinner = (MySpinner) findViewById(R.id.districtSpinner);
        companySpinner = (MySpinner) findViewById(R.id.companySpinner);

        inputLayout = findViewById(R.id.numberInputLayout);
        bottomLayout = findViewById(R.id.bottomLayout);

        accountInput = (EditText) findViewById(R.id.numberEditText);
        confirmInput = (EditText) findViewById(R.id.repeatNumberEditText);
        submitButton = (Button) findViewById(R.id.confirmButton);
        queryButton = (Button) findViewById(R.id.queryButton);

        provinceLoadingStub = (ViewStub) findViewById(R.id.provinceSpinnerLoadingStub);
        cityLoadingStub = (ViewStub) findViewById(R.id.citySpinnerLoadingStub);
        districtLoadingStub = (ViewStub) findViewById(R.id.districtSpinnerLoadingStub);
        companyLoadingStub = (ViewStub) findViewById(R.id.companySpinnerLoadingStub);

    }

    /**
     * restoreRecordIfLoggedIn must run first. It restores the saved codes and account before the inputs are
     * filled and before provinces are requested, so setProvinces can preselect the saved province.
     */
    private void initViews() {
        restoreRecordIfLoggedIn();

        titleView.setText(lookupString(1001014));
        submitButton.setText(R.string.dialogTitle);
        // All controls stay disabled until enableControls enables them. The province stub shows
        // while the list loads.
        disableControls();
        provinceLoadingStub.setVisibility(View.VISIBLE);

        // accountNo stays null when the user is not logged in or no record has been saved, and the
        // field is then left as the layout defines it.
        if (accountNo != null) {
            accountInput.setText(accountNo);
        }
        if (confirmAccountNo != null) {
            confirmInput.setText(confirmAccountNo);
        }
        provinceSpinner.setTitle(R.string.selectprovince);
        citySpinner.setTitle(R.string.selectcity);
        districtSpinner.setTitle(R.string.selectmerchant);
        companySpinner.setTitle(R.string.electricitycompany);

        // Replies arrive on paymentHandler. "3" and the app version are passed through as given.
        WegPayRequests.getProvince(ElectricityPaymentActivity.this, paymentHandler, "3", getAppVersionName());
        // Registers this screen in the shared AppState.activityStack, as both confirmation screens
        // also do.
        AppState.activityStack.add(this);
    }

    private void restoreRecordIfLoggedIn() {
        if (isLoggedIn()) {
            restoreRecord();
        }
    }

    /**
     * Restores the last saved selections. Records from buildRecord read "ELECTRICITY p c d t
     * account \n", so index 0 is the prefix and 1..5 are values. The trailing "\n" token keeps the
     * array at seven elements even when the account is empty, so strings[5] exists. With no saved
     * value, every field stays null.
     */
    private void restoreRecord() {
        recordKey = merchant.getUserId() + "ELECTRICITY";
        record = AppPreferences.getPreferences(this).getString(recordKey, "");
        // The empty default means no record has been saved for this user, so every code stays null
        // and each spinner later falls back to position 0.
        if (!record.equals("")) {
            String[] strings = record.split(" ");
            provinceCode = strings[1];
            cityCode = strings[2];
            districtCode = strings[3];
            companyCode = strings[4];
            accountNo = strings[5];
        }
    }

    /**
     * Takes a snapshot of the current selections with buildRecord first, so the record passed on
     * matches what is on screen. It then either rejects a zero amount or fills the confirmation
     * model and starts the next screen. All four spinners must have a selection, because each
     * selected item is cast and dereferenced.
     */
    void showPaymentConfirm(WegPayModel wegPayModel) {
        record = buildRecord();
        PaymentConfirmModel param = new PaymentConfirmModel();
        // Uses each model's toString. For example, a province shown as "P" and a city shown as "C"
        // give "P-C".
        String area = provinceSpinner.getSelectedItem().toString() + "-" + citySpinner.getSelectedItem().toString();
        String cityId = ((CityModel) citySpinner.getSelectedItem()).getCityId();
        // 非上海地区查询金额为 0 时不允许继续
        if (!cityId.equals("310000") && CommonUtils.isValidString(wegPayModel.getProMoney())
                && wegPayModel.getProMoney().equals("0")) {
            dismissProgress();
            showMessage(2131100121);
        } else {
            param.setArea(area);
            param.setCompany(districtSpinner.getSelectedItem().toString());
            param.setUserName(wegPayModel.getUserName());
            // The same amount fills both proMoney and payMoney. The confirmation screen puts
            // payMoney into its input field.
            param.setProMoney(wegPayModel.getProMoney());
            param.setPayMoney(wegPayModel.getProMoney());
            param.setBillOrganArea(wegPayModel.getBillOrganArea());
            param.setCityId(cityId);
            param.setMerId(((MerchantModel) districtSpinner.getSelectedItem()).getMerId());
            param.setMerName(((MerchantModel) districtSpinner.getSelectedItem()).getMerName());
            param.setPayType(((OptionModel) companySpinner.getSelectedItem()).getValue());
            String account = accountInput.getText().toString();
            String typeLabel = ((OptionModel) companySpinner.getSelectedItem()).getLabel();
            param.setPayTypeName(typeLabel);
            // Follows the same rule as submit: if the type label equals the yangguangdianzi
            // string, the confirmation field is used, otherwise the account field, with spaces
            // removed in both cases.
            param.setPayAccount(CommonUtils.removeSpaces(
                    typeLabel.equals(getString(R.string.yangguangdianzi)) ? confirmInput.getText().toString() : account));
            param.setSerialNum(wegPayModel.getSerialNum());
            param.setBuyElecCount(wegPayModel.getBuyElecCount());
            param.setAddElec(wegPayModel.getAddElec());
            param.setDeductElec(wegPayModel.getDeductElec());
            param.setSurplusMoney(wegPayModel.getSurplusMoney());
            param.setNetlistIssuedType(wegPayModel.getNetlistIssuedType());
            param.setLimitedMoney(wegPayModel.getLimitedMoney());
            param.setUserAddress(wegPayModel.getUserAddress());
            dismissProgress();
            Intent intent = new Intent(this, ElectricityPaymentConfirmActivity.class);
            // City id "110000" sends the user to ElectricityPaymentSurplusConfirmActivity instead
            // of the default confirmation screen. The three extras are the same in both cases.
            if (param.getCityId().equals("110000")) {
                intent = new Intent(this, ElectricityPaymentSurplusConfirmActivity.class);
            }
            intent.putExtra("record", record);
            intent.putExtra("param", param);
            intent.putExtra("wegpaymodel", wegPayModel);
            startActivity(intent);
        }
    }

    /**
     * Inverse of disableControls; enables every control.
     */
    final void enableControls() {
        submitButton.setEnabled(true);
        accountInput.setEnabled(true);
        queryButton.setEnabled(true);
        confirmInput.setEnabled(true);
        provinceSpinner.setEnabled(true);
        citySpinner.setEnabled(true);
        districtSpinner.setEnabled(true);
        companySpinner.setEnabled(true);
    }

    /**
     * Hides every loading stub and disables all controls after showing the message. The screen
     * stays locked until enableControls runs.
     */
    final void showConnectReaderHint() {
        showMessage(R.string.openboxdialog);
        provinceLoadingStub.setVisibility(View.GONE);
        cityLoadingStub.setVisibility(View.GONE);
        districtLoadingStub.setVisibility(View.GONE);
        companyLoadingStub.setVisibility(View.GONE);
        disableControls();
    }

    /**
     * Validates the account, then either runs the network query or, for city id "310000", skips
     * it. In that case paymentHandler receives message 1022 with an empty WegPayModel, as if a query had
     * returned.
     */
    final void submit() {
        // All four spinners need a selection. On an empty spinner getSelectedItem returns null,
        // and the getter calls that follow would then fail.
        String city = ((CityModel) citySpinner.getSelectedItem()).getCityId();
        String merId = ((MerchantModel) districtSpinner.getSelectedItem()).getMerId();
        String type = ((OptionModel) companySpinner.getSelectedItem()).getValue();
        String typeLabel = ((OptionModel) companySpinner.getSelectedItem()).getLabel();

        String account = accountInput.getText().toString();
        // Example: with the yangguangdianzi label and "12 34" typed in the confirmation field,
        // repeatAccount becomes "1234". For any other label, the account field is read instead.
        String repeatAccount = typeLabel.equals(getString(R.string.yangguangdianzi)) ? confirmInput.getText().toString() : account;
        repeatAccount = CommonUtils.removeSpaces(repeatAccount);

        if (TextUtils.isEmpty(repeatAccount)) {
            showMessage(R.string.enteraccountnumber);
        } else if (CommonUtils.containsWideChars(repeatAccount)) {
            showMessage(R.string.accountnumbercontainswide);
        } else {
            // 友盟统计
            com.umeng.a.a_2.a(this, "electricity", getString(R.string.quick_buy_electric_size));

            if (!city.equals("310000")) {
                startQuery(city, merId, type, repeatAccount);
            } else {
                // On this branch no progress dialog is opened and no thread is started. The reply
                // is posted immediately.
                AppState.tabIndex = 1001015;
                paymentHandler.sendMessage(paymentHandler.obtainMessage(1022, new WegPayModel()));
            }
        }
    }

    /**
     * All four values must be non-empty, otherwise the user is asked to refresh. The query runs on
     * a new thread and reports through paymentHandler. The progress dialog stays up until that reply is
     * handled.
     */
    private void startQuery(String city, String merId, String type, String account) {
        if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(merId) && !TextUtils.isEmpty(type) && !TextUtils.isEmpty(account)) {
            progressDialog = showProgress(getString(R.string.pleasewait));
            progressDialog.show();
            // The task also receives the merchant's mobile number and the box id from
            // DriverSession. "3" and "2" are passed through as given.
            new Thread(new UtilityPayTask(paymentHandler, city, merId, type, account, merchant.getUserMob(),
                    DriverSession.getBoxId(), "3", "2")).start();
        } else {
            showMessage(R.string.refreshcitydistrict);
        }
    }

    /**
     * Captures the selections as space-separated codes and also updates the code fields. Each code
     * has its spaces stripped, so restoreRecord's split keeps the values at indexes 1 to 5. A
     * spinner with no items contributes an empty code. Example: province "p1", city "c1", merchant
     * "m1", type "t1" and account "12 34" give "ELECTRICITY p1 c1 m1 t1 1234 \n".
     */
    private String buildRecord() {
        if (provinceAdapter.getCount() > 0 && provinceSpinner.getCount() > 0) {
            ProvinceModel pm = (ProvinceModel) provinceSpinner.getSelectedItem();
            provinceCode = pm.getProvinceId().replace(" ", "");
        } else {
            provinceCode = "";
        }

        if (cityAdapter.getCount() > 0 && citySpinner.getCount() > 0) {
            CityModel cm = (CityModel) citySpinner.getSelectedItem();
            cityCode = cm.getCityId().replaceAll(" ", "");
        } else {
            cityCode = "";
        }

        if (districtAdapter.getCount() > 0 && districtSpinner.getCount() > 0) {
            MerchantModel mm = (MerchantModel) districtSpinner.getSelectedItem();
            districtCode = mm.getMerId().replaceAll(" ", "");
        } else {
            districtCode = "";
        }

        if (companyAdapter.getCount() > 0 && companySpinner.getCount() > 0) {
            OptionModel om = (OptionModel) companySpinner.getSelectedItem();
            companyCode = om.getValue().replaceAll(" ", "");
        } else {
            companyCode = "";
        }
        // The confirmation field is stored in confirmAccountNo but is not part of the returned
        // record.
        accountNo = accountInput.getText().toString().replace(" ", "");
        confirmAccountNo = confirmInput.getText().toString().replaceAll(" ", "");

        return "ELECTRICITY" + " " + provinceCode + " " + cityCode + " " + districtCode + " " + companyCode + " " + accountNo + " " + "\n";
    }

    /**
     * Disables every input and button; enableControls undoes this.
     */
    final void disableControls() {
        submitButton.setEnabled(false);
        accountInput.setEnabled(false);
        queryButton.setEnabled(false);
        confirmInput.setEnabled(false);
        provinceSpinner.setEnabled(false);
        citySpinner.setEnabled(false);
        districtSpinner.setEnabled(false);
        companySpinner.setEnabled(false);
    }

    final void showRefreshFailure() {
        dismissProgress();
        showMessage(R.string.refreshfailure);
    }

    /**
     * Replaces the province adapter and hides the loading stub. It then selects the entry whose id
     * equals the saved provinceCode.
     */
    void setProvinces(ArrayList<ProvinceModel> provinces) {
        provinceAdapter = new ArrayAdapter<ProvinceModel>(this, R.layout.spinner_row, provinces);
        provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        provinceSpinner.setAdapter(provinceAdapter);
        provinceLoadingStub.setVisibility(View.GONE);

        // The loop does not break, so if ids repeat, the last match wins. With no saved code or no
        // match, position stays 0. Example: ids [a, b, c] with provinceCode "b" select position 1.
        int position = 0;
        if (provinceCode != null) {
            for (int i = 0; i < provinceAdapter.getCount(); i++) {
                ProvinceModel item = provinceAdapter.getItem(i);
                if (provinceCode.equals(item.getProvinceId())) {
                    position = i;
                }
            }
        }
        provinceSpinner.setSelection(position);
    }

    /**
     * Works like setProvinces for cities, matching cityCode against getCityId. The last match
     * wins, otherwise position 0 is used.
     */
    void setCities(ArrayList<CityModel> cities) {

        cityAdapter = new ArrayAdapter<CityModel>(this, R.layout.spinner_row, cities);
        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        citySpinner.setAdapter(cityAdapter);
        cityLoadingStub.setVisibility(View.GONE);

        int position = 0;
        if (cityCode != null) {
            for (int i = 0; i < cityAdapter.getCount(); i++) {
                CityModel item = cityAdapter.getItem(i);
                if (cityCode.equals(item.getCityId())) {
                    position = i;
                }
            }
        }
        citySpinner.setSelection(position);
    }

    /**
     * Works like setProvinces for merchants, matching districtCode against getMerId. The last
     * match wins, otherwise position 0 is used.
     */
    void setDistricts(ArrayList<MerchantModel> districts) {

        districtAdapter = new ArrayAdapter<MerchantModel>(this, R.layout.spinner_row, districts);
        districtAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        districtSpinner.setAdapter(districtAdapter);
        districtLoadingStub.setVisibility(View.GONE);

        int position = 0;
        if (districtCode != null) {
            for (int i = 0; i < districtAdapter.getCount(); i++) {
                MerchantModel item = districtAdapter.getItem(i);
                if (districtCode.equals(item.getMerId())) {
                    position = i;
                }
            }
        }
        districtSpinner.setSelection(position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.weg_payment);

        // findViews must run before both calls below, because initViews and setListeners
        // dereference the views it assigns.
        findViews();

        initViews();

        setListeners();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any non-zero request code with returned data is handled. The "CAPTURE_RESULT" extra,
        // converted to a string, goes into the confirmation field, which submit reads as the
        // account when the type label is yangguangdianzi.
        if (requestCode != 0) {
            if (data != null) {
                Bundle extras = data.getExtras();
                String result = extras.get("CAPTURE_RESULT").toString();
                EditText view = (EditText) findViewById(R.id.repeatNumberEditText);
                view.setText(result);
            }
        }
    }
}
