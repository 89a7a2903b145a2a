/*
 * Runs a gas bill payment screen with four linked spinners for province, city, station and type,
 * plus an amount field and a custom amount field. Lists arrive through the static on*Received
 * entry points. Each show* method installs an adapter and preselects the entry whose id matches
 * the selection restored from AppPreferences. queryPayInfo validates the amount and either starts
 * a UtilityPayTask on a new thread or skips the query for city "310000". toConfirm then packs the
 * selection into a PaymentConfirmModel and a space-separated record string, and opens
 * GasPaymentConfirmActivity. Inputs stay disabled until enableInputs runs, and handleLoadError
 * leaves them disabled.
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

public class GasPaymentActivity extends BaseActivity {

    private TextView titleView;

    MySpinner provinceSpinner, citySpinner, stationSpinner, typeSpinner;

    private Button searchButton;
    private ViewStub provinceStub;
    ViewStub cityStub, stationStub, typeStub;
    Button payButton;
    View amountContainer, customAmountContainer;
    EditText amountEdit, customAmountEdit;
    /**
     * Selected province, city, station and type ids plus the amount. restoreRecord fills them from
     * the saved record, the show* methods use them to preselect list entries, and buildRecord
     * overwrites them from the current selection.
     */
    String gasType;
    private String gasProvince, gasCity, gasStation;
    private String amountText, customAmountText, recordKey, savedRecord;

    private ArrayAdapter<ProvinceModel> provinceAdapter;
    private ArrayAdapter<CityModel> cityAdapter;
    private ArrayAdapter<MerchantModel> stationAdapter;
    ArrayAdapter<OptionModel> typeAdapter;

    boolean provinceLoaded = true, cityLoaded = true, stationLoaded = true, typeLoaded = true;

    /**
     * Created with this activity. It is passed to UtilityPayTask and WegPayRequests, and
     * queryPayInfo posts to it directly.
     */
    Handler uiHandler = new GasPaymentMessageHandler(this);

    private View.OnClickListener queryClickListener = new GasPaymentBarcodeClickListener(this);

    private View.OnClickListener payClickListener = new GasPaymentSubmitClickListener(this);

    private AdapterView.OnItemSelectedListener typeSelectListener = new GasPaymentCompanySelectListener(this);

    private AdapterView.OnItemSelectedListener provinceSelectListener = new GasPaymentProvinceSelectListener(
            this);

    private AdapterView.OnItemSelectedListener citySelectListener = new GasPaymentCitySelectListener(this);

    private AdapterView.OnItemSelectedListener stationSelectListener = new GasPaymentStationSelectListener(this);

    /**
     * The key matches the one GasPaymentConfirmActivity.saveRecord writes: user id plus the
     * record's first token "GAS". The record is split on single spaces, so token 0 is "GAS" and
     * tokens 1 to 5 are province, city, station, type and amount. For example, "GAS 11 1101 M9 2
     * 12345 \n" gives province "11", city "1101", station "M9", type "2" and amount "12345". An
     * empty field written by buildRecord becomes an empty token, which keeps the later positions
     * aligned.
     */
    private void restoreRecord() {
        if (merchant != null) {
            recordKey = merchant.getUserId() + "GAS";
            savedRecord = AppPreferences.getPreferences(this).getString(recordKey, "");
            if (!savedRecord.equals("")) {
                String[] recordValue = savedRecord.split(" ");
                gasProvince = recordValue[1];
                gasCity = recordValue[2];
                gasStation = recordValue[3];
                gasType = recordValue[4];
                amountText = recordValue[5];
            }
        }
    }

    // Entry points for the helper classes of this screen.
    static void onPayInfoReceived(GasPaymentActivity activity, WegPayModel payInfo) {
        activity.toConfirm(payInfo);
    }

    static void onProvincesReceived(GasPaymentActivity activity, ArrayList list) {
        activity.showProvinces(list);
    }

    private void toConfirm(WegPayModel payInfo) {
        // Captures the current selection before leaving the screen, so the confirm screen can
        // store it when payment starts.
        savedRecord = buildRecord();
        dismissProgress();
        PaymentConfirmModel confirmInfo = new PaymentConfirmModel();
        String payName = provinceSpinner.getSelectedItem().toString() + "-"
                + citySpinner.getSelectedItem().toString();
        String selectedCityID = ((CityModel) citySpinner.getSelectedItem()).getCityId();
        // For any city other than "310000", a returned due amount of exactly "0" stops here with a
        // message. City "310000" arrives with an empty WegPayModel from queryPayInfo, so this
        // check is skipped for it.
        if (!selectedCityID.equals("310000") && CommonUtils.isValidString(payInfo.getProMoney())
                && payInfo.getProMoney().equals("0")) {
            showMessage(R.string.amount_due_zero);
        } else {
            confirmInfo.setArea(payName);
            confirmInfo.setCompany(stationSpinner.getSelectedItem().toString());
            confirmInfo.setUserName(payInfo.getUserName());
            confirmInfo.setSerialNum(payInfo.getSerialNum());
            confirmInfo.setUserAddress(payInfo.getUserAddress());
            confirmInfo.setProMoney(payInfo.getProMoney());
            // The pay amount starts equal to the due amount. The confirm screen locks it for every
            // city except "310000".
            confirmInfo.setPayMoney(payInfo.getProMoney());
            confirmInfo.setBillOrganArea(payInfo.getBillOrganArea());
            confirmInfo.setCityId(selectedCityID);
            confirmInfo.setMerId(((MerchantModel) stationSpinner.getSelectedItem()).getMerId());
            confirmInfo.setMerName(((MerchantModel) stationSpinner.getSelectedItem()).getMerName());
            confirmInfo.setPayType(((OptionModel) typeSpinner.getSelectedItem()).getValue());
            String selectedMoney = amountEdit.getText().toString();
            String payerName = ((OptionModel) typeSpinner.getSelectedItem()).getLabel();
            confirmInfo.setPayTypeName(payerName);
            // If the selected type's name equals string R.string.weg_5, the number comes from the
            // custom field, otherwise from amountEdit, with spaces removed. queryPayInfo
            // uses the same rule.
            confirmInfo.setPayAccount(CommonUtils.removeSpaces(payerName.equals(getString(R.string.weg_5))
                    ? customAmountEdit.getText().toString() : selectedMoney));
            Intent intent = new Intent(this, GasPaymentConfirmActivity.class);
            intent.putExtra("record", savedRecord);
            intent.putExtra("param", confirmInfo);
            startActivity(intent);
        }
    }

    /**
     * All four values must be non-empty, otherwise only a message is shown. The request runs on a
     * new thread and reports through uiHandler. The progress dialog is closed by toConfirm or
     * handleRequestError. merchant must be non-null here. queryPayInfo passes the type id
     * as number.
     */
    private void startPayRequest(String cityID, String payerID, String number, String money) {
        if (TextUtils.isEmpty(cityID) || TextUtils.isEmpty(payerID) || TextUtils.isEmpty(number)
                || TextUtils.isEmpty(money)) {
            showMessage(R.string.gas_params_incomplete);
        } else {
            progressDialog = showProgress(getString(R.string.lb_progress_prompt));
            progressDialog.show();
            new Thread(
                    new UtilityPayTask(uiHandler, cityID, payerID, number, money, merchant.getUserMob(),
                            DriverSession.getBoxId(), "4", "3")).start();
        }

    }

    /**
     * Falls back to index 0 when nothing was restored or no id matches. If several items share the
     * id, the last one wins. For example, gasProvince "11" matching only item 3 selects 3. Hiding
     * provinceStub removes the loading tip that initScreen shows.
     */
    private void showProvinces(ArrayList<ProvinceModel> provinces) {
        provinceAdapter = new ArrayAdapter<>(this, R.layout.dropdown_item, provinces);
        provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        provinceSpinner.setAdapter(provinceAdapter);
        provinceStub.setVisibility(View.GONE);
        int selection = 0;
        if (gasProvince != null) {
            for (int i = 0; i < provinceAdapter.getCount(); i++) {
                if (gasProvince.equals(provinceAdapter.getItem(i).getProvinceId())) {
                    selection = i;
                }
            }
        }
        provinceSpinner.setSelection(selection);
    }

    // Builds the saved selection as "GAS province city station type amount \n".
    private String buildRecord() {
        if (provinceAdapter.getCount() > 0 && provinceSpinner.getCount() > 0) {
            gasProvince = ((ProvinceModel) provinceSpinner.getSelectedItem()).getProvinceId().replace(" ", "");
        } else {
            gasProvince = "";
        }
        if (cityAdapter.getCount() > 0 && citySpinner.getCount() > 0) {
            gasCity = ((CityModel) citySpinner.getSelectedItem()).getCityId().replaceAll(" ", "");
        } else {
            gasCity = "";
        }
        if (stationAdapter.getCount() > 0 && stationSpinner.getCount() > 0) {
            gasStation = ((MerchantModel) stationSpinner.getSelectedItem()).getMerId().replaceAll(" ", "");
        } else {
            gasStation = "";
        }
        if (typeAdapter.getCount() > 0 && typeSpinner.getCount() > 0) {
            gasType = ((OptionModel) typeSpinner.getSelectedItem()).getValue().replaceAll(" ", "");
        } else {
            gasType = "";
        }
        amountText = amountEdit.getText().toString().replace(" ", "");
        customAmountText = customAmountEdit.getText().toString().replaceAll(" ", "");
        return "GAS " + gasProvince + " " + gasCity + " " + gasStation + " " + gasType + " "
                + amountText + " \n";
    }

    static void onCitiesReceived(GasPaymentActivity activity, ArrayList list) {
        activity.showCities(list);
    }

    private void showCities(ArrayList<CityModel> cities) {
        cityAdapter = new ArrayAdapter<>(this, R.layout.dropdown_item, cities);
        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        citySpinner.setAdapter(cityAdapter);
        cityStub.setVisibility(View.GONE);
        int selection = 0;
        if (gasCity != null) {
            for (int i = 0; i < cityAdapter.getCount(); i++) {
                if (gasCity.equals(cityAdapter.getItem(i).getCityId())) {
                    selection = i;
                }
            }
        }
        citySpinner.setSelection(selection);
    }

    /**
     * Closes the progress dialog opened by startPayRequest.
     */
    final void handleRequestError() {
        dismissProgress();
        showMessage(R.string.comm_server_failed);
    }

    static void onStationsReceived(GasPaymentActivity activity, ArrayList list) {
        activity.showStations(list);
    }

    private void showStations(ArrayList<MerchantModel> stations) {
        stationAdapter = new ArrayAdapter<>(this, R.layout.dropdown_item, stations);
        stationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stationSpinner.setAdapter(stationAdapter);
        stationStub.setVisibility(View.GONE);
        int selection = 0;
        if (gasStation != null) {
            for (int i = 0; i < stationAdapter.getCount(); i++) {
                if (gasStation.equals(stationAdapter.getItem(i).getMerId())) {
                    selection = i;
                }
            }
        }
        stationSpinner.setSelection(selection);
    }

    /**
     * Hides all four loading tips and leaves every input disabled, so the user cannot act on lists
     * that failed to load.
     */
    final void handleLoadError() {
        showMessage(R.string.comm_load_failed);
        provinceStub.setVisibility(View.GONE);
        cityStub.setVisibility(View.GONE);
        stationStub.setVisibility(View.GONE);
        typeStub.setVisibility(View.GONE);
        disableInputs();
    }

    /**
     * onCreate calls this after initScreen, so the text that initScreen sets is in place before
     * any listener is attached.
     */
    private void bindListeners() {
        payButton.setOnClickListener(payClickListener);
        searchButton.setOnClickListener(queryClickListener);
        typeSpinner.setOnItemSelectedListener(typeSelectListener);
        provinceSpinner.setOnItemSelectedListener(provinceSelectListener);
        citySpinner.setOnItemSelectedListener(citySelectListener);
        stationSpinner.setOnItemSelectedListener(stationSelectListener);
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.header_title_text_view);
        provinceSpinner = (MySpinner) findViewById(R.id.gas_provinces);
        citySpinner = (MySpinner) findViewById(R.id.gas_cities);
        stationSpinner = (MySpinner) findViewById(R.id.gas_stations);
        typeSpinner = (MySpinner) findViewById(R.id.gas_payers);
        amountContainer = findViewById(R.id.customAmountSpinner);
        customAmountContainer = findViewById(R.id.customAmountEdit);
        amountEdit = (EditText) findViewById(R.id.gas_amount);
        customAmountEdit = (EditText) findViewById(R.id.gas_custom_amount);
        payButton = (Button) findViewById(R.id.gas_payment_action);
        searchButton = (Button) findViewById(R.id.gas_account_search);
        provinceStub = (ViewStub) findViewById(R.id.provinceTips);
        cityStub = (ViewStub) findViewById(R.id.cityTips);
        stationStub = (ViewStub) findViewById(R.id.stationTips);
        typeStub = (ViewStub) findViewById(R.id.typeTips);
    }

    /**
     * Restores the saved record first, so gasProvince and the other fields are set before the
     * lists arrive. Inputs stay disabled until enableInputs runs, and the province tip stays
     * until showProvinces hides it.
     */
    private void initScreen() {
        restoreRecordIfLoggedIn();
        titleView.setText(lookupString(1001017));
        payButton.setText(R.string.go_pay);
        disableInputs();
        provinceStub.setVisibility(View.VISIBLE);
        if (amountText != null)
            amountEdit.setText(amountText);
        if (customAmountText != null)
            customAmountEdit.setText(customAmountText);

        provinceSpinner.setTitle(R.string.gas_select_province);
        citySpinner.setTitle(R.string.gas_select_city);
        stationSpinner.setTitle(R.string.gas_select_company);
        typeSpinner.setTitle(R.string.gas_select_type);

        // Starts loading the province list. uiHandler is passed for the reply, and the screen
        // stays disabled meanwhile.
        WegPayRequests.getProvince(this, uiHandler, "4", getAppVersionName());
        // Registers this screen in the shared activity stack.
        AppState.activityStack.add(this);

    }

    private void restoreRecordIfLoggedIn() {
        if (isLoggedIn()) {
            restoreRecord();
        }
    }

    /**
     * Re-enables the payment inputs.
     */
    final void enableInputs() {
        payButton.setEnabled(true);
        amountEdit.setEnabled(true);
        searchButton.setEnabled(true);
        customAmountEdit.setEnabled(true);
        provinceSpinner.setEnabled(true);
        citySpinner.setEnabled(true);
        stationSpinner.setEnabled(true);
        typeSpinner.setEnabled(true);
    }

    /**
     * Counterpart of enableInputs; keep both lists of views the same.
     */
    final void disableInputs() {
        this.payButton.setEnabled(false);
        this.amountEdit.setEnabled(false);
        this.searchButton.setEnabled(false);
        this.customAmountEdit.setEnabled(false);
        this.provinceSpinner.setEnabled(false);
        this.citySpinner.setEnabled(false);
        this.stationSpinner.setEnabled(false);
        this.typeSpinner.setEnabled(false);
    }

    /**
     * All four spinners must have a selected item, because each one is cast and dereferenced. When
     * the type label equals R.string.weg_5, the custom field supplies the number, otherwise
     * amountEdit does.
     */
    final void queryPayInfo() {
        String selectedCityID = ((CityModel) citySpinner.getSelectedItem()).getCityId();
        String selectedPayerID = ((MerchantModel) stationSpinner.getSelectedItem()).getMerId();
        String selectedUserType = ((OptionModel) typeSpinner.getSelectedItem()).getValue();
        String payerName = ((OptionModel) typeSpinner.getSelectedItem()).getLabel();

        String selectedMoney = amountEdit.getText().toString();

        String inputedMoney = payerName.equals(getString(R.string.weg_5)) ? customAmountEdit
                .getText().toString() : selectedMoney;

        // Spaces are removed before the empty check, so input made only of spaces counts as empty.
        inputedMoney = CommonUtils.removeSpaces(inputedMoney);
        if (TextUtils.isEmpty(inputedMoney)) {
            showMessage(R.string.gas_amount_empty);
        } else if (CommonUtils.containsWideChars(inputedMoney)) {
            showMessage(R.string.gas_amount_wide_chars);
        } else {
            com.umeng.a.a_2.a(this, "gas", getString(R.string.stat_gas_query));

            // City 310000 goes straight to confirmation without a query request.
            if(!selectedCityID.equals("310000")){
                startPayRequest(selectedCityID, selectedPayerID, selectedUserType, inputedMoney);
            }else{
                AppState.tabIndex=1001018;
                // Posts message 1022 with an empty WegPayModel instead of sending a network
                // request.
                uiHandler.sendMessage(uiHandler
                        .obtainMessage(1022, new WegPayModel()));
            }


        }
    }

    // Puts the returned CAPTURE_RESULT into the custom amount field.
    @Override
    protected void onActivityResult(int arg0, int arg1, Intent data) {
        // Request code 0 and a null Intent are ignored. The result code is not checked.
        super.onActivityResult(arg0, arg1, data);

        if (arg0 != 0 && data != null) {

            String result = data.getExtras().get("CAPTURE_RESULT").toString();
            ((EditText) findViewById(R.id.gas_custom_amount)).setText(result);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be bound before initScreen, because initScreen sets text and titles on
        // them.
        setContentView(R.layout.home_gaspayment);
        bindViews();
        initScreen();
        bindListeners();
    }

}
