package com.torderel.torderel;

import static com.torderel.torderel.PaymentsTest.await;
import static com.torderel.torderel.PaymentsTest.login;
import static com.torderel.torderel.PaymentsTest.readerAuthorised;
import static com.torderel.torderel.PaymentsTest.serverReply;
import static com.torderel.torderel.PaymentsTest.str;
import static com.torderel.torderel.PaymentsTest.swipeAndPay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.torderel.torderel.model.UserModel;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The bill screens (water, electricity incl. Beijing prepaid, gas, broadband) from their input
 * screens, as the bill menu opens them, through the reader stand-in and the stand-in server
 * (bills of stubs/data) to the results page.
 */
@RunWith(RobolectricTestRunner.class)
public class BillPaymentsTest {

	@BeforeClass
	public static void server() {
		standin.StandInServer.start();
	}

	@Before
	public void reset() {
		AppState.goodsCountA = 1; // the upgrade service counts as run
	}

	/** Logs in, opens the input screen and authorises a reader while it is resumed. */
	private static <T extends Activity> ActivityController<T> open(Class<T> screen) {
		login();
		ActivityController<T> c = Robolectric.buildActivity(screen).setup();
		readerAuthorised();
		return c;
	}

	/**
	 * Waits until the form is enabled again and the spinner holds the row whose text starts with the
	 * given one, picks it and lets the layout pass deliver the selection (which disables the form
	 * until the lists below it are loaded).
	 */
	private static void pick(Spinner s, String text) {
		await(() -> s.isEnabled() && row(s, text) >= 0);
		s.setSelection(row(s, text));
		ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	private static int row(Spinner s, String text) {
		for (int i = 0; i < s.getCount(); i++) {
			if (s.getItemAtPosition(i).toString().startsWith(text)) {
				return i;
			}
		}
		return -1;
	}

	/** Waits for the screen to start the next one, then pauses it and builds that one. */
	private static <T extends Activity> ActivityController<T> next(ActivityController<?> from, Class<T> type) {
		await(() -> shadowOf(from.get()).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from.get()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		from.pause().stop();
		return Robolectric.buildActivity(type, intent).setup();
	}

	/**
	 * Taps the confirm screen's pay button, pays with the demo card and its PIN, checks the
	 * success page and returns the server's newest record of the user.
	 */
	private static JSONObject pay(ActivityController<?> confirm, int button) throws Exception {
		confirm.get().findViewById(button).performClick();
		Intent swipe = shadowOf(confirm.get()).getNextStartedActivity();
		confirm.pause().stop();
		PaymentResultsActivity results = swipeAndPay(swipe, "6222020000001234", "123456");
		assertEquals(str(R.string.succful), text(results, R.id.type_tiltle_text));
		UserModel user = ((IApplication) RuntimeEnvironment.getApplication()).getLoggedInUser();
		return serverReply("getRecordList", new JSONObject().put("sesskey", user.getSesskey())
				.put("orderStatus", "1").put("startNums", "0").put("newsNum", "1")).getJSONObject("0");
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void waterBillOfTypedAccountIsPaid() throws Exception {
		ActivityController<WaterPaymentActivity> input = open(WaterPaymentActivity.class);
		WaterPaymentActivity a = input.get();
		pick(a.provinceSpinner, "Guangdong");
		pick(a.citySpinner, "Guangzhou");
		pick(a.typeSpinner, "Guangzhou Water");
		pick(a.itemSpinner, str(R.string.weg_1_water));
		a.inputEdit.setText("2001001");
		a.submitButton.performClick();
		ActivityController<WaterPaymentConfirmActivity> confirm = next(input, WaterPaymentConfirmActivity.class);
		assertEquals("45.60", text(confirm.get(), R.id.payAmount));
		JSONObject record = pay(confirm, R.id.payButton);
		assertEquals("W4401", record.getString("merId"));
		assertEquals("3", record.getString("ordType"));
		assertEquals(4560, record.getInt("ordMoney"));
	}

	@Test
	public void shanghaiWaterBillPaidWithTheTypedAmount() throws Exception {
		ActivityController<WaterPaymentActivity> input = open(WaterPaymentActivity.class);
		WaterPaymentActivity a = input.get();
		pick(a.provinceSpinner, "Shanghai");
		pick(a.citySpinner, "Shanghai");
		pick(a.typeSpinner, "Shanghai Water");
		pick(a.itemSpinner, str(R.string.mobite_fee));
		a.confirmEdit.setText("6001001");
		a.submitButton.performClick();
		ActivityController<WaterPaymentConfirmActivity> confirm = next(input, WaterPaymentConfirmActivity.class);
		((TextView) confirm.get().findViewById(R.id.payAmount)).setText("20.00"); // Shanghai: no bill query, the amount is typed
		JSONObject record = pay(confirm, R.id.payButton);
		assertEquals("W3100", record.getString("merId"));
		assertEquals(2000, record.getInt("ordMoney"));
	}

	@Test
	public void electricityBillOfTypedAccountIsPaid() throws Exception {
		ActivityController<ElectricityPaymentActivity> input = open(ElectricityPaymentActivity.class);
		ElectricityPaymentActivity a = input.get();
		pick(a.provinceSpinner, "Guangdong");
		pick(a.citySpinner, "Guangzhou");
		pick(a.districtSpinner, "Guangzhou Power");
		pick(a.companySpinner, str(R.string.weg_1_electricity));
		a.accountInput.setText("3001001");
		a.submitButton.performClick();
		ActivityController<ElectricityPaymentConfirmActivity> confirm = next(input, ElectricityPaymentConfirmActivity.class);
		assertEquals("128.90", text(confirm.get(), R.id.chargeEditText));
		JSONObject record = pay(confirm, R.id.electricity_confirm_next);
		assertEquals("E4401", record.getString("merId"));
		assertEquals("4", record.getString("ordType"));
		assertEquals(12890, record.getInt("ordMoney"));
	}

	@Test
	public void beijingPrepaidElectricityBoughtWithinSurplus() throws Exception {
		ActivityController<ElectricityPaymentActivity> input = open(ElectricityPaymentActivity.class);
		ElectricityPaymentActivity a = input.get();
		pick(a.provinceSpinner, "Beijing");
		pick(a.citySpinner, "Beijing");
		pick(a.districtSpinner, "Beijing Power");
		pick(a.companySpinner, str(R.string.weg_6));
		a.accountInput.setText("7001001");
		a.submitButton.performClick();
		ActivityController<ElectricityPaymentSurplusConfirmActivity> surplus =
				next(input, ElectricityPaymentSurplusConfirmActivity.class);
		assertEquals("23.50", text(surplus.get(), R.id.surplus_money_info).replaceAll("[^0-9.]", ""));
		surplus.get().inputView.setText("30"); // above the remaining 23.50: refused before any request
		surplus.get().payButton.performClick();
		assertEquals(String.format(str(R.string.msg_amount_max), str(R.string.input_fee), str(R.string.surplus_fee)),
				ShadowToast.getTextOfLatestToast());
		assertNull(surplus.get().progressDialog);
		surplus.get().inputView.setText("20");
		surplus.get().payButton.performClick();
		ActivityController<ElectricityPaymentBJConfirmActivity> confirm = next(surplus, ElectricityPaymentBJConfirmActivity.class);
		assertEquals("20.00", text(confirm.get(), R.id.titleInfoView).replaceAll("[^0-9.]", ""));
		JSONObject record = pay(confirm, R.id.payButton);
		assertEquals("E1100", record.getString("merId"));
		assertEquals("4", record.getString("ordType"));
		assertEquals(2000, record.getInt("ordMoney"));
	}

	@Test
	public void waterRefusesEmptyOrWideAccountAndShowsServerRemarkOfUnknownOne() {
		ActivityController<WaterPaymentActivity> input = open(WaterPaymentActivity.class);
		WaterPaymentActivity a = input.get();
		pick(a.provinceSpinner, "Guangdong");
		pick(a.citySpinner, "Guangzhou");
		pick(a.typeSpinner, "Guangzhou Water");
		a.submitButton.performClick();
		assertEquals(str(R.string.utility_account_blank), ShadowToast.getTextOfLatestToast());
		a.inputEdit.setText("２００１００１");
		a.submitButton.performClick();
		assertEquals(str(R.string.account_invalid), ShadowToast.getTextOfLatestToast());
		assertNull(a.progressDialog);

		a.inputEdit.setText("2009999");
		a.submitButton.performClick();
		await(() -> "No account with this number".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertTrue(a.submitButton.isEnabled());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void gasBillOfTypedAccountIsPaid() throws Exception {
		ActivityController<GasPaymentActivity> input = open(GasPaymentActivity.class);
		GasPaymentActivity a = input.get();
		pick(a.provinceSpinner, "Guangdong");
		pick(a.citySpinner, "Shenzhen");
		pick(a.stationSpinner, "Shenzhen Gas");
		pick(a.typeSpinner, str(R.string.weg_1_gas));
		a.amountEdit.setText("4001001");
		a.payButton.performClick();
		ActivityController<GasPaymentConfirmActivity> confirm = next(input, GasPaymentConfirmActivity.class);
		assertEquals("66.20", confirm.get().amountEdit.getText().toString());
		JSONObject record = pay(confirm, R.id.pay_to_confirm);
		assertEquals("G4403", record.getString("merId"));
		assertEquals("5", record.getString("ordType"));
		assertEquals(6620, record.getInt("ordMoney"));
	}

	@Test
	public void shanghaiBroadbandBillPaidWithTypedAmount() throws Exception {
		ActivityController<BroadbandPaymentActivity> input = open(BroadbandPaymentActivity.class);
		BroadbandPaymentActivity a = input.get();
		pick(a.provinceSpinner, "Shanghai");
		pick(a.citySpinner, "Shanghai");
		pick(a.areaSpinner, "Shanghai Broadband");
		pick(a.companySpinner, str(R.string.weg_3));
		a.billNoInput.setText("5001001");
		a.findViewById(R.id.bt_ba_next).performClick();
		ActivityController<BroadbandPaymentConfirmActivity> confirm = next(input, BroadbandPaymentConfirmActivity.class);
		confirm.get().payMoneyEdit.setText("0");
		confirm.get().findViewById(R.id.broadband_pay_confirm_btn).performClick();
		assertNull(shadowOf(confirm.get()).getNextStartedActivity());
		confirm.get().payMoneyEdit.setText("100.00");
		JSONObject record = pay(confirm, R.id.broadband_pay_confirm_btn);
		assertEquals("N3100", record.getString("merId"));
		assertEquals("18", record.getString("ordType"));
		assertEquals(10000, record.getInt("ordMoney"));
		// the record's detail names the broadband bill
		TransactionRecordsActiviy records = Robolectric.buildActivity(TransactionRecordsActiviy.class).setup().get();
		await(() -> records.successListView.getCount() > 1);
		shadowOf(records.successListView).performItemClick(0);
		TransactionRecordsInfoActiviy info = Robolectric.buildActivity(TransactionRecordsInfoActiviy.class,
				shadowOf(records).getNextStartedActivityForResult().intent).setup().get();
		await(() -> QrGoodsFlowsTest.texts(info.findViewById(R.id.trans_detail_parents)).contains("100.00"));
		assertTrue(QrGoodsFlowsTest.texts(info.findViewById(R.id.trans_detail_parents)).contains("Broadband bill"));
		assertEquals(android.view.View.GONE, info.detailButton.getVisibility()); // a bill's repeal can't be sent: no Refund
	}

	@Test
	public void broadbandRefusesEmptyOrWideAccount() {
		login();
		BroadbandPaymentActivity a = Robolectric.buildActivity(BroadbandPaymentActivity.class).setup().get();
		pick(a.provinceSpinner, "Shanghai");
		pick(a.citySpinner, "Shanghai");
		pick(a.areaSpinner, "Shanghai Broadband");
		a.findViewById(R.id.bt_ba_next).performClick();
		assertEquals(str(R.string.usp_pay_empty), ShadowToast.getTextOfLatestToast());
		a.billNoInput.setText("５００１");
		a.findViewById(R.id.bt_ba_next).performClick();
		assertEquals(str(R.string.usp_pay_illegal), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
