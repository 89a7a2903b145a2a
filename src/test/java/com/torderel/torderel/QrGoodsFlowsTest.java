package com.torderel.torderel;

import static com.torderel.torderel.PaymentsTest.await;
import static com.torderel.torderel.PaymentsTest.str;
import static com.torderel.torderel.QrGoodsRecordsTest.context;
import static com.torderel.torderel.QrGoodsRecordsTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torderel.torderel.dao.QrOrderDao;
import com.torderel.torderel.dao.RecordListDao;
import com.torderel.torderel.model.GoodsItem;
import com.torderel.torderel.model.RecordListModel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The records screens, the QR transfer and visiting-card screens and the reader shop's order
 * through the app's own activities against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class QrGoodsFlowsTest {

	@BeforeClass
	public static void server() {
		standin.StandInServer.start();
	}

	@Before
	public void reset() {
		AppState.goodsCountA = 1; // the upgrade service counts as run, so no test races it
		AppState.gasStations = new ArrayList<GoodsItem>();
	}

	/** Every text shown under the view, one per line. */
	static String texts(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText() + "\n";
		}
		StringBuilder b = new StringBuilder();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				b.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return b.toString();
	}

	/** Opens the order of the QR code and pays it with the demo card; returns its serial. */
	private static String payQrOrder(String code, String card, String pin) {
		Intent start = new Intent(context(), QrOrderInfoActivity.class).putExtra("qrCodeInfo", code)
				.putExtra("qr_order_state", 1);
		ActivityController<QrOrderInfoActivity> screen = Robolectric.buildActivity(QrOrderInfoActivity.class, start).setup();
		await(() -> screen.get().order != null);
		screen.get().findViewById(R.id.cancel_button).performClick();
		Intent swipe = shadowOf(screen.get()).getNextStartedActivity();
		screen.pause().stop();
		PaymentsTest.swipeAndPay(swipe, card, pin);
		return screen.get().order.getOrderSerial();
	}

	// ---- Records ----

	@Test
	public void recordsListAnEarlierPaymentAndItsDetailShowsTheServersFields() throws Exception {
		QrGoodsRecordsTest.loginWithReader();
		payQrOrder("QRO-1001", "6222020000001234", "123456");

		TransactionRecordsActiviy records = Robolectric.buildActivity(TransactionRecordsActiviy.class).setup().get();
		await(() -> records.successListView.getCount() == 2); // the payment and the paging footer
		RecordListModel row = (RecordListModel) records.successListView.getAdapter().getItem(0);
		assertEquals("15", row.getOrdType());
		// cached for this account
		assertEquals(row.getOrdSerial(), RecordListDao.getInstance(records)
				.listByAccount(user().getUserAccount(), "0").get(0).getOrdSerial());

		shadowOf(records.successListView).performItemClick(0);
		Intent open = shadowOf(records).getNextStartedActivityForResult().intent;
		TransactionRecordsInfoActiviy info = Robolectric.buildActivity(TransactionRecordsInfoActiviy.class, open).setup().get();
		View common = info.findViewById(R.id.trans_common_info);
		// the server's detail replaces the local rows and tells how the card was used
		await(() -> texts(common).contains(str(R.string.card_signature)));
		assertTrue(texts(common).contains(row.getOrdSerial()));

		// a long press deletes it on the server and here
		records.onItemLongClick(records.successListView, null, 0, records.successListView.getAdapter().getItemId(0));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog1_negative).performClick();
		await(() -> str(R.string.delete_success).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(RecordListDao.getInstance(records).listByAccount(user().getUserAccount(), "0").isEmpty());
		assertEquals(55, PaymentsTest.serverReply("getRecordList", new JSONObject().put("sesskey", user().getSesskey())
				.put("orderStatus", "0").put("startNums", "0").put("newsNum", "10")).getInt("status"));
	}

	@Test
	public void paymentRefusedForTheBalanceIsListedUnderFailuresWithItsCode() {
		QrGoodsRecordsTest.loginWithReader();
		payQrOrder("QRO-1001", "6225880000005678", "888888"); // 10.00 on the card, 56.00 to pay

		TransactionRecordsActiviy records = Robolectric.buildActivity(TransactionRecordsActiviy.class).setup().get();
		((android.widget.RadioButton) records.findViewById(R.id.transaction_failure)).setChecked(true);
		await(() -> records.failureListView.getCount() == 2);
		assertEquals(View.GONE, records.successRefreshView.getVisibility());
		shadowOf(records.failureListView).performItemClick(0);
		Intent open = shadowOf(records).getNextStartedActivityForResult().intent;
		assertEquals("2", open.getStringExtra("ordResult"));
		TransactionRecordsInfoActiviy info = Robolectric.buildActivity(TransactionRecordsInfoActiviy.class, open).setup().get();
		View common = info.findViewById(R.id.trans_common_info);
		await(() -> texts(common).contains("box-40707"));
		assertTrue(texts(common).contains(str(R.string.failure)));
	}

	@Test
	public void recordOfBoughtGameCardsHandsTheCardsOn() {
		QrGoodsRecordsTest.loginWithReader();
		ActivityController<GameRechargeActivity> game = Robolectric.buildActivity(GameRechargeActivity.class).setup();
		await(() -> game.get().findViewById(R.id.game_confirm_btn).isEnabled());
		game.get().findViewById(R.id.game_confirm_btn).performClick();
		await(() -> shadowOf(game.get()).peekNextStartedActivity() != null);
		Intent next = shadowOf(game.get()).getNextStartedActivity();
		game.pause().stop();
		ActivityController<GameRechargeConfirmActivity> confirm = Robolectric.buildActivity(GameRechargeConfirmActivity.class, next).setup();
		confirm.get().findViewById(R.id.game_confirm_pay).performClick();
		await(() -> shadowOf(confirm.get()).peekNextStartedActivity() != null);
		Intent swipe = shadowOf(confirm.get()).getNextStartedActivity();
		confirm.pause().stop();
		PaymentsTest.swipeAndPay(swipe, "6222020000001234", "123456");

		TransactionRecordsActiviy records = Robolectric.buildActivity(TransactionRecordsActiviy.class).setup().get();
		await(() -> records.successListView.getCount() == 2);
		shadowOf(records.successListView).performItemClick(0);
		Intent open = shadowOf(records).getNextStartedActivityForResult().intent;
		TransactionRecordsInfoActiviy info = Robolectric.buildActivity(TransactionRecordsInfoActiviy.class, open).setup().get();
		View cards = info.findViewById(R.id.btn_game_cards);
		await(() -> cards.getVisibility() == View.VISIBLE);
		// the card bought: its face value (10) and unit price (9.80)
		assertTrue(texts(info.findViewById(R.id.trans_detail_parents)).contains("\u00a510\n" + str(R.string.game_bill_denomination) + "\n1\n"
				+ str(R.string.game_valuables_unit_price) + "\n\u00a59.80"));
		cards.performClick();
		Intent shown = shadowOf(info).getNextStartedActivity();
		assertEquals(GameCheckCardsActivity.class.getName(), shown.getComponent().getClassName());
		assertFalse(((java.util.List<?>) shown.getSerializableExtra("gameCards")).isEmpty());
	}

	/** Opens QR order QRO-1001 as the scanner does and saves it to the logged-in user's QR orders. */
	private static QrOrderInfoActivity saveQrOrder() {
		Intent start = new Intent(context(), QrOrderInfoActivity.class).putExtra("qrCodeInfo", "QRO-1001")
				.putExtra("qr_order_state", 1);
		QrOrderInfoActivity order = Robolectric.buildActivity(QrOrderInfoActivity.class, start).setup().get();
		await(() -> order.order != null);
		order.findViewById(R.id.save_button).performClick();
		await(order::isFinishing);
		return order;
	}

	@Test
	public void pullToRefreshAsksTheServerAgain() {
		QrGoodsRecordsTest.loginWithReader();
		QrOrderInfoActivity order = saveQrOrder();

		TransactionRecordsActiviy records = Robolectric.buildActivity(TransactionRecordsActiviy.class).setup().get();
		((android.widget.RadioButton) records.findViewById(R.id.transaction_qr_order)).setChecked(true);
		await(() -> records.qrListView.getCount() == 2);
		// the paging footer asks for the next page: there is none, the row stays
		shadowOf(records.qrListView).performItemClick(1);
		await(() -> str(R.string.no_more_data).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, records.qrListView.getCount());

		// gone on the server (another phone deleted it): only a refresh can tell
		final int[] deleted = {0};
		ApiClient.deleteQrOrder(context(), new android.os.Handler(android.os.Looper.getMainLooper()) {
			@Override
			public void handleMessage(android.os.Message msg) {
				deleted[0] = msg.what;
			}
		}, user().getSesskey(), order.order.getOrderSerial());
		await(() -> deleted[0] == 1042);
		UiModelTest.drag(records.qrRefreshView, 50, 5, 50, 400);
		await(() -> records.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
		assertTrue(QrOrderDao.getInstance(records).listByAccount(user().getUserAccount()).isEmpty());
	}

	// ---- Goods ----

	@Test
	public void buyingTwoReadersByCardEndsOnTheOrderTheServerStored() {
		QrGoodsRecordsTest.loginWithReader();
		ActivityController<GoodsPurchaseConfirm> confirm = QrGoodsRecordsTest.confirmTwoReaders();
		confirm.get().findViewById(R.id.tvReceiverInfoTag).performClick();
		await(() -> shadowOf(confirm.get()).peekNextStartedActivity() != null);
		Intent swipe = shadowOf(confirm.get()).getNextStartedActivity();
		confirm.pause().stop();
		PaymentResultsActivity results = PaymentsTest.swipeAndPay(swipe, "6222020000001234", "123456");
		results.findViewById(R.id.three_column_button).performClick();
		Intent next = shadowOf(results).getNextStartedActivity();
		assertEquals(GoodsOrderInfoActivity.class.getName(), next.getComponent().getClassName());

		GoodsOrderInfoActivity order = Robolectric.buildActivity(GoodsOrderInfoActivity.class, next).setup().get();
		View page = order.findViewById(android.R.id.content);
		await(() -> texts(page).contains("Card reader Mini x2"));
		assertTrue(texts(page).contains("Li Lei"));
		assertTrue(texts(page).contains("6222****1234"));
		assertTrue(texts(page).contains(str(R.string.payment)));
		// a new login (request 77001) loads the order again: each row still shows once
		String rows = texts(page);
		order.onActivityResult(77001, android.app.Activity.RESULT_OK, null);
		await(() -> !order.progressDialog.isShowing());
		assertEquals(rows, texts(page));

		// the purchase's record carries its receipt
		TransactionRecordsActiviy records = Robolectric.buildActivity(TransactionRecordsActiviy.class).setup().get();
		await(() -> records.successListView.getCount() == 2);
		shadowOf(records.successListView).performItemClick(0);
		Intent open = shadowOf(records).getNextStartedActivityForResult().intent;
		TransactionRecordsInfoActiviy info = Robolectric.buildActivity(TransactionRecordsInfoActiviy.class, open).setup().get();
		await(() -> texts(info.findViewById(R.id.trans_receipt_info)).contains(str(R.string.payment_information_pay_serial)));
		assertEquals(View.VISIBLE, info.findViewById(R.id.trans_receipt_no_info).getVisibility());
	}

	// ---- QR visiting card ----

	/** Registers and logs in a user whose identity and settlement card are verified. */
	private static String verifiedMerchant() throws Exception {
		String phone = ShellAccountTest.registerUser("123456");
		ShellAccountTest.login(phone, "123456");
		assertEquals(1, PaymentsTest.serverReply("authCard", new JSONObject().put("sesskey", user().getSesskey())
				.put("userName", "Wang Fang").put("idCard", "11010519491231002X").put("bank", "Example Bank")
				.put("cardNo", "6222020200112233445").put("authFlg", "1")).getInt("status"));
		return phone;
	}

	@Test
	public void payingAVisitingCardShowsTheTransferInTheQrRecords() throws Exception {
		String merchantPhone = verifiedMerchant();
		String payee = user().getUserId();
		assertEquals(1, PaymentsTest.serverReply("createQrUser", new JSONObject().put("sesskey", user().getSesskey())).getInt("status"));

		PaymentResultsActivity results = payVisitingCard(payee, "Lunch", "6222020000001234", "123456");
		assertEquals(str(R.string.succful), QrGoodsRecordsTest.text(results, R.id.type_tiltle_text));

		QrTransOrderInfoPayerActivity transfer = firstQrRecord(QrTransOrderInfoPayerActivity.class).get();
		View page = transfer.findViewById(android.R.id.content);
		await(() -> texts(page).contains("Lunch") && texts(page).contains("12.50"));
		assertTrue(texts(page).contains(com.torderel.torderel.util.CommonUtils.maskString("Wang Fang")));
		transfer.findViewById(R.id.bt_qr_save).performClick();
		await(transfer::isFinishing);
		assertEquals(str(R.string.bc_manager_success), ShadowToast.getTextOfLatestToast());

		// the merchant sees the same transfer as received
		ShellAccountTest.login(merchantPhone, "123456");
		QrTransOrderInfoActivity payeeView = firstQrRecord(QrTransOrderInfoActivity.class).get();
		View shown = payeeView.findViewById(android.R.id.content);
		await(() -> texts(shown).contains("Lunch") && texts(shown).contains("12.50"));
	}

	/** Logs in a new user with a reader and pays 12.50 with the remark to the payee's visiting card. */
	private static PaymentResultsActivity payVisitingCard(String payee, String remark, String card, String pin) {
		QrGoodsRecordsTest.loginWithReader();
		Intent start = new Intent(context(), QrVCardOrderActivity.class).putExtra("qrCodeInfo", "QRP" + payee);
		ActivityController<QrVCardOrderActivity> screen = Robolectric.buildActivity(QrVCardOrderActivity.class, start).setup();
		QrVCardOrderActivity vcard = screen.get();
		await(() -> vcard.vCardInfo != null);
		assertTrue(QrGoodsRecordsTest.text(vcard, R.id.cardnumber).endsWith("3445"));
		((android.widget.EditText) vcard.findViewById(R.id.money)).setText("12.50");
		((android.widget.EditText) vcard.findViewById(R.id.remarkTxt)).setText(remark);
		vcard.findViewById(R.id.bt_qr_vcard_pay).performClick();
		Intent swipe = shadowOf(vcard).getNextStartedActivity();
		screen.pause().stop();
		return PaymentsTest.swipeAndPay(swipe, card, pin);
	}

	/** Opens the first order of the records' QR tab, a transfer, on its screen. */
	private static <T extends android.app.Activity> ActivityController<T> firstQrRecord(Class<T> screen) {
		TransactionRecordsActiviy records = Robolectric.buildActivity(TransactionRecordsActiviy.class).setup().get();
		((android.widget.RadioButton) records.findViewById(R.id.transaction_qr_order)).setChecked(true);
		await(() -> records.qrListView.getCount() == 2);
		shadowOf(records.qrListView).performItemClick(0);
		Intent open = shadowOf(records).getNextStartedActivity();
		assertEquals(screen.getName(), open.getComponent().getClassName());
		return Robolectric.buildActivity(screen, open).setup();
	}

	@Test
	public void transferTheCardCouldNotPayStaysOpenAndIsPaidFromTheQrRecords() throws Exception {
		verifiedMerchant();
		String payee = user().getUserId();
		assertEquals(1, PaymentsTest.serverReply("createQrUser", new JSONObject().put("sesskey", user().getSesskey())).getInt("status"));
		payVisitingCard(payee, "Rent", "6225880000005678", "888888"); // 10.00 on the card, 12.50 to pay

		ActivityController<QrTransOrderInfoPayerActivity> screen = firstQrRecord(QrTransOrderInfoPayerActivity.class);
		QrTransOrderInfoPayerActivity transfer = screen.get();
		await(() -> transfer.qrBitmap != null); // the payee's card, to scan and pay
		assertEquals(View.VISIBLE, transfer.findViewById(R.id.bt_qr_temp).getVisibility()); // unpaid: it can be paid
		transfer.findViewById(R.id.bt_qr_temp).performClick();
		Intent swipe = shadowOf(transfer).getNextStartedActivity();
		screen.pause().stop();
		PaymentResultsActivity results = PaymentsTest.swipeAndPay(swipe, "6222020000001234", "123456");
		assertEquals(str(R.string.succful), QrGoodsRecordsTest.text(results, R.id.type_tiltle_text));
		assertEquals(4, PaymentsTest.serverReply("qrOrderDetail", new JSONObject().put("sesskey", user().getSesskey())
				.put("orderSerial", transfer.orderInfo.getOrderSerial())).getInt("orderStatus"));
	}

	@Test
	public void visitingCardIsCreatedShownSharedAndSaved() throws Exception {
		ShellAccountTest.login(verifiedMerchant(), "123456"); // the verified name is in the login reply
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		AccountManageActivity account = Robolectric.buildActivity(AccountManageActivity.class).setup().get();
		account.findViewById(R.id.text_account_address).performClick();
		QrVisitingCardActivity card = Robolectric.buildActivity(QrVisitingCardActivity.class,
				shadowOf(account).getNextStartedActivity()).setup().get();
		assertEquals("Wang Fang", QrGoodsRecordsTest.text(card, R.id.storecontent));
		// "your shop is open", under the progress of the request below
		ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof com.torderel.torderel.ui.MessageDialog)
				.reduce((a, b) -> b).get().findViewById(R.id.dialog1_negative).performClick();
		assertEquals(View.VISIBLE, card.findViewById(R.id.vpager).getVisibility());
		// no card yet: the server creates it and the user keeps it
		await(() -> !user().getQrcodeUrl().isEmpty());
		assertTrue(user().getQrEmailImageUrl().endsWith("-mail.png"));

		card.findViewById(R.id.ib_share).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.share_wx_reset_btn).performClick(); // SMS
		Intent sms = shadowOf(card).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(sms.getStringExtra(Intent.EXTRA_TEXT).endsWith("-mail.png"));
		card.findViewById(R.id.ib_share).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.share_local_btn_local).performClick(); // save
		String saved = "tordeRel_qrVisitingCard_1" + user().getUserId() + "0.jpg";
		await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith(saved));
		assertTrue(new java.io.File(card.filePath).length() > 0);
		card.findViewById(R.id.ib_share).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.share_wx_timeline_btn).performClick(); // chat app
		assertEquals(str(R.string.install_wechat), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void merchantCodeTakesAnAmountAndIsPaidByCard() {
		QrGoodsRecordsTest.loginWithReader();
		Intent start = new Intent(context(), QrReverseOrderActivity.class).putExtra("qrCodeInfo", "QRM-2001");
		ActivityController<QrReverseOrderActivity> screen = Robolectric.buildActivity(QrReverseOrderActivity.class, start).setup();
		QrReverseOrderActivity merchant = screen.get();
		await(() -> "Example Noodles".equals(QrGoodsRecordsTest.text(merchant, R.id.merchant_name)));
		assertEquals("10 Example Street", QrGoodsRecordsTest.text(merchant, R.id.merchant_address));
		((android.widget.EditText) merchant.findViewById(R.id.edit_amount)).setText("8.80");
		((android.widget.EditText) merchant.findViewById(R.id.edit_total_amount)).setText("8.80");
		merchant.findViewById(R.id.proceed_button).performClick();
		Intent swipe = shadowOf(merchant).getNextStartedActivity();
		assertEquals("880", ((com.torderel.torderel.model.PaymentConfirmModel) swipe.getSerializableExtra("param")).getPayMoney());
		screen.pause().stop();
		PaymentResultsActivity results = PaymentsTest.swipeAndPay(swipe, "6222020000001234", "123456");
		assertEquals(str(R.string.succful), QrGoodsRecordsTest.text(results, R.id.type_tiltle_text));
	}

	@Test
	public void merchantCodeProceedBeforeTheMerchantIsInDoesNothing() {
		QrGoodsRecordsTest.loginWithReader();
		Intent start = new Intent(context(), QrReverseOrderActivity.class).putExtra("qrCodeInfo", "QRM-2001");
		QrReverseOrderActivity merchant = Robolectric.buildActivity(QrReverseOrderActivity.class, start).create().get();
		((android.widget.EditText) merchant.findViewById(R.id.edit_amount)).setText("8.80");
		((android.widget.EditText) merchant.findViewById(R.id.edit_total_amount)).setText("8.80");
		merchant.findViewById(R.id.proceed_button).performClick(); // the lookup's reply is not in yet
		assertEquals(null, shadowOf(merchant).getNextStartedActivity());
		await(() -> merchant.order != null);
	}

	@Test
	public void visitingCardOfAUserWithoutOneClosesWithItsError() {
		ShellAccountTest.login(ShellAccountTest.registerUser("123456"), "123456");
		Intent start = new Intent(context(), QrVCardOrderActivity.class).putExtra("qrCodeInfo", "QRP" + user().getUserId());
		QrVCardOrderActivity vcard = Robolectric.buildActivity(QrVCardOrderActivity.class, start).setup().get();
		await(vcard::isFinishing); // the server answers 308: no such card
		assertEquals(str(R.string.err_illegal_params), ShadowToast.getTextOfLatestToast());
	}

	// ---- QR history ----

	@Test
	public void qrHistoryListsSavedOrdersRefetchesAndDeletesAfterConfirm() throws Exception {
		String phone = ShellAccountTest.registerUser("123456");
		ShellAccountTest.login(phone, "123456");
		saveQrOrder();

		QrHistoryActivity history = Robolectric.buildActivity(QrHistoryActivity.class).setup().get();
		await(() -> history.listView.getCount() == 2); // the saved order (from the cache) and the footer
		history.findViewById(R.id.remote_tab).performClick();
		assertEquals(View.GONE, history.mPullToRefreshView.getVisibility());
		history.findViewById(R.id.local_tab).performClick();
		assertEquals(View.VISIBLE, history.mPullToRefreshView.getVisibility());

		history.actionButton.performClick(); // asks the server again
		String added = str(R.string.lb_new_orders) + 1 + str(R.string.lb_new_orders_suffix);
		await(() -> added.equals(ShadowToast.getTextOfLatestToast()));

		final android.widget.AdapterView.AdapterContextMenuInfo row = new android.widget.AdapterView.AdapterContextMenuInfo(
				null, 0, history.listView.getAdapter().getItemId(0));
		android.view.MenuItem delete = (android.view.MenuItem) java.lang.reflect.Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] {android.view.MenuItem.class},
				(proxy, method, args) -> method.getName().equals("getItemId") ? (Object) 2
						: method.getName().equals("getMenuInfo") ? row : null);
		history.onContextItemSelected(delete);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog1_negative).performClick();
		await(() -> str(R.string.msg_order_deleted).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(QrOrderDao.getInstance(history).listByAccount(user().getUserAccount()).isEmpty());
		await(() -> history.noItemsRemind.getVisibility() == View.VISIBLE); // the reload after it asked the server
		assertEquals(0, PaymentsTest.serverReply("qrOrderSearch", new JSONObject().put("sesskey", user().getSesskey())
				.put("startNum", "0").put("itemsCount", "20")).getInt("itemsCount"));
	}

	// ---- Goods ----

	@Test
	public void galleryAddsTheChosenReaderWithinTheCartCaps() {
		ActivityController<GoodsPurchaseActivity> screen = Robolectric.buildActivity(GoodsPurchaseActivity.class).setup();
		GoodsPurchaseActivity shop = screen.get();
		await(() -> shop.gallery.getAdapter() != null && shop.itemContainer != null);
		assertEquals(2, shop.gallery.getAdapter().getCount());
		shop.purchaseButton.performClick();
		// the reader flies into the cart: the frames the screen draws run its animation to the end
		android.view.animation.Animation fly = shop.flyImage.getAnimation();
		long now = android.view.animation.AnimationUtils.currentAnimationTimeMillis();
		fly.getTransformation(now, new android.view.animation.Transformation());
		fly.getTransformation(now + fly.getDuration(), new android.view.animation.Transformation());
		await(() -> AppState.gasStations.size() == 1);
		assertEquals("B001", AppState.gasStations.get(0).getGoodsNo());

		// one more would take the cart over 200000 fen
		AppState.gasStations.get(0).setCount(20);
		AppState.gasStations.get(0).setSubtotal(198000);
		shop.purchaseButton.performClick();
		assertEquals(String.format(str(R.string.trolley_stock_overflow), com.torderel.torderel.util.CommonUtils.formatAmount("200000")),
				ShadowToast.getTextOfLatestToast());

		// over 100 items nothing more is taken
		AppState.gasStations.get(0).setCount(101);
		AppState.gasStations.get(0).setSubtotal(0);
		screen.pause().resume();
		ShadowToast.reset();
		shop.purchaseButton.performClick();
		org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals(101, AppState.gasStations.get(0).getCount());
		assertEquals(null, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void companyInvoiceNeedsEveryFieldAndComesBackToTheOrder() {
		PaymentsTest.login();
		GoodsPurchaseConfirm confirm = QrGoodsRecordsTest.confirmTwoReaders().get();
		confirm.findViewById(R.id.invoiceContainer).performClick();
		Intent edit = shadowOf(confirm).getNextStartedActivityForResult().intent;
		GoodsPurchaseInvoiceActity invoice = Robolectric.buildActivity(GoodsPurchaseInvoiceActity.class, edit).setup().get();
		// the slider's right label slides to the company form
		invoice.findViewById(R.id.slide_right_label).performClick();
		android.view.animation.Animation slide = ((Slider) invoice.findViewById(R.id.invoiceTypeSlider)).slideButton.getAnimation();
		long now = android.view.animation.AnimationUtils.currentAnimationTimeMillis();
		slide.getTransformation(now, new android.view.animation.Transformation());
		slide.getTransformation(now + slide.getDuration(), new android.view.animation.Transformation());
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, invoice.scrollView.getVisibility());

		ShellAccountTest.type(invoice, R.id.invoice_company, "Example Ltd");
		invoice.findViewById(R.id.tvSubmit).performClick();
		assertEquals(str(R.string.register_identifier_hint_text), ShadowToast.getTextOfLatestToast());
		ShellAccountTest.type(invoice, R.id.invoice_code, "TX9131");
		ShellAccountTest.type(invoice, R.id.invoice_address, "2 Example Road");
		ShellAccountTest.type(invoice, R.id.invoice_phone, "02112345678");
		ShellAccountTest.type(invoice, R.id.invoice_bank, "Example Bank");
		ShellAccountTest.type(invoice, R.id.invoice_account, "A88001"); // the form takes 2 to 6 letters or digits
		invoice.findViewById(R.id.tvSubmit).performClick();
		assertTrue(invoice.isFinishing());

		shadowOf(confirm).receiveResult(edit, android.app.Activity.RESULT_OK, shadowOf(invoice).getResultIntent());
		assertTrue(confirm.invoiceCheckBox.isChecked());
		assertTrue(QrGoodsRecordsTest.text(confirm, R.id.tvInvoice).contains("Example Ltd"));
		assertTrue(confirm.invoiceJson.contains("TX9131"));
	}

	@Test
	public void placeholderShopScreenOpensTheShop() {
		GoodsPurchaseTempActivity temp = Robolectric.buildActivity(GoodsPurchaseTempActivity.class).setup().get();
		temp.findViewById(R.id.action_btn).performClick();
		assertEquals(GoodsPurchaseActivity.class.getName(), shadowOf(temp).getNextStartedActivity().getComponent().getClassName());
		assertTrue(temp.isFinishing());
	}
}
