package com.torderel.torderel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import android.os.Handler;
import android.os.Looper;

import com.torderel.driver.io.StandInReader;
import com.torderel.torderel.model.PaymentConfirmModel;
import com.torderel.torderel.model.UserModel;
import com.torderel.torderel.net.http.BaseRequest;
import com.torderel.torderel.net.http.HttpDispatcher;
import com.torderel.torderel.ui.MessageDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

/**
 * The payment screens through the app's own activities against the stand-in server: the phone
 * recharge query, the confirm-and-pay screen's handler and the results page.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentsTest {

	@BeforeClass
	public static void server() {
		standin.StandInServer.start();
	}

	@Before
	public void reset() {
		AppState.goodsCountA = 1; // the upgrade service counts as run, so no test races it
		AppState.selectedGameIndex = -1;
		AppState.selectedGasIndex = -1;
	}

	/**
	 * Idles the main looper until the condition holds (replies come from worker threads); its clock
	 * follows the real one, so the driver's delayed steps run.
	 */
	static void await(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** Logs the seeded user in through LoginActivity, as the login tab does. */
	static void login() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.account_edit)).setText("13800138000");
		((EditText) login.findViewById(R.id.password_edit)).setText("123456");
		login.findViewById(R.id.login_btn).performClick();
		await(login::isFinishing);
	}

	private static PaymentResultsActivity results(String payStatus, String orderType, String[] result) {
		PaymentConfirmModel order = new PaymentConfirmModel();
		order.setOrderType(orderType);
		order.setTradeType(orderType);
		order.setPayMoney("5000");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentResultsActivity.class);
		intent.putExtra("payStatus", payStatus);
		intent.putExtra("param", order);
		if (result != null) {
			intent.putExtra("result", result);
		}
		return Robolectric.buildActivity(PaymentResultsActivity.class, intent).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Opens the recharge screen as Home does and waits for the server's amount list. */
	private static PhoneRechargeActivity rechargeScreen() {
		login();
		PhoneRechargeActivity a = Robolectric.buildActivity(PhoneRechargeActivity.class).setup().get();
		await(() -> a.findViewById(R.id.submit).isEnabled());
		return a;
	}

	// ---- Phone recharge ----

	@Test
	public void rechargeTypedNumberQueriesOperatorAndOpensConfirm() {
		PhoneRechargeActivity a = rechargeScreen();
		((EditText) a.findViewById(R.id.recharge_phone_number_text)).setText("13812345678");
		for (int i = 0; i < a.operatorSpinner.getCount(); i++) {
			if ("50.00".equals(a.operatorSpinner.getItemAtPosition(i).toString())) {
				a.operatorSpinner.setSelection(i);
			}
		}
		a.findViewById(R.id.submit).performClick();
		await(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(PhoneRechargeConfirmActivity.class.getName(), next.getComponent().getClassName());
		PaymentConfirmModel order = (PaymentConfirmModel) next.getSerializableExtra("param");
		assertEquals("13812345678", order.getMobile());
		assertEquals("5000", order.getProMoney());
		assertEquals("M1001", order.getMerId());
		assertEquals("4990", order.getPayMoney());

		PhoneRechargeConfirmActivity confirm = Robolectric.buildActivity(PhoneRechargeConfirmActivity.class, next).setup().get();
		assertEquals("Example Mobile", text(confirm, R.id.pre_in_name));
		assertTrue(text(confirm, R.id.pre_price_ain_all).contains("49.90"));
	}

	@Test
	public void rechargeRefusesBadNumberBeforeAnyRequest() {
		PhoneRechargeActivity a = rechargeScreen();
		((EditText) a.findViewById(R.id.recharge_phone_number_text)).setText("12345");
		a.findViewById(R.id.submit).performClick();
		assertEquals(str(R.string.recharge_error_phone), ShadowToast.getTextOfLatestToast());
		assertNull(a.progressDialog);
		assertTrue(a.findViewById(R.id.submit).isEnabled());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	/**
	 * Plugs a fresh reader in, binds it to the logged-in user and lets the resumed screen authorise
	 * it, as BaseActivity does on the headset broadcast; returns when the reader holds its work key.
	 */
	static void readerAuthorised() {
		String serial = "8d2e0f41003" + String.format("%09d", new Random().nextInt(1000000000));
		StandInReader.plugIn(serial);
		AppState.pageIndex = 0;
		UserModel user = ((IApplication) RuntimeEnvironment.getApplication()).getLoggedInUser();
		AtomicInteger bound = new AtomicInteger();
		ApiClient.bindOrDisBindBox(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(android.os.Message msg) {
				bound.set(msg.what);
			}
		}, user.getSesskey(), serial, "1", "");
		await(() -> bound.get() != 0);
		assertEquals(1031, bound.get());
		Robolectric.buildService(ListenerBroadcastService.class).create();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG)
				.putExtra("state", 1).putExtra("microphone", 1));
		// the reader has taken the work key once the loading dialog follows the authorisation
		await(() -> AppState.pageIndex == 1 && ShadowDialog.getLatestDialog() instanceof LoadingDialog);
		// the loading dialog holds the screen until the authorisation's poll (1 s later) closes it;
		// a message still due when the screen is paused would stop the shared reader
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * Goes on from a confirm screen's intent to SwipeCardActivity (earlier screens paused): the card
	 * swiped on the reader stand-in, the PIN typed on the shuffled keypad; returns the results page.
	 */
	static PaymentResultsActivity swipeAndPay(Intent swipeIntent, String card, String pin) {
		assertEquals(SwipeCardActivity.class.getName(), swipeIntent.getComponent().getClassName());
		// the earlier screens release the reader 300 ms after they let it go (StopReaderTask)
		ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
		SwipeCardActivity swipe = Robolectric.buildActivity(SwipeCardActivity.class, swipeIntent).setup().get();
		// the card goes through once the reader listens (the stand-in answers a waiting read at once)
		await(swipe.presenter::isReady);
		StandInReader.swipe(card, "2812");
		await(() -> shadowOf(swipe).peekNextStartedActivity() != null);
		Intent payIntent = shadowOf(swipe).getNextStartedActivity();
		assertEquals(ConfirmRepaymentActivity.class.getName(), payIntent.getComponent().getClassName());

		ConfirmRepaymentActivity pay = Robolectric.buildActivity(ConfirmRepaymentActivity.class, payIntent).setup().get();
		await(() -> pay.pinInput.isEnabled());
		for (char c : pin.toCharArray()) {
			for (int i = 0; i < pay.keyboard.getChildCount(); i++) {
				android.view.View key = pay.keyboard.getChildAt(i);
				if (String.valueOf(c).equals(((TextView) key).getText().toString())) {
					key.performClick();
				}
			}
		}
		pay.confirmButton.performClick();
		await(() -> shadowOf(pay).peekNextStartedActivity() != null);
		Intent resultIntent = shadowOf(pay).getNextStartedActivity();
		assertEquals(PaymentResultsActivity.class.getName(), resultIntent.getComponent().getClassName());
		return Robolectric.buildActivity(PaymentResultsActivity.class, resultIntent).setup().get();
	}

	/** Recharges 50 yuan to a typed number, paid with the first demo card and the given PIN. */
	private static PaymentResultsActivity rechargeAndPay(String pin) {
		login();
		org.robolectric.android.controller.ActivityController<PhoneRechargeActivity> first =
				Robolectric.buildActivity(PhoneRechargeActivity.class).setup();
		PhoneRechargeActivity a = first.get();
		await(() -> a.findViewById(R.id.submit).isEnabled());
		readerAuthorised();

		((EditText) a.findViewById(R.id.recharge_phone_number_text)).setText("13812345678");
		for (int i = 0; i < a.operatorSpinner.getCount(); i++) {
			if ("50.00".equals(a.operatorSpinner.getItemAtPosition(i).toString())) {
				a.operatorSpinner.setSelection(i);
			}
		}
		a.findViewById(R.id.submit).performClick();
		await(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent confirmIntent = shadowOf(a).getNextStartedActivity();
		first.pause().stop();
		org.robolectric.android.controller.ActivityController<PhoneRechargeConfirmActivity> confirmController =
				Robolectric.buildActivity(PhoneRechargeConfirmActivity.class, confirmIntent).setup();
		confirmController.get().findViewById(R.id.pre_ok).performClick();
		Intent swipeIntent = shadowOf(confirmController.get()).getNextStartedActivity();
		confirmController.pause().stop();
		return swipeAndPay(swipeIntent, "6222020000001234", pin);
	}

	@Test
	public void rechargePaidWithSwipedCardAndPinShowsSuccessAndServerRecord() throws Exception {
		PaymentResultsActivity results = rechargeAndPay("123456");
		assertEquals(str(R.string.succful), text(results, R.id.type_tiltle_text));

		UserModel user = ((IApplication) RuntimeEnvironment.getApplication()).getLoggedInUser();
		JSONObject list = serverReply("getRecordList", new JSONObject().put("sesskey", user.getSesskey())
				.put("orderStatus", "1").put("startNums", "0").put("newsNum", "1"));
		JSONObject latest = list.getJSONObject("0");
		assertEquals("2", latest.getString("ordType"));
		assertEquals("1", latest.getString("ordResult"));
		assertEquals(4990, latest.getInt("ordMoney"));
		JSONObject detail = serverReply("getRecordDetail", new JSONObject().put("sesskey", user.getSesskey())
				.put("ordSerial", latest.getString("ordSerial")));
		assertEquals("13812345678", detail.getString("mobile"));
		assertEquals("6222****1234", detail.getString("payCardNum"));
	}

	/** Asks the stand-in server through the app's request queue, as the records screens do. */
	static JSONObject serverReply(String name, JSONObject params) {
		CoreTest.Reply reply = new CoreTest.Reply();
		BaseRequest request = new BaseRequest();
		request.setType(102);
		request.setUrl("https://api.service.example:443/app/" + name + ".htm");
		request.setParams(params);
		request.setCallback(reply);
		HttpDispatcher.getInstance().enqueue(RuntimeEnvironment.getApplication(), request);
		await(() -> reply.done);
		assertNotNull(reply.response);
		return reply.response;
	}

	@Test
	public void rechargeWithWrongPinShowsFailure() {
		PaymentResultsActivity results = rechargeAndPay("654321");
		assertEquals(str(R.string.esore_submission), text(results, R.id.type_tiltle_text));
		assertEquals("Wrong PIN", text(results, R.id.second_level_failed));
	}

	// ---- Confirm and pay ----

	@Test
	public void qqCheckSuccessMessageOpensSuccessPage() {
		PaymentConfirmModel order = new PaymentConfirmModel();
		order.setOrderType("22");
		order.setTradeType("22");
		order.setPayCardNum("6222021234567890");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmRepaymentActivity.class);
		intent.putExtra("param", order);
		ConfirmRepaymentActivity a = Robolectric.buildActivity(ConfirmRepaymentActivity.class, intent).setup().get();
		a.uiHandler.obtainMessage(1054).sendToTarget();
		ShadowLooper.idleMainLooper();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(PaymentResultsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("3991", next.getStringExtra("payStatus"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void keypadDigitsAreShuffledAndTypeMaskedPin() {
		PaymentConfirmModel order = new PaymentConfirmModel();
		order.setOrderType("2");
		order.setTradeType("12");
		order.setPayMoney("4990");
		order.setPayCardNum("6222021234567890");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmRepaymentActivity.class);
		intent.putExtra("param", order);
		ConfirmRepaymentActivity a = Robolectric.buildActivity(ConfirmRepaymentActivity.class, intent).setup().get();
		assertEquals("49.90元", text(a, R.id.amount));
		a.keyboard.setShuffleFlag(true);
		StringBuilder digits = new StringBuilder();
		for (int i = 0; i < a.keyboard.getChildCount(); i++) {
			int id = a.keyboard.getChildAt(i).getId();
			if (id != R.id.btn_confirm && id != R.id.btn_delete) {
				digits.append(((TextView) a.keyboard.getChildAt(i)).getText());
			}
		}
		assertEquals(10, digits.length());
		for (char c = '0'; c <= '9'; c++) {
			assertTrue(digits.indexOf(String.valueOf(c)) >= 0);
		}
		a.pinInput.setEnabled(true);
		for (int i = 0; i < 6; i++) {
			a.keyboard.getChildAt(0).performClick();
		}
		assertEquals(6, a.pinBuffer.length());
		assertEquals("●●●●●●", a.pinInput.getText().toString());
	}

	// ---- QQ coins ----

	@Test
	public void qqRefusesBadNumberThenRequiresAgreement() {
		QQActivity a = Robolectric.buildActivity(QQActivity.class).setup().get();
		await(() -> a.findViewById(R.id.qq_submit).isEnabled());
		((EditText) a.findViewById(R.id.qq_number_text)).setText("123");
		a.findViewById(R.id.qq_submit).performClick();
		assertEquals(str(R.string.qq_num_error), ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.qq_number_text)).setText("123456789");
		a.agreeCheck.setChecked(false);
		a.findViewById(R.id.qq_submit).performClick();
		assertEquals(str(R.string.read_agreement), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	// ---- Bills ----

	@Test
	public void gasConfirmRefusesBadAmountAndPaysTypedAmountInFen() {
		PaymentConfirmModel bill = new PaymentConfirmModel();
		bill.setCityId("310000");
		bill.setArea("Shanghai-Shanghai");
		bill.setCompany("Gas Co");
		bill.setProMoney("5000");
		bill.setPayMoney("5000");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GasPaymentConfirmActivity.class);
		intent.putExtra("param", bill);
		GasPaymentConfirmActivity a = Robolectric.buildActivity(GasPaymentConfirmActivity.class, intent).setup().get();
		assertEquals("50.00", a.amountEdit.getText().toString());

		a.amountEdit.setText("0");
		a.findViewById(R.id.pay_to_confirm).performClick();
		assertEquals("5000", a.gasOrder.getPayMoney());
		assertNull(shadowOf(a).getNextStartedActivity());

		a.amountEdit.setText("12.34");
		a.findViewById(R.id.pay_to_confirm).performClick();
		assertEquals("1234", a.gasOrder.getPayMoney());
		// not logged in: the login screen comes before any swipe
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	// ---- Results ----

	@Test
	public void resultsShowRechargeSuccess() {
		PaymentResultsActivity a = results("3991", "2", null);
		assertEquals(str(R.string.succful), text(a, R.id.type_tiltle_text));
		assertEquals(str(R.string.deliver_mode_payment), text(a, R.id.money_tips));
	}

	@Test
	public void resultsShowServerRemarkOfFailureCode() {
		PaymentResultsActivity a = results("3992", "2",
				new String[] {"", "box-40102", "Wrong PIN", "0", "Wrong PIN"});
		assertEquals(str(R.string.esore_submission), text(a, R.id.type_tiltle_text));
		assertEquals("Wrong PIN", text(a, R.id.second_level_failed));
		assertTrue(text(a, R.id.first_level_failed).contains("box-40102"));
	}

	@Test
	public void resultsBackWarnsNearBoundCardLimitThenLeaves() {
		AppState.selectedGameIndex = 9;
		AppState.selectedGasIndex = 10;
		PaymentResultsActivity a = results("3991", "2", null);
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		((MessageDialog) dialog).positiveButton.performClick();
		assertFalse(dialog.isShowing());
		assertTrue(a.isFinishing());
		assertEquals(MainTabActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
