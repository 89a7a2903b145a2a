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

import org.json.JSONArray;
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
		step = null;
	}

	/**
	 * Idles the main looper until the condition holds (replies come from worker threads); its clock
	 * follows the real one, so the driver's delayed steps run.
	 */
	static void await(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 30000;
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
	public static void login() {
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
		return results(payStatus, order, result);
	}

	private static PaymentResultsActivity results(String payStatus, PaymentConfirmModel order, String[] result) {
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
		await(() -> a.operatorSpinner.getCount() > 0); // the amounts (submit is enabled on resume already)
		return a;
	}

	// ---- Phone recharge ----

	/** Types 13812345678, picks the 50.00 amount and submits; returns the confirm screen's intent. */
	private static Intent submitRecharge(PhoneRechargeActivity a) {
		((EditText) a.findViewById(R.id.recharge_phone_number_text)).setText("13812345678");
		for (int i = 0; i < a.operatorSpinner.getCount(); i++) {
			if ("50.00".equals(a.operatorSpinner.getItemAtPosition(i).toString())) {
				a.operatorSpinner.setSelection(i);
			}
		}
		a.findViewById(R.id.submit).performClick();
		await(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void rechargeTypedNumberQueriesOperatorAndOpensConfirm() {
		PhoneRechargeActivity a = rechargeScreen();
		Intent next = submitRecharge(a);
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
	public static void readerAuthorised() {
		UserModel user = ((IApplication) RuntimeEnvironment.getApplication()).getLoggedInUser();
		// the server keeps its state for the JVM and lets a user bind 3 readers: one reader per user
		String serial = System.getProperty("test.reader." + user.getUserId());
		boolean fresh = serial == null;
		if (fresh) {
			serial = "8d2e0f41003" + (120118000 + new Random().nextInt(800000000)) /* no key update due */;
		}
		StandInReader.plugIn(serial);
		AppState.pageIndex = 0;
		if (fresh) {
			AtomicInteger bound = new AtomicInteger();
			ApiClient.bindOrDisBindBox(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(android.os.Message msg) {
					bound.set(msg.what);
				}
			}, user.getSesskey(), serial, "1", "");
			await(() -> bound.get() != 0);
			assertEquals(1031, bound.get());
			System.setProperty("test.reader." + user.getUserId(), serial);
		}
		plugInAndCheckIn();
	}

	/**
	 * Sends the headset broadcast that the resumed screen answers by authorising the plugged-in reader,
	 * and returns once its check-in is over.
	 */
	static void plugInAndCheckIn() {
		Robolectric.buildService(ListenerBroadcastService.class).create();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG)
				.putExtra("state", 1).putExtra("microphone", 1));
		// the reader has taken the work key once the loading dialog follows the authorisation
		await(() -> AppState.pageIndex == 1 && ShadowDialog.getLatestDialog() instanceof LoadingDialog);
		// the loading dialog holds the screen until the authorisation's poll (1 s later) closes it;
		// a message still due when the screen is paused would stop the shared reader
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	/** The PIN screen of the last swipeAndPay. */
	static ConfirmRepaymentActivity payScreen;

	/**
	 * Goes on from a confirm screen's intent to SwipeCardActivity (earlier screens paused): the card
	 * swiped on the reader stand-in, the PIN typed on the shuffled keypad; returns the results page.
	 */
	public static PaymentResultsActivity swipeAndPay(Intent swipeIntent, String card, String pin) {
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

		ConfirmRepaymentActivity pay = payScreen = Robolectric.buildActivity(ConfirmRepaymentActivity.class, payIntent).setup().get();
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
	static PaymentResultsActivity rechargeAndPay(String pin) {
		login();
		org.robolectric.android.controller.ActivityController<PhoneRechargeActivity> first =
				Robolectric.buildActivity(PhoneRechargeActivity.class).setup();
		PhoneRechargeActivity a = first.get();
		await(() -> a.findViewById(R.id.submit).isEnabled());
		readerAuthorised();

		Intent confirmIntent = submitRecharge(a);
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

	@Test
	public void balanceQueryFromTheHomeTileShowsTheCardsBalance() {
		QrGoodsRecordsTest.loginWithReader();
		org.robolectric.android.controller.ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		ShellFlowsTest.tapGrid(home.get(), "1001001");
		Intent swipe = shadowOf(home.get()).getNextStartedActivity();
		home.pause().stop();
		// a card that the data file doesn't list holds its default balance (cardBalance, 5,000.00 yuan)
		PaymentResultsActivity results = swipeAndPay(swipe, "621799000000" + (1000 + new Random().nextInt(9000)), "123456");
		assertEquals(android.view.View.GONE, payScreen.findViewById(R.id.amount_row).getVisibility()); // no amount to pay
		assertEquals(str(R.string.result_balance_title), text(results, R.id.type_tiltle_text));
		assertEquals(String.format(str(R.string.recharge_send_partner_money_cmc), "5,000.00"), text(results, R.id.saving_and_rewards));
	}

	/** Starts the activity that an implicit intent resolves to through the manifest, as Android does. */
	public static <T extends Activity> org.robolectric.android.controller.ActivityController<T> resolved(Class<T> cls, Intent intent) {
		assertEquals(cls.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		return Robolectric.buildActivity(cls, intent.setClassName(RuntimeEnvironment.getApplication(), cls.getName())).setup();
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
		// the order carries no session, so the reply to its box-random query opens the login first
		await(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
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

	@Test
	public void pinDigitTypedAtTheCursorTakesThatPlaceInThePin() {
		PaymentConfirmModel order = new PaymentConfirmModel();
		order.setOrderType("2");
		order.setTradeType("12");
		order.setPayMoney("4990");
		order.setPayCardNum("6222021234567890");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmRepaymentActivity.class).putExtra("param", order);
		ConfirmRepaymentActivity a = Robolectric.buildActivity(ConfirmRepaymentActivity.class, intent).setup().get();
		a.pinInput.setEnabled(true);
		for (String d : new String[] {"1", "2", "|", "3"}) {
			if (d.equals("|")) {
				a.pinInput.setSelection(1); // the user puts the cursor between the two dots
			}
			for (int i = 0; i < a.keyboard.getChildCount(); i++) {
				if (d.equals(((TextView) a.keyboard.getChildAt(i)).getText().toString())) {
					a.keyboard.getChildAt(i).performClick();
				}
			}
		}
		assertEquals("132", a.pinBuffer.toString());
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

	// ---- Pay jobs from their input screens ----

	/** The screen of the current step; each new step pauses the one before, as the system does. */
	private static org.robolectric.android.controller.ActivityController<? extends Activity> step;

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T screen(Class<T> cls, Intent intent) {
		if (step != null) {
			step.pause().stop();
		}
		step = intent == null ? Robolectric.buildActivity(cls).setup() : Robolectric.buildActivity(cls, intent).setup();
		return (T) step.get();
	}

	/** Clicks the view and returns the screen it starts (after any server reply). */
	private static Intent next(Activity a, int id) {
		a.findViewById(id).performClick();
		await(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	/** Swipes the demo card for the order the confirm screen handed on; returns the results page. */
	private static PaymentResultsActivity pay(Intent swipeIntent) {
		step.pause().stop();
		step = null;
		return swipeAndPay(swipeIntent, "6222020000001234", "123456");
	}

	public static JSONObject latestRecord() throws Exception {
		UserModel user = ((IApplication) RuntimeEnvironment.getApplication()).getLoggedInUser();
		JSONObject list = serverReply("getRecordList", new JSONObject().put("sesskey", user.getSesskey())
				.put("orderStatus", "1").put("startNums", "0").put("newsNum", "1"));
		return serverReply("getRecordDetail", new JSONObject().put("sesskey", user.getSesskey())
				.put("ordSerial", list.getJSONObject("0").getString("ordSerial")));
	}

	@Test
	public void qqTopUpPaidAndCheckedShowsSuccess() throws Exception {
		login();
		QQActivity qq = screen(QQActivity.class, null);
		await(() -> qq.findViewById(R.id.qq_submit).isEnabled());
		readerAuthorised();
		((EditText) qq.findViewById(R.id.qq_number_text)).setText("123456789");
		qq.itemSpinner.setSelection(1);
		qq.agreeCheck.setChecked(true);
		QQConfirmActivity confirm = screen(QQConfirmActivity.class, next(qq, R.id.qq_submit));
		await(() -> text(confirm, R.id.price).contains("30.00"));
		PaymentResultsActivity results = pay(next(confirm, R.id.confirm));
		assertEquals(str(R.string.save_end_ok), text(results, R.id.type_tiltle_text));
		assertEquals(String.format(str(R.string.deliver_mode_transfer), "30.00"), text(results, R.id.money_tips));
		JSONObject record = latestRecord();
		assertEquals("123456789", record.getString("qqNo"));
		assertEquals("30", record.getString("topUpNum"));
	}

	@Test
	public void gameCardsBoughtAreShownOnCheckCards() throws Exception {
		login();
		GameRechargeActivity game = screen(GameRechargeActivity.class, null);
		await(() -> game.findViewById(R.id.game_confirm_btn).isEnabled());
		assertEquals("Example Online card", game.indexItems.get(0).getCardName()); // the hot game first
		readerAuthorised();
		game.amountSpinner.setSelection(1);
		ShadowLooper.idleMainLooper();
		assertEquals("19.60\u5143", text(game, R.id.payment_amount));
		GameRechargeConfirmActivity confirm = screen(GameRechargeConfirmActivity.class, next(game, R.id.game_confirm_btn));
		PaymentResultsActivity results = pay(next(confirm, R.id.game_confirm_pay));
		assertEquals(String.format(str(R.string.exchange_reward_success), "Example Online card", "19.60"),
				text(results, R.id.money_tips));
		JSONObject record = latestRecord();
		assertEquals(2, record.getJSONArray("cards").length());

		AppState.selectedGameIndex = -1; // no bound-card warning in between
		Intent cardsIntent = next(results, R.id.three_column_button); // the last screen started
		assertEquals(GameCheckCardsActivity.class.getName(), cardsIntent.getComponent().getClassName());
		GameCheckCardsActivity cards = Robolectric.buildActivity(GameCheckCardsActivity.class, cardsIntent).setup().get();
		android.view.ViewGroup list = cards.findViewById(R.id.authed_cards_list);
		assertEquals(4, list.getChildCount()); // a block and a spacer per card
		assertTrue(findText(list, record.getJSONArray("cards").getJSONObject(0).getString("cardpws")));
	}

	@Test
	public void gameListComesFromCacheForSevenDaysThenFromServerAndPickedGameLoadsItsCards() {
		login();
		com.torderel.torderel.dao.GameCardDao dao = com.torderel.torderel.dao.GameCardDao.getInstance(RuntimeEnvironment.getApplication());
		dao.deleteAll(); // the DAO is a process-wide singleton
		com.torderel.torderel.model.CardIndexItem cached = new com.torderel.torderel.model.CardIndexItem();
		cached.setIndexFlg(Consts.HOT_CH);
		cached.setCardId("G02");
		cached.setCardName("Cached card");
		dao.insert(cached);
		android.content.SharedPreferences prefs = com.torderel.torderel.util.AppPreferences.getPreferences(RuntimeEnvironment.getApplication());
		long now = System.currentTimeMillis();
		prefs.edit().putLong("lastTimeMislls", now - 6 * 86400000L).commit();
		GameRechargeActivity fresh = Robolectric.buildActivity(GameRechargeActivity.class).setup().get();
		await(() -> fresh.findViewById(R.id.game_confirm_btn).isEnabled());
		assertEquals("Cached card", ((TextView) fresh.findViewById(R.id.game_btn)).getText().toString());

		prefs.edit().putLong("lastTimeMislls", now - 8 * 86400000L).commit();
		GameRechargeActivity stale = Robolectric.buildActivity(GameRechargeActivity.class).setup().get();
		await(() -> stale.findViewById(R.id.game_confirm_btn).isEnabled());
		assertEquals("Example Online card", ((TextView) stale.findViewById(R.id.game_btn)).getText().toString());
		assertEquals(1, dao.listByIndexFlg(Consts.HOT_CH).size());

		// another game picked from the list loads its own cards
		stale.findViewById(R.id.game_btn).performClick();
		android.widget.ListView games = ShadowDialog.getLatestDialog().findViewById(R.id.card_list_view);
		games.getAdapter().getView(1, null, games).findViewById(R.id.radio_item_button).performClick();
		await(() -> "30元".equals(String.valueOf(stale.gameSpinner.getSelectedItem())));
		assertEquals("Sample Games card", ((TextView) stale.findViewById(R.id.game_btn)).getText().toString());
	}

	private static boolean findText(android.view.View v, String s) {
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString().contains(s);
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				if (findText(((android.view.ViewGroup) v).getChildAt(i), s)) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void alipayTopUpPaysAmountWithFee() throws Exception {
		login();
		ZhiFuBaoActivity ali = screen(ZhiFuBaoActivity.class, null);
		readerAuthorised();
		((EditText) ali.findViewById(R.id.userName)).setText("demo@example.com");
		((EditText) ali.findViewById(R.id.orderMoney)).setText("100");
		ali.readCheckBox.setChecked(true);
		ZhiFuBaoConfirmActivity confirm = screen(ZhiFuBaoConfirmActivity.class, next(ali, R.id.payNowButton));
		assertEquals("100.00 元", text(confirm, R.id.totalMoney));
		com.torderel.torderel.model.PagedQuery fee = (com.torderel.torderel.model.PagedQuery) confirm.getIntent().getSerializableExtra("zhifubao");
		assertEquals(10000, fee.getPageIndex() + fee.getPageSize()); // the fee comes out of the amount
		PaymentResultsActivity results = pay(next(confirm, R.id.submitButton));
		assertEquals(str(R.string.save_end_ok), text(results, R.id.type_tiltle_text));
		assertEquals(String.format(str(R.string.deliver_mode_transfer), com.torderel.torderel.util.CommonUtils.fenToYuan("" + fee.getPageSize())),
				text(results, R.id.money_tips));
		JSONObject record = latestRecord();
		assertEquals("demo@example.com", record.getString("alipayNo"));
	}

	@Test
	public void alipayRefusesBadAccountAndAmountOutOfBoundsBeforeAnyRequest() {
		login();
		ZhiFuBaoActivity ali = Robolectric.buildActivity(ZhiFuBaoActivity.class).setup().get();
		ali.readCheckBox.setChecked(true);
		((EditText) ali.findViewById(R.id.userName)).setText("demo");
		((EditText) ali.findViewById(R.id.orderMoney)).setText("100");
		ali.findViewById(R.id.payNowButton).performClick();
		assertEquals(str(R.string.zhifubao_input_need_mail), ShadowToast.getTextOfLatestToast());
		((EditText) ali.findViewById(R.id.userName)).setText("demo@example.com");
		((EditText) ali.findViewById(R.id.orderMoney)).setText("1000.01");
		ali.findViewById(R.id.payNowButton).performClick();
		assertEquals(str(R.string.error_tip_amount_max_100000), ShadowToast.getTextOfLatestToast());
		((EditText) ali.findViewById(R.id.orderMoney)).setText("0.99");
		ali.findViewById(R.id.payNowButton).performClick();
		assertEquals(str(R.string.retrieve_password_failed_amount_under_1), ShadowToast.getTextOfLatestToast());
		assertNull(ali.progressDialog);
		assertNull(shadowOf(ali).getNextStartedActivity());
	}

	@Test
	public void charityDonationOfTwoItemsIsPaid() throws Exception {
		login();
		YiFundActivity fund = screen(YiFundActivity.class, null);
		await(() -> fund.products != null);
		readerAuthorised();
		ShadowLooper.idleMainLooper();
		// the first fund's picture opens its donation screen
		assertTrue(fund.pageViews.get(0).findViewById(R.id.product_image).performClick());
		Intent donateIntent = shadowOf(fund).getNextStartedActivity();
		YiFundDonateActivity donate = screen(YiFundDonateActivity.class, donateIntent);
		donate.amountInput.setText("2");
		YiFundConfirmActivity confirm = screen(YiFundConfirmActivity.class, next(donate, R.id.newButton));
		confirm.agreeCheckBox.setChecked(true);
		((EditText) confirm.findViewById(R.id.activity_yifund_confirm_name_edittext)).setText("Li Lei");
		((EditText) confirm.findViewById(R.id.activity_yifund_confirm_mobile_edittext)).setText("13812345678");
		PaymentResultsActivity results = pay(next(confirm, R.id.confirmPayButton));
		assertEquals(String.format(str(R.string.order_success_trust), "20.00"), text(results, R.id.money_tips));
		JSONObject record = latestRecord();
		assertEquals("Li Lei", record.getString("donor"));
		assertEquals(2000, record.getInt("payMoney"));
	}

	@Test
	public void creditCardRepaymentPaysAmountPlusFee() throws Exception {
		login();
		CreditRepaymentActivity credit = screen(CreditRepaymentActivity.class, null);
		readerAuthorised();
		credit.cardNumberEdit.setText("6225880000005678");
		credit.confirmCardNumberEdit.setText("6225880000005678");
		credit.nameEdit.setText("100");
		credit.phoneEdit.setText("13812345678");
		credit.agreementCheck.setChecked(true);
		CreditRepaymentConfirmActivity confirm = screen(CreditRepaymentConfirmActivity.class, next(credit, R.id.ck_credit_next));
		PaymentConfirmModel order = (PaymentConfirmModel) confirm.getIntent().getSerializableExtra("param");
		assertEquals(Integer.parseInt(order.getFee()) + 10000, Integer.parseInt(order.getPayMoney()));
		PaymentResultsActivity results = pay(next(confirm, R.id.ck_bottun_conform));
		assertEquals(str(R.string.succful), text(results, R.id.type_tiltle_text));
		assertEquals(str(R.string.deliver_mode_lottery), text(results, R.id.money_tips));
		JSONObject record = latestRecord();
		assertEquals("6225880000005678", record.getString("cardNum"));
		assertEquals(order.getPayMoney(), record.getString("payMoney"));
	}

	@Test
	public void creditRepaymentRefusesMismatchedCardAndBadPhoneBeforeAnyRequest() {
		login();
		CreditRepaymentActivity credit = Robolectric.buildActivity(CreditRepaymentActivity.class).setup().get();
		credit.agreementCheck.setChecked(true);
		credit.cardNumberEdit.setText("6225880000005678");
		credit.confirmCardNumberEdit.setText("6225880000005679");
		credit.nameEdit.setText("100");
		credit.phoneEdit.setText("13812345678");
		credit.findViewById(R.id.ck_credit_next).performClick();
		assertEquals(str(R.string.confirm_not_equal), ShadowToast.getTextOfLatestToast());
		credit.confirmCardNumberEdit.setText("6225880000005678");
		credit.phoneEdit.setText("1381234567");
		credit.findViewById(R.id.ck_credit_next).performClick();
		assertEquals(str(R.string.phone_error), ShadowToast.getTextOfLatestToast());
		assertNull(credit.progressDialog);
		assertNull(shadowOf(credit).getNextStartedActivity());
	}

	@Test
	public void creditFavouriteOpensRepaymentSavesEditedHolderAndIsDeleted() throws Exception {
		login();
		UserModel user = ((IApplication) RuntimeEnvironment.getApplication()).getLoggedInUser();
		String card = "62258800" + String.format("%08d", new Random().nextInt(100000000));
		serverReply("cardHistoryEdit", new JSONObject().put("sesskey", user.getSesskey()).put("cardType", "2")
				.put("cardNum", card).put("cardholder", "Han Mei").put("bank", "2"));
		org.robolectric.android.controller.ActivityController<CreditFavoriteActivity> favouritesScreen =
				Robolectric.buildActivity(CreditFavoriteActivity.class).setup();
		CreditFavoriteActivity favourites = favouritesScreen.get();
		android.widget.ListView list = favourites.findViewById(R.id.favorite_list);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		list.getAdapter().getView(0, null, list).performClick(); // the newest saved card
		ShadowLooper.idleMainLooper();
		favouritesScreen.pause().stop();
		CreditRepaymentActivity credit = Robolectric.buildActivity(CreditRepaymentActivity.class,
				shadowOf(favourites).getNextStartedActivity()).setup().get();
		assertEquals(card, credit.cardNumberEdit.getText().toString().replaceAll("\\D", ""));

		credit.findViewById(R.id.ck_material).performClick();
		assertEquals("Han Mei", credit.hintView.getText().toString());
		credit.hintView.setText("HanMeimei");
		credit.bankPickerDialog.negativeButton.performClick();
		await(() -> str(R.string.msg_savebank_ok).equals(ShadowToast.getTextOfLatestToast()));
		await(() -> !credit.progressDialog.isShowing()); // the card list is loaded again after the save
		JSONObject saved = serverReply("cardHistoryQuery_v2", new JSONObject().put("sesskey", user.getSesskey())
				.put("cardType", "2")).getJSONArray("cards").getJSONObject(0);
		assertEquals(card, saved.getString("cardNum"));
		assertEquals("HanMeimei", saved.getString("cardholder"));

		// back on the list, a long press deletes the saved card after a confirmation
		favouritesScreen.restart().resume();
		list.getAdapter().getView(0, null, list).performLongClick();
		ShadowLooper.idleMainLooper();
		((MessageDialog) ShadowDialog.getLatestDialog()).negativeButton.performClick();
		int before = list.getAdapter().getCount();
		await(() -> list.getAdapter().getCount() == before - 1);
		JSONArray left = serverReply("cardHistoryQuery_v2", new JSONObject().put("sesskey", user.getSesskey())
				.put("cardType", "2")).optJSONArray("cards");
		assertTrue(left == null || !left.toString().contains(card));
	}

	@Test
	public void payMergeMenuOpensOpenBillAndRefusesClosedOne() {
		Robolectric.buildService(ListenerUpgradeService.class).create();
		await(() -> RuntimeEnvironment.getApplication().getSharedPreferences("gasMerge", 0).contains("appCode"));
		RuntimeEnvironment.getApplication().getSharedPreferences("gasMerge", 0).edit().putString("appStatus", "2").commit();
		PayMergeActivity menu = Robolectric.buildActivity(PayMergeActivity.class).setup().get();
		android.widget.ListView list = menu.findViewById(R.id.payment_merge_list);
		assertEquals(4, list.getAdapter().getCount());
		list.getAdapter().getView(0, null, list).findViewById(R.id.card_item_container).performClick();
		assertEquals(WaterPaymentActivity.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		list.getAdapter().getView(2, null, list).findViewById(R.id.card_item_container).performClick();
		assertEquals(str(R.string.hint_app_close), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void charitySelfDonationRefusesZeroAmount() {
		YiFundSeflDonateActivity self = Robolectric.buildActivity(YiFundSeflDonateActivity.class).setup().get();
		self.amountInput.setText("0");
		self.findViewById(R.id.newButton).performClick();
		assertEquals(str(R.string.yifund_input_donateAmount), ShadowToast.getTextOfLatestToast());
		self.amountInput.setText("12.5");
		self.findViewById(R.id.newButton).performClick();
		Intent next = shadowOf(self).getNextStartedActivity();
		assertEquals(YiFundConfirmActivity.class.getName(), next.getComponent().getClassName());
		YiFundConfirmActivity confirm = Robolectric.buildActivity(YiFundConfirmActivity.class, next).setup().get();
		assertEquals(String.format(str(R.string.amountText), "12.50"), text(confirm, R.id.proTotal));
	}

	@Test
	public void tipCreditPageLoadsRepaymentTips() {
		PaymentConfirmModel order = new PaymentConfirmModel();
		order.setOrderType("1");
		order.setTradeType("5");
		order.setPayMoney("10100");
		order.setPayCardNum("6222021234567890");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmRepaymentActivity.class).putExtra("param", order);
		ConfirmRepaymentActivity pay = Robolectric.buildActivity(ConfirmRepaymentActivity.class, intent).setup().get();
		pay.findViewById(R.id.link).performClick();
		TipCreditActivity tip = Robolectric.buildActivity(TipCreditActivity.class,
				shadowOf(pay).getNextStartedActivity()).setup().get();
		await(() -> shadowOf(tip.webView).getLastLoadedUrl() != null);
		assertEquals("http://www.repayment.example/mobile/creditpaymoney-mobile.html", shadowOf(tip.webView).getLastLoadedUrl());
	}

	@Test
	public void qqAgreementAcceptedOnceIsNotAskedAgain() {
		QQActivity first = Robolectric.buildActivity(QQActivity.class).setup().get();
		assertTrue(first.agreementDialog.isShowing());
		first.agreementDialog.findViewById(R.id.dialog_btn_webview_positive).performClick();
		assertFalse(first.agreementDialog.isShowing());
		assertTrue(first.agreeCheck.isChecked());
		QQActivity again = Robolectric.buildActivity(QQActivity.class).setup().get();
		assertNull(again.agreementDialog);
		assertTrue(again.agreeCheck.isChecked());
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
	public void resultsOfFailedQqCheckAndFundRetryRoute() {
		PaymentResultsActivity qq = results("1055", "22", new String[] {"", "E1", "Top-up not confirmed", "2", ""});
		assertEquals(str(R.string.save_end_bank), text(qq, R.id.type_tiltle_text));
		assertEquals(str(R.string.driving_have_car), text(qq, R.id.first_level_failed));
		assertEquals("Top-up not confirmed", text(qq, R.id.second_level_failed));

		PaymentResultsActivity fund = results("3992", "34", null);
		fund.findViewById(R.id.button_num_select).performClick();
		Intent again = shadowOf(fund).getNextStartedActivity();
		assertEquals(YiFundActivity.class.getName(), again.getComponent().getClassName());
		assertTrue(fund.isFinishing());
	}

	@Test
	public void resultsOfShanghaiBillRefusedWithH2OfferLeaveButton() {
		PaymentConfirmModel bill = new PaymentConfirmModel();
		bill.setOrderType("5");
		bill.setTradeType("7");
		bill.setCityId("310000");
		PaymentResultsActivity a = results("3992", bill, new String[] {"", "H2", "Bill already paid", "0", "Bill already paid"});
		assertEquals("Bill already paid", text(a, R.id.second_level_failed));
		assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.jump_use).getVisibility());
		a.findViewById(R.id.jump_use).performClick();
		assertTrue(a.isFinishing());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void resultsReportFailureToWapPartnerOnBack() {
		PaymentConfirmModel order = new PaymentConfirmModel();
		order.setOrderType("16");
		order.setTradeType("16");
		order.setPayMoney("3000");
		order.setOrderNo("P100");
		order.setOrdSerial("S200");
		order.setParterFlag("WAP");
		order.setCallBackURL("http://www.partner.example/back");
		PaymentResultsActivity wap = results("3992", order, null);
		wap.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent page = shadowOf(wap).getNextStartedActivity();
		assertEquals(ParterWapActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://www.partner.example/back?orderNo=P100&orderSerial=S200&payStatus=2",
				page.getStringExtra("callbackUrl"));
		assertTrue(wap.isFinishing());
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
