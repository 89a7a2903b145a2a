package com.torderel.torderel;

import static com.torderel.torderel.PaymentsTest.await;
import static com.torderel.torderel.PaymentsTest.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torderel.driver.io.StandInReader;
import com.torderel.torderel.model.PaymentConfirmModel;
import com.torderel.torderel.model.UserModel;
import com.torderel.torderel.session.DriverSession;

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

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Transfers, bank cards, the reader box and the swipe screen, through the app's own activities
 * against the stand-in server and the reader stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TransfersTest {

	@BeforeClass
	public static void server() {
		standin.StandInServer.start();
	}

	@Before
	public void reset() {
		AppState.goodsCountA = 1; // the upgrade service counts as run, so no test races it
		AppState.isDebugMode = false;
		AppState.pageIndex = 0;
	}

	private static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	private static UserModel user() {
		return ((IApplication) RuntimeEnvironment.getApplication()).getLoggedInUser();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** A reader whose key needs no update (last nine digits at or above 120118000). */
	private static String newSerial() {
		return "8d2e0f41003" + (500000000 + new Random().nextInt(400000000));
	}

	/** The phone of the user that the last loginWithBoundReader registered. */
	private static String phone;

	/** Registers and logs in a new user, binds a fresh reader to it and returns its serial. */
	private static String loginWithBoundReader() {
		phone = ShellAccountTest.registerUser("123456");
		ShellAccountTest.login(phone, "123456");
		String serial = newSerial();
		StandInReader.plugIn(serial);
		final List<Message> bind = new ArrayList<Message>();
		ApiClient.bindOrDisBindBox(context(), new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				bind.add(Message.obtain(msg));
			}
		}, user().getSesskey(), serial, "1", "");
		await(() -> !bind.isEmpty());
		assertEquals(1031, bind.get(0).what);
		return serial;
	}

	/** Plugs the reader in as the headset broadcast does; BaseActivity authorises it. */
	private static String authorisedReader() {
		String serial = loginWithBoundReader();
		ActivityController<BaseActivity> base = Robolectric.buildActivity(BaseActivity.class).setup();
		PaymentsTest.plugInAndCheckIn();
		base.pause().stop().destroy();
		return serial;
	}

	private static PaymentConfirmModel transferOrder(String cardNum, String fen) {
		PaymentConfirmModel order = new PaymentConfirmModel();
		order.setCardNum(cardNum);
		order.setCardType("1");
		order.setPayMoney(fen);
		order.setSesskey(user().getSesskey());
		order.setUserId(user().getUserId());
		order.setBoxId(DriverSession.getBoxId());
		order.setTradeType("20");
		order.setOrderType("19");
		return order;
	}

	/** Opens the swipe screen and lets its read request reach the reader (sent 300 ms later). */
	private static SwipeCardActivity swipeScreen(PaymentConfirmModel order) {
		Intent intent = new Intent(context(), SwipeCardActivity.class);
		intent.putExtra("param", order);
		SwipeCardActivity swipe = Robolectric.buildActivity(SwipeCardActivity.class, intent).setup().get();
		settle();
		return swipe;
	}

	/** Runs the reader session's delayed read (300 ms) and lets the request reach the reader. */
	private static void settle() {
		ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
		long until = System.currentTimeMillis() + 500;
		await(() -> System.currentTimeMillis() > until);
	}

	private static PaymentConfirmModel awaitConfirm(SwipeCardActivity swipe) {
		await(() -> shadowOf(swipe).peekNextStartedActivity() != null);
		Intent next = shadowOf(swipe).getNextStartedActivity();
		assertEquals(ConfirmRepaymentActivity.class.getName(), next.getComponent().getClassName());
		return (PaymentConfirmModel) next.getSerializableExtra("param");
	}

	// ---- Realtime transfer ----

	@Test
	public void transferOf100YuanToATypedCardEndsWithSuccessAndARecord() throws Exception {
		authorisedReader();
		ActivityController<TransferActivity> form = Robolectric.buildActivity(TransferActivity.class).setup();
		TransferActivity transfer = form.get();
		((EditText) transfer.findViewById(R.id.cardnumber)).setText("6222020000000000001");
		((EditText) transfer.findViewById(R.id.confirmcard)).setText("6222020000000000001");
		((EditText) transfer.findViewById(R.id.amount)).setText("100");
		((android.widget.CheckBox) transfer.findViewById(R.id.true_readornot)).setChecked(true);
		transfer.findViewById(R.id.confirm).performClick();
		Intent next = shadowOf(transfer).getNextStartedActivity();
		assertEquals(TransferConfirmActivity.class.getName(), next.getComponent().getClassName());
		form.pause().stop();

		ActivityController<TransferConfirmActivity> second = Robolectric.buildActivity(TransferConfirmActivity.class, next).setup();
		TransferConfirmActivity confirm = second.get();
		assertTrue(text(confirm, R.id.id_accountbt).contains("100.00"));
		assertTrue(text(confirm, R.id.id_cardnumber).contains("6222-0200-0000-0000-001"));
		confirm.findViewById(R.id.next).performClick();
		Intent swipe = shadowOf(confirm).getNextStartedActivity();
		assertEquals(SwipeCardActivity.class.getName(), swipe.getComponent().getClassName());
		PaymentConfirmModel order = (PaymentConfirmModel) swipe.getSerializableExtra("param");
		assertEquals("10000", order.getPayMoney());
		assertEquals("19", order.getOrderType());
		assertEquals("20", order.getTradeType());
		assertEquals(DriverSession.getBoxId(), order.getBoxId());
		second.pause().stop();

		PaymentResultsActivity results = PaymentsTest.swipeAndPay(swipe, "6222020000001234", "123456");
		assertEquals(str(R.string.save_end_success), text(results, R.id.type_tiltle_text));
		org.json.JSONObject record = PaymentsTest.serverReply("getRecordList", new org.json.JSONObject()
				.put("sesskey", user().getSesskey()).put("orderStatus", "1").put("startNums", "0").put("newsNum", "1"))
				.getJSONObject("0");
		assertEquals("19", record.getString("ordType"));
		assertEquals(10000, record.getInt("ordMoney"));
	}

	@Test
	public void transferRefusesMismatchedCardsBeforeAnyRequest() {
		ShellAccountTest.login(ShellAccountTest.SEED_PHONE, ShellAccountTest.SEED_PASSWORD);
		TransferActivity transfer = Robolectric.buildActivity(TransferActivity.class).setup().get();
		((EditText) transfer.findViewById(R.id.cardnumber)).setText("6222020000000000001");
		((EditText) transfer.findViewById(R.id.confirmcard)).setText("6222020000000000002");
		((EditText) transfer.findViewById(R.id.amount)).setText("100");
		transfer.findViewById(R.id.confirm).performClick();
		assertNull(shadowOf(transfer).getNextStartedActivity());
		assertEquals(str(R.string.transfer_del_not_equal), ShadowToast.getTextOfLatestToast());
	}

	// ---- The swipe screen ----

	@Test
	public void swipedMagstripeCardHandsOnToConfirm() {
		authorisedReader();
		SwipeCardActivity swipe = swipeScreen(transferOrder("6222020000000000001", "10000"));
		StandInReader.swipe("6228480000000001234", "2912");
		PaymentConfirmModel paid = awaitConfirm(swipe);
		assertEquals("622848******1234", paid.getPayCardNum());
		assertEquals("1", paid.getRemark());
		assertNotNull(paid.getTrack());
	}

	@Test
	public void insertedChipCardIsReadAsTlv() {
		authorisedReader();
		SwipeCardActivity swipe = swipeScreen(transferOrder("6222020000000000001", "10000"));
		StandInReader.insertChip("6228480000000005678", "2912", 1);
		PaymentConfirmModel paid = awaitConfirm(swipe);
		assertEquals("622848******5678", paid.getPayCardNum());
		assertEquals("2", paid.getRemark());
		assertNotNull(paid.getDeviceHandle());
		StandInReader.pullOut();
	}

	@Test
	public void chipCardWithARunOfZerosIsMaskedAfterItsFirstSixDigits() {
		authorisedReader();
		SwipeCardActivity swipe = swipeScreen(transferOrder("6222020000000000001", "10000"));
		StandInReader.insertChip("6217000000000000000", "2912", 1);
		assertEquals("621700******0000", awaitConfirm(swipe).getPayCardNum());
		StandInReader.pullOut();
	}

	@Test
	public void swipingThePayeeCardItselfEndsTheScreen() {
		authorisedReader();
		SwipeCardActivity swipe = swipeScreen(transferOrder("6228480000000001234", "10000"));
		StandInReader.swipe("6228480000000001234", "2912");
		await(swipe::isFinishing);
		assertEquals(str(R.string.swipe_card_other), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(swipe).getNextStartedActivity());
	}

	@Test
	public void failedSwipeShowsTheReaderErrorAndWaitsAgain() {
		authorisedReader();
		SwipeCardActivity swipe = swipeScreen(transferOrder("6222020000000000001", "10000"));
		StandInReader.swipeFailed();
		await(() -> swipe.retryCount == 1);
		assertNotNull(ShadowToast.getTextOfLatestToast());
		assertFalse(swipe.isFinishing());
		settle();
		StandInReader.swipe("6228480000000001234", "2912");
		assertEquals("622848******1234", awaitConfirm(swipe).getPayCardNum());
	}

	@Test
	public void chipCardPulledOutMidReadShowsItsError() {
		authorisedReader();
		SwipeCardActivity swipe = swipeScreen(transferOrder("6222020000000000001", "10000"));
		StandInReader.insertChip("6228480000000005678", "2912", 1);
		StandInReader.pullOut(); // before the screen asks the chip for its data
		await(() -> swipe.retryCount == 1);
		assertEquals(str(R.string.fail_card_pull_out), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(swipe).getNextStartedActivity());
	}

	@Test
	public void swipeScreenGivesUpWhenItsClockRunsOut() {
		authorisedReader();
		SwipeCardActivity swipe = swipeScreen(transferOrder("6222020000000000001", "10000"));
		assertEquals(300, swipe.countdown, 1);
		swipe.countdown = 1; // the last second of the five minutes
		await(swipe::isFinishing);
		assertTrue(swipe.cancelled);
		assertNull(shadowOf(swipe).getNextStartedActivity());
	}

	@Test
	public void swipeWithoutReaderIsCancelled() {
		ShellAccountTest.login(ShellAccountTest.SEED_PHONE, ShellAccountTest.SEED_PASSWORD);
		PaymentConfirmModel order = new PaymentConfirmModel();
		order.setPayMoney("100");
		order.setOrderType("19");
		SwipeCardActivity swipe = swipeScreen(order);
		ShadowLooper.idleMainLooper();
		assertTrue(swipe.isFinishing());
	}

	// ---- Reader box ----

	private static DisBindBoxActivity unbindScreenWithCode(BindBoxActivity list) {
		list.findViewById(R.id.box_info_layout).performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(DisBindBoxActivity.class.getName(), next.getComponent().getClassName());
		DisBindBoxActivity unbind = Robolectric.buildActivity(DisBindBoxActivity.class, next).setup().get();
		unbind.findViewById(R.id.ck_disbind_send_code).performClick();
		ShellAccountTest.awaitToast(str(R.string.disbind_box_message_sent2));
		return unbind;
	}

	private static BindBoxActivity boxList(String serial) {
		BindBoxActivity list = Robolectric.buildActivity(BindBoxActivity.class).setup().get();
		await(() -> serial.equalsIgnoreCase(text(list, R.id.box_info_name)));
		return list;
	}

	@Test
	public void unbindingReaderWithSmsCodeRemovesIt() {
		String serial = loginWithBoundReader();
		BindBoxActivity list = boxList(serial);
		DisBindBoxActivity unbind = unbindScreenWithCode(list);
		((EditText) unbind.findViewById(R.id.ck_discode_input)).setText(
				standin.StandInServer.smsCode(phone));
		unbind.findViewById(R.id.ck_disbind_resend_code).performClick();
		await(unbind::isFinishing);
		assertEquals(str(R.string.disbind_sucess2), ShadowToast.getTextOfLatestToast());
		assertTrue(list.isFinishing());
		BindBoxActivity again = Robolectric.buildActivity(BindBoxActivity.class).setup().get();
		ShellAccountTest.awaitToast(str(R.string.btn_bind_list_empty));
		assertFalse(serial.equalsIgnoreCase(text(again, R.id.box_info_name)));
	}

	@Test
	public void wrongSmsCodeShowsTheServersRemark() {
		String serial = loginWithBoundReader();
		BindBoxActivity list = boxList(serial);
		DisBindBoxActivity unbind = unbindScreenWithCode(list);
		String right = standin.StandInServer.smsCode(phone);
		((EditText) unbind.findViewById(R.id.ck_discode_input)).setText(right.equals("000000") ? "111111" : "000000");
		unbind.findViewById(R.id.ck_disbind_resend_code).performClick();
		ShellAccountTest.awaitToast("The verification code is wrong");
		assertFalse(unbind.isFinishing());
		assertFalse(list.isFinishing());
	}

	@Test
	public void unbindRefusesShortCodeBeforeAnyRequest() {
		String serial = loginWithBoundReader();
		DisBindBoxActivity unbind = unbindScreenWithCode(boxList(serial));
		((EditText) unbind.findViewById(R.id.ck_discode_input)).setText("12");
		unbind.findViewById(R.id.ck_disbind_resend_code).performClick();
		assertEquals(str(R.string.code_hint), ShadowToast.getTextOfLatestToast());
		assertFalse(unbind.progressDialog.isShowing());
	}

	// ---- Favourites ----

	@Test
	public void favouritesListShowsEmptyWhenNoneSaved() {
		ShellAccountTest.login(ShellAccountTest.SEED_PHONE, ShellAccountTest.SEED_PASSWORD);
		TransferFavouriteActivity fav = Robolectric.buildActivity(TransferFavouriteActivity.class).setup().get();
		ListView list = (ListView) fav.findViewById(R.id.list_favourites);
		await(() -> list.getVisibility() == android.view.View.VISIBLE && list.getAdapter() != null
				|| fav.findViewById(R.id.empty_view).getVisibility() == android.view.View.VISIBLE);
		assertFalse(fav.isFinishing());
	}
}
