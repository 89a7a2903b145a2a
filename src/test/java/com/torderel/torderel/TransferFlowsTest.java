package com.torderel.torderel;

import static com.torderel.torderel.PaymentsTest.await;
import static com.torderel.torderel.PaymentsTest.serverReply;
import static com.torderel.torderel.PaymentsTest.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torderel.driver.io.StandInReader;
import com.torderel.driver.util.HexUtils;
import com.torderel.torderel.app.supertransfer.SuperTransferActivity;
import com.torderel.torderel.app.supertransfer.SuperTransferConfirmActivity;
import com.torderel.torderel.app.supertransfer.SuperTransferPayeeFavouriteActivity;
import com.torderel.torderel.app.supertransfer.SuperTransferPayerFavouriteActivity;
import com.torderel.torderel.model.PaymentConfirmModel;
import com.torderel.torderel.model.UserModel;
import com.torderel.torderel.ui.MessageDialog;
import com.torderel.torderel.util.AesCipher;
import com.torderel.torderel.util.CryptoUtils;
import com.torderel.torderel.util.HexUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

/**
 * The transfer screens beyond the realtime transfer (favourites, transfer to any bank, super
 * transfer, credit transfer), bank cards, the reader key update, the reader purchase and the
 * repeal, through the app's own activities against the stand-in server and reader.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferFlowsTest {

	@BeforeClass
	public static void server() {
		standin.StandInServer.start();
	}

	@Before
	public void reset() {
		AppState.goodsCountA = 1; // the upgrade service counts as run, so no test races it
		AppState.isDebugMode = false;
		AppState.pageIndex = 0;
		AppState.tabIndex = 0;
		AppState.selectedGameIndex = -1; // no bound-card warning on the results page
		AppState.selectedGasIndex = -1;
	}

	private static UserModel user() {
		return ((IApplication) RuntimeEnvironment.getApplication()).getLoggedInUser();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Registers a new user and logs in through the login screen; returns the phone. */
	private static String freshUser() {
		String phone = ShellAccountTest.registerUser("123456");
		ShellAccountTest.login(phone, "123456");
		return phone;
	}

	/** Saves a card among the user's favourites of this type, as the app's save screens do. */
	private static void saveFavourite(String cardType, String cardNum, String holder, String bank) throws Exception {
		JSONObject reply = serverReply("cardHistoryEdit", new JSONObject().put("sesskey", user().getSesskey())
				.put("cardType", cardType).put("cardNum", cardNum).put("cardholder", holder).put("bank", bank));
		assertEquals(1, reply.getInt("status"));
	}

	private static int favourites(String cardType) throws Exception {
		JSONObject reply = serverReply("cardHistoryQuery_v2", new JSONObject().put("sesskey", user().getSesskey())
				.put("cardType", cardType));
		return reply.getInt("status") == 1 ? reply.getJSONArray("cards").length() : 0;
	}

	/** The screen that the activity started last, built as the system would. */
	private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
		await(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	private static ListView loadedList(Activity a, int id, int count) {
		ListView list = (ListView) a.findViewById(id);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		return list;
	}

	/** The latest record of the logged-in user on the server. */
	private static JSONObject latestRecord() throws Exception {
		return serverReply("getRecordList", new JSONObject().put("sesskey", user().getSesskey())
				.put("orderStatus", "1").put("startNums", "0").put("newsNum", "1")).getJSONObject("0");
	}

	// ---- Favourites of the realtime transfer ----

	@Test
	public void favouritePickFillsTheTransferFormAndLongPressDeletesIt() throws Exception {
		freshUser();
		saveFavourite("1", "6222020000000000001", "\u5f20\u4e09", "1");
		TransferActivity transfer = Robolectric.buildActivity(TransferActivity.class).setup().get();
		transfer.findViewById(R.id.help).performClick();
		Intent pick = shadowOf(transfer).getNextStartedActivity();
		assertEquals(TransferFavouriteActivity.class.getName(), pick.getComponent().getClassName());
		TransferFavouriteActivity fav = Robolectric.buildActivity(TransferFavouriteActivity.class, pick).setup().get();
		shadowOf(loadedList(fav, R.id.list_favourites, 1)).performItemClick(0);
		assertTrue(fav.isFinishing());
		shadowOf(transfer).receiveResult(pick, Activity.RESULT_OK, shadowOf(fav).getResultIntent());
		assertEquals("6222020000000000001", text(transfer, R.id.cardnumber));
		assertEquals("6222020000000000001", text(transfer, R.id.confirmcard));

		TransferFavouriteActivity again = Robolectric.buildActivity(TransferFavouriteActivity.class).setup().get();
		ListView list = loadedList(again, R.id.list_favourites, 1);
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		((MessageDialog) ShadowDialog.getLatestDialog()).negativeButton.performClick();
		await(() -> again.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
		assertEquals(0, favourites("1"));
	}

	/** Long-presses the first row of a favourites list and confirms the delete in the dialog. */
	private static void deleteFirst(ListView list) {
		list.getAdapter().getView(0, null, list).performLongClick();
		await(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog && ShadowDialog.getLatestDialog().isShowing());
		((MessageDialog) ShadowDialog.getLatestDialog()).negativeButton.performClick();
	}

	@Test
	public void savedBankAndPayeeCardsAreDeletedOnTheServerByLongPress() throws Exception {
		freshUser();
		saveFavourite("3", "6228480000000000019", "\u674e\u56db", "2");
		saveFavourite("4", "6225880000000000018", "\u738b\u4e94", "1");
		TransferMainBankFavouriteActivity banks = Robolectric.buildActivity(TransferMainBankFavouriteActivity.class).setup().get();
		deleteFirst(loadedList(banks, R.id.list_data, 1));
		await(() -> banks.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
		assertEquals(0, favourites("3"));

		SuperTransferPayeeFavouriteActivity payees = Robolectric.buildActivity(SuperTransferPayeeFavouriteActivity.class).setup().get();
		deleteFirst(loadedList(payees, R.id.fav_list, 1));
		await(() -> payees.findViewById(R.id.empty_list_label).getVisibility() == View.VISIBLE);
		assertEquals(0, favourites("4"));
	}

	// ---- Transfer to any bank ----

	/** Opens the bank transfer form as the given entry does, with the agreement accepted. */
	private static ActivityController<TransferMainBanksActivity> banksForm(Intent intent) {
		ActivityController<TransferMainBanksActivity> c = Robolectric.buildActivity(TransferMainBanksActivity.class, intent).setup();
		((android.widget.CheckBox) c.get().findViewById(R.id.info_checkbox)).setChecked(true);
		return c;
	}

	private static void fillBanksForm(TransferMainBanksActivity banks, String card, String holder, String yuan) {
		type(banks, R.id.input_bankcard_number, card);
		type(banks, R.id.input_bankcard_number_confirm, card);
		type(banks, R.id.text_input_name, holder);
		type(banks, R.id.banks_amount_edit, yuan);
	}

	@Test
	public void savedBankCardWithoutItsBankStillFillsTheBankTransferForm() throws Exception {
		freshUser();
		saveFavourite("3", "6228480000000000019", "\u674e\u56db", "");
		TransferMainBanksIndexActivity index = Robolectric.buildActivity(TransferMainBanksIndexActivity.class).setup().get();
		index.findViewById(R.id.button_next).performClick();
		TransferMainBanksActivity banks = banksForm(shadowOf(index).getNextStartedActivity()).get();
		banks.findViewById(R.id.top_button_report).performClick();
		Intent pick = shadowOf(banks).getNextStartedActivity();
		TransferMainBankFavouriteActivity fav = Robolectric.buildActivity(TransferMainBankFavouriteActivity.class, pick).setup().get();
		ListView list = loadedList(fav, R.id.list_data, 1);
		list.getAdapter().getView(0, null, list).performClick();
		await(fav::isFinishing);
		shadowOf(banks).receiveResult(pick, Activity.RESULT_OK, shadowOf(fav).getResultIntent());
		assertEquals("6228480000000000019", text(banks, R.id.input_bankcard_number));
		assertEquals("\u674e\u56db", text(banks, R.id.text_input_name));
	}

	@Test
	public void bankTransferFromTheIntroPicksABankAndPaysBySwipe() throws Exception {
		freshUser();
		ActivityController<TransferMainBanksIndexActivity> index =
				Robolectric.buildActivity(TransferMainBanksIndexActivity.class).setup();
		index.get().findViewById(R.id.button_next).performClick();
		assertEquals(1001023, AppState.tabIndex);
		Intent formIntent = shadowOf(index.get()).getNextStartedActivity();
		index.pause().stop();
		ActivityController<TransferMainBanksActivity> form = banksForm(formIntent);
		TransferMainBanksActivity banks = form.get();
		PaymentsTest.readerAuthorised();

		banks.findViewById(R.id.btn_bank_select).performClick();
		Intent listIntent = shadowOf(banks).getNextStartedActivity();
		TransferMainBankListActivity bankList = Robolectric.buildActivity(TransferMainBankListActivity.class, listIntent).setup().get();
		shadowOf(loadedList(bankList, R.id.list_banks, 4)).performItemClick(1);
		shadowOf(banks).receiveResult(listIntent, Activity.RESULT_OK, shadowOf(bankList).getResultIntent());
		assertEquals("Agricultural Bank of Example", text(banks, R.id.text_bank_select));

		fillBanksForm(banks, "6228480000000000019", "\u674e\u56db", "100");
		banks.findViewById(R.id.btn_submit).performClick();
		ActivityController<TransferMainBanksConfirmActivity> confirm = next(banks, TransferMainBanksConfirmActivity.class);
		assertEquals("100.00 \u5143", text(confirm.get(), R.id.operation_money));
		assertEquals("2.00 \u5143", text(confirm.get(), R.id.feeun));
		assertEquals("102.00 \u5143", text(confirm.get(), R.id.operation_total_money));
		form.pause().stop();
		confirm.get().findViewById(R.id.btn_confirm_submit).performClick();
		Intent swipeIntent = shadowOf(confirm.get()).getNextStartedActivity();
		PaymentConfirmModel order = (PaymentConfirmModel) swipeIntent.getSerializableExtra("param");
		assertEquals("6", order.getOrderType());
		assertEquals("18", order.getTradeType());
		confirm.pause().stop();

		PaymentResultsActivity results = PaymentsTest.swipeAndPay(swipeIntent, "6222020000001234", "123456");
		assertEquals(str(R.string.save_end_success), text(results, R.id.type_tiltle_text));
		JSONObject record = latestRecord();
		assertEquals("6", record.getString("ordType"));
		assertEquals(10000, record.getInt("ordMoney"));
	}

	/** Signs a new card of the user for no-card transfers with this trading password, as the signing screens do. */
	static void signNoCard(String tradingPassword) throws Exception {
		String card = "622202" + (1000000000L + new Random().nextInt(Integer.MAX_VALUE)); // a card signs once
		String mobile = "13912345678";
		serverReply("sendSMS", new JSONObject().put("sesskey", user().getSesskey()).put("userMob", mobile)
				.put("messageTag", "NOCARD_USERREG"));
		JSONObject form = new JSONObject().put("identityCode", "11010519491231002X").put("cardNo", card)
				.put("certificationType", "01").put("cardHolder", "\u5f20\u4e09").put("mobileNo", mobile)
				.put("bankId", "1").put("verificationCode", standin.StandInServer.smsCode(mobile))
				.put("tradingPwd", CryptoUtils.hash(tradingPassword.getBytes()));
		String sealed = HexUtil.toHex(AesCipher.encrypt(form.toString().getBytes(), "REPLACE_WITH_KEY".getBytes()));
		assertEquals(1, serverReply("userReg", new JSONObject().put("sesskey", user().getSesskey())
				.put("md5Content", sealed).put("signImgData", "c2lnbg==")).getInt("status"));
	}

	@Test
	public void noCardBankTransferOfAFavouritePaysWithTheCodeDialog() throws Exception {
		freshUser();
		signNoCard("pay123");
		saveFavourite("3", "6228480000000000019", "\u674e\u56db", "2");
		AppState.tabIndex = 1001052; // Home's no-card transfer entry
		TransferMainBanksActivity banks = banksForm(null).get();
		banks.findViewById(R.id.top_button_report).performClick();
		Intent favIntent = shadowOf(banks).getNextStartedActivity();
		TransferMainBankFavouriteActivity fav = Robolectric.buildActivity(TransferMainBankFavouriteActivity.class, favIntent).setup().get();
		ListView list = loadedList(fav, R.id.list_data, 1);
		list.getAdapter().getView(0, null, list).performClick();
		await(fav::isFinishing);
		shadowOf(banks).receiveResult(favIntent, Activity.RESULT_OK, shadowOf(fav).getResultIntent());
		assertEquals("Agricultural Bank of Example", text(banks, R.id.text_bank_select));
		assertEquals("\u674e\u56db", text(banks, R.id.text_input_name));

		type(banks, R.id.banks_amount_edit, "50");
		banks.findViewById(R.id.btn_submit).performClick();
		TransferMainBanksConfirmActivity confirm = next(banks, TransferMainBanksConfirmActivity.class).get();
		confirm.findViewById(R.id.btn_confirm_submit).performClick();
		MessageDialog dialog = confirm.dialog;
		((TextView) dialog.findViewById(R.id.banks_confirm_verification_code_edit)).setText("pay123");
		dialog.negativeButton.performClick(); // the button labelled "confirm" submits
		PaymentResultsActivity results = next(confirm, PaymentResultsActivity.class).get();
		assertEquals(str(R.string.save_end_success), text(results, R.id.type_tiltle_text));
		JSONObject record = latestRecord();
		assertEquals("18", record.getString("ordType"));
		assertEquals(5000, record.getInt("ordMoney"));
		assertEquals(View.GONE, results.findViewById(R.id.button_num_select).getVisibility()); // "another transfer" follows a failure only
	}

	@Test
	public void noCardTransferBeyondTheBalanceKeepsTheCodeDialogWithItsReason() throws Exception {
		freshUser();
		signNoCard("pay123");
		AppState.tabIndex = 1001052;
		TransferMainBanksActivity banks = banksForm(null).get();
		banks.findViewById(R.id.btn_bank_select).performClick();
		shadowOf(banks).receiveResult(shadowOf(banks).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("bankId", 2L).putExtra("bankName", "Agricultural Bank of Example"));
		fillBanksForm(banks, "6228480000000000019", "\u674e\u56db", "5000"); // the signed card holds 3000
		banks.findViewById(R.id.btn_submit).performClick();
		TransferMainBanksConfirmActivity confirm = next(banks, TransferMainBanksConfirmActivity.class).get();
		confirm.findViewById(R.id.btn_confirm_submit).performClick();
		((TextView) confirm.dialog.findViewById(R.id.banks_confirm_verification_code_edit)).setText("pay123");
		confirm.dialog.negativeButton.performClick();
		TextView title = (TextView) confirm.dialog.findViewById(R.id.banks_confirm_dialog_title);
		await(() -> str(R.string.m_credit_card_amount_not_enough).equals(title.getText().toString()));
		assertTrue(confirm.dialog.isShowing());
		assertNull(shadowOf(confirm).getNextStartedActivity());
	}

	@Test
	public void bankTransferRefusesAnInvalidCardBeforeAnyRequest() {
		freshUser();
		TransferMainBanksActivity banks = banksForm(null).get();
		banks.findViewById(R.id.btn_bank_select).performClick();
		shadowOf(banks).receiveResult(shadowOf(banks).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("bankId", 1L).putExtra("bankName", "Industrial Bank of Example"));
		fillBanksForm(banks, "62284800019", "\u674e\u56db", "100");
		banks.findViewById(R.id.btn_submit).performClick();
		assertEquals(str(R.string.m_account_number_invalid), ShadowToast.getTextOfLatestToast());
		assertNull(banks.progressDialog);
	}

	// ---- Super transfer ----

	private static void fillSuperTransfer(SuperTransferActivity a, String yuan) {
		type(a, R.id.sp_amt, yuan);
		((android.widget.CheckBox) a.findViewById(R.id.supertransfer_agree_check)).setChecked(true);
	}

	@Test
	public void superTransferWithSavedPayeeAndPayerPaysBySwipe() throws Exception {
		freshUser();
		saveFavourite("4", "6225880000000000018", "\u738b\u4e94", "1");
		saveFavourite("5", "13812345678", "\u8d75\u516d", "");
		ActivityController<TransferMergeActivity> hub = Robolectric.buildActivity(TransferMergeActivity.class).setup();
		ListView modes = (ListView) hub.get().findViewById(R.id.list_transfer_modes);
		assertEquals(3, modes.getAdapter().getCount()); // super, realtime, any bank
		modes.getAdapter().getView(0, null, modes).performClick();
		ActivityController<SuperTransferActivity> form = next(hub.get(), SuperTransferActivity.class);
		hub.pause().stop();
		SuperTransferActivity a = form.get();
		PaymentsTest.readerAuthorised();

		a.findViewById(R.id.sp_favourite_payee).performClick();
		Intent payeeIntent = shadowOf(a).getNextStartedActivity();
		SuperTransferPayeeFavouriteActivity payee = Robolectric.buildActivity(SuperTransferPayeeFavouriteActivity.class, payeeIntent).setup().get();
		ListView payees = loadedList(payee, R.id.fav_list, 1);
		payees.getAdapter().getView(0, null, payees).performClick();
		await(payee::isFinishing);
		shadowOf(a).receiveResult(payeeIntent, shadowOf(payee).getResultCode(), shadowOf(payee).getResultIntent());
		a.findViewById(R.id.sp_favourite_payer).performClick();
		Intent payerIntent = shadowOf(a).getNextStartedActivity();
		SuperTransferPayerFavouriteActivity payer = Robolectric.buildActivity(SuperTransferPayerFavouriteActivity.class, payerIntent).setup().get();
		ListView payers = loadedList(payer, R.id.fav_list, 1);
		payers.getAdapter().getView(0, null, payers).performClick();
		await(payer::isFinishing);
		shadowOf(a).receiveResult(payerIntent, shadowOf(payer).getResultCode(), shadowOf(payer).getResultIntent());
		assertEquals("6225880000000000018", text(a, R.id.sp_payee_credit));
		assertEquals("\u8d75\u516d", text(a, R.id.sp_payer_name));
		assertEquals("13812345678", text(a, R.id.sp_payer_mobile));

		type(a, R.id.sp_payer_id, "11010519491231002X");
		fillSuperTransfer(a, "1000");
		a.findViewById(R.id.supertransfer_submit).performClick();
		ActivityController<SuperTransferConfirmActivity> confirm = next(a, SuperTransferConfirmActivity.class);
		assertEquals("5.00 \u5143", text(confirm.get(), R.id.confirm_txt_fee));
		assertEquals("1,005.00 \u5143", text(confirm.get(), R.id.confirm_txt_required_pay)); // amount + fee
		form.pause().stop();
		confirm.get().findViewById(R.id.confirm_btn_confirm).performClick();
		Intent swipeIntent = shadowOf(confirm.get()).getNextStartedActivity();
		confirm.pause().stop();
		PaymentResultsActivity results = PaymentsTest.swipeAndPay(swipeIntent, "6222020000001234", "123456");
		assertEquals(str(R.string.save_end_success), text(results, R.id.type_tiltle_text));
		JSONObject record = latestRecord();
		assertEquals("37", record.getString("ordType"));
	}

	@Test
	public void superTransferRefusesAmountsBelowFiveYuanBeforeAnyRequest() {
		freshUser();
		SuperTransferActivity a = Robolectric.buildActivity(SuperTransferActivity.class).setup().get();
		type(a, R.id.sp_payee_name, "\u738b\u4e94");
		type(a, R.id.sp_payee_credit, "6225880000000000018");
		type(a, R.id.sp_payer_name, "\u8d75\u516d");
		type(a, R.id.sp_payer_mobile, "13812345678");
		type(a, R.id.sp_payer_id, "11010519491231002X");
		fillSuperTransfer(a, "4.99");
		a.findViewById(R.id.supertransfer_submit).performClick();
		assertEquals(String.format(str(R.string.min_amount_hint), str(R.string.yuan)), ShadowToast.getTextOfLatestToast());
		assertNull(a.progressDialog);
	}

	// ---- Credit transfer, reader purchase ----

	@Test
	public void creditTransferOpensTheRepaymentScreen() {
		CreditTransferActivity a = Robolectric.buildActivity(CreditTransferActivity.class,
				new Intent().putExtra("fromhome", 1)).setup().get();
		a.findViewById(R.id.ck_credit_closeBtn).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(CreditRepaymentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("fromhome", 0));
	}

	@Test
	public void readerPurchasePlaceholderBuysThroughTheGoodsScreen() {
		BoxPurchaseTempActivity a = Robolectric.buildActivity(BoxPurchaseTempActivity.class).setup().get();
		a.findViewById(R.id.bt_bptp_buy).performClick();
		assertEquals(GoodsPurchaseActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	// ---- Bank cards ----

	@Test
	public void boundCardsAreListedUnboundAndCappedAtTen() throws Exception {
		freshUser();
		for (int i = 0; i < 10; i++) {
			assertEquals(1, serverReply("bindCard", new JSONObject().put("sesskey", user().getSesskey())
					.put("cardNo", "62220200000000" + (10 + i)).put("bank", "").put("bindType", "1")).getInt("status"));
		}
		BindCardActivity cards = Robolectric.buildActivity(BindCardActivity.class).setup().get();
		await(() -> !cards.findViewById(R.id.bt_cm_bindable_add).isEnabled());
		assertEquals(String.format(str(R.string.card_bind_title_format), "10", "0"), text(cards, R.id.tv_cm_count_hint));

		android.widget.LinearLayout rows = (android.widget.LinearLayout) cards.findViewById(R.id.ll_cm_bound_list);
		View unbind = rows.getChildAt(0).findViewWithTag("6222020000000010");
		assertNotNull(unbind);
		unbind.performClick();
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialog_button_positive).performClick();
		await(() -> cards.findViewById(R.id.bt_cm_bindable_add).isEnabled()
				|| text(cards, R.id.tv_cm_count_hint).equals(String.format(str(R.string.card_bind_title_format), "9", "1")));
		assertEquals(String.format(str(R.string.card_bind_title_format), "9", "1"), text(cards, R.id.tv_cm_count_hint));
		assertTrue(cards.findViewById(R.id.bt_cm_bindable_add).isEnabled()); // below the cap again
	}

	@Test
	public void addingACardWithoutTheReaderClosesTheScreenWithAHint() {
		freshUser();
		ActivityController<BindCardAddActivity> add = Robolectric.buildActivity(BindCardAddActivity.class).setup();
		await(add.get()::isFinishing);
		assertEquals(str(R.string.open_gprs_please), ShadowToast.getTextOfLatestToast());
		add.pause().stop().destroy(); // as the system does after finish
	}

	@Test
	public void addingACardReadsItThroughTheReaderAndBindsIt() throws Exception {
		freshUser();
		ActivityController<BindCardActivity> list = Robolectric.buildActivity(BindCardActivity.class).setup();
		PaymentsTest.readerAuthorised();
		list.get().findViewById(R.id.bt_cm_bindable_add).performClick();
		Intent addIntent = shadowOf(list.get()).getNextStartedActivity();
		list.pause().stop();
		org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
		BindCardAddActivity add = Robolectric.buildActivity(BindCardAddActivity.class, addIntent).setup().get();
		long until = System.currentTimeMillis() + 800;
		await(() -> System.currentTimeMillis() > until);
		StandInReader.swipe("6228480000000001234", "2912");
		await(() -> text(add, R.id.et_cbn_debit_card_number).length() > 0);
		assertEquals("622848******1234", text(add, R.id.et_cbn_debit_card_number));

		type(add, R.id.et_cbn_debit_card_number, "6228480000000001234");
		add.findViewById(R.id.bt_cbn_next_step).performClick();
		await(add::isFinishing);
		JSONObject bound = serverReply("viewCardList", new JSONObject().put("sesskey", user().getSesskey()));
		assertEquals("6228480000000001234", bound.getJSONObject("0").getString("cardNo"));
	}

	// ---- Settlement card ----

	@Test
	public void changingTheSettlementBankSubmitsItThroughAuthCard() throws Exception {
		String phone = freshUser();
		assertEquals(1, serverReply("authCard", new JSONObject().put("sesskey", user().getSesskey())
				.put("userName", "\u5f20\u4e09").put("idCard", "11010519491231002X").put("bankId", "1")
				.put("bank", "Industrial Bank of Example").put("cardNo", "6222020000000000001").put("authFlg", "1")).getInt("status"));
		ShellAccountTest.login(phone, "123456"); // the verified name and ID come with the login
		ChangeBindReceiveActivity a = Robolectric.buildActivity(ChangeBindReceiveActivity.class,
				new Intent().putExtra("param", 2)).setup().get();
		a.findViewById(R.id.modify_receive_bank).performClick();
		Intent listIntent = shadowOf(a).getNextStartedActivity();
		TransferMainBankListActivity bankList = Robolectric.buildActivity(TransferMainBankListActivity.class, listIntent).setup().get();
		shadowOf(loadedList(bankList, R.id.list_banks, 5)).performItemClick(3); // four banks, then "in favourites"
		shadowOf(a).receiveResult(listIntent, Activity.RESULT_OK, shadowOf(bankList).getResultIntent());
		type(a, R.id.modify_receive_bank_card, "6225880000000000018");
		a.findViewById(R.id.complete_btn).performClick();
		await(a::isFinishing);
		assertEquals("4", a.merchant.getBankId());
		assertEquals("Merchants Bank of Example", a.merchant.getBankName());
		assertEquals("6225880000000000018", a.merchant.getCardNum());
	}

	// ---- Reader key update ----

	@Test
	public void keyUpdateWritesTheServersKeyToTheReader() throws Exception {
		freshUser();
		String serial = "8d2e0f41003" + String.format("%09d", new Random().nextInt(120118000));
		StandInReader.plugIn(serial);
		JSONObject bound = serverReply("bindBox", new JSONObject().put("sesskey", user().getSesskey())
				.put("boxId", serial).put("bindType", "1").put("smsVerify", ""));
		assertEquals(1, bound.getInt("status"));
		ActivityController<BindBoxActivity> boxes = Robolectric.buildActivity(BindBoxActivity.class).setup();
		Robolectric.buildService(ListenerBroadcastService.class).create();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG)
				.putExtra("state", 1).putExtra("microphone", 1));
		// the server asks this older reader for a key update: the box list offers it on connect
		await(() -> AppState.pageIndex == 1 && AppState.isBusy);
		ShadowDialog.getLatestDialog().dismiss(); // the authorisation's own offer of the update
		boxes.get().findViewById(R.id.connect).performClick();
		((MessageDialog) ShadowDialog.getLatestDialog()).negativeButton.performClick();
		Intent updateIntent = shadowOf(boxes.get()).getNextStartedActivity();
		assertEquals(UpdateBoxPublicKeyActivity.class.getName(), updateIntent.getComponent().getClassName());
		boxes.pause().stop();
		org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);

		UpdateBoxPublicKeyActivity update = Robolectric.buildActivity(UpdateBoxPublicKeyActivity.class, updateIntent).setup().get();
		await(() -> update.exitConfirmed);
		assertFalse(AppState.isBusy);
		assertEquals(View.VISIBLE, update.detailLayout.getVisibility()); // with its balance button
		String plain = new String(AesCipher.decrypt(HexUtil.fromHex(update.keyHead), "PLACEHOLDER_KEY0".getBytes()));
		assertEquals(plain.toLowerCase(), HexUtils.toHex(StandInReader.publicKey()));
	}

	// ---- Repeal ----

	/** The record's detail screen of the last repealFromRecords. */
	private static TransactionRecordsInfoActiviy recordInfo;

	/** Records → the latest record's detail → Refund → RepealTransRootActivity → Refund: the swipe screen's intent. */
	private static Intent repealFromRecords() {
		ActivityController<TransactionRecordsActiviy> records = Robolectric.buildActivity(TransactionRecordsActiviy.class).setup();
		await(() -> records.get().successListView.getCount() > 1); // the server's page (and its footer)
		shadowOf(records.get().successListView).performItemClick(0);
		Intent open = shadowOf(records.get()).getNextStartedActivity();
		records.pause().stop();
		ActivityController<TransactionRecordsInfoActiviy> info = Robolectric.buildActivity(TransactionRecordsInfoActiviy.class, open).setup();
		recordInfo = info.get();
		await(() -> info.get().detailButton.getVisibility() == View.VISIBLE); // the server allows the repeal
		info.get().detailButton.performClick();
		ActivityController<RepealTransRootActivity> root = next(info.get(), RepealTransRootActivity.class);
		info.pause().stop();
		root.get().findViewById(R.id.statu).performClick();
		Intent swipe = shadowOf(root.get()).getNextStartedActivity();
		root.pause().stop();
		return swipe;
	}

	@Test
	public void todaysTransferIsRepealedFromItsRecordBySwipeAndPin() throws Exception {
		QrGoodsRecordsTest.loginWithReader();
		ActivityController<TransferActivity> form = Robolectric.buildActivity(TransferActivity.class).setup();
		type(form.get(), R.id.cardnumber, "6222020000000000001");
		type(form.get(), R.id.confirmcard, "6222020000000000001");
		type(form.get(), R.id.amount, "66.60");
		((android.widget.CheckBox) form.get().findViewById(R.id.true_readornot)).setChecked(true);
		form.get().findViewById(R.id.confirm).performClick();
		ActivityController<TransferConfirmActivity> confirm = next(form.get(), TransferConfirmActivity.class);
		form.pause().stop();
		confirm.get().findViewById(R.id.next).performClick();
		Intent paySwipe = shadowOf(confirm.get()).getNextStartedActivity();
		confirm.pause().stop();
		PaymentsTest.swipeAndPay(paySwipe, "6222020000001234", "123456");
		String serial = latestRecord().getString("ordSerial");

		PaymentResultsActivity results = PaymentsTest.swipeAndPay(repealFromRecords(), "6222020000001234", "123456");
		ConfirmRepaymentActivity cancel = PaymentsTest.payScreen;
		assertEquals(cancel.getString(R.string.msg_validation_ordserial, serial), text(cancel, R.id.original_ordserial_lable));
		assertEquals(cancel.getString(R.string.msg_validation_orderamount, "66.60"), text(cancel, R.id.original_orderamount_lable));
		assertEquals(str(R.string.refund_note), text(results, R.id.type_tiltle_text));
		JSONObject detail = serverReply("getRecordDetail", new JSONObject().put("sesskey", user().getSesskey()).put("ordSerial", serial));
		assertEquals("0", detail.getString("ordResult")); // refunded
		assertFalse(detail.getBoolean("isSupportCancel"));
	}

	@Test
	public void todaysPhoneTopUpIsRepealedFromItsRecord() throws Exception {
		PaymentsTest.rechargeAndPay("123456");
		PaymentResultsActivity results = PaymentsTest.swipeAndPay(repealFromRecords(), "6222020000001234", "123456");
		assertEquals(str(R.string.refund_note), text(results, R.id.type_tiltle_text));
		assertEquals("0", latestRecord().getString("ordResult"));
	}

	@Test
	public void todaysAlipayTopUpShowsItsFeeAndIsRepealedFromItsRecord() throws Exception {
		QrGoodsRecordsTest.loginWithReader();
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		ShellFlowsTest.tapGrid(home.get(), "1001053");
		ActivityController<ZhiFuBaoActivity> ali = next(home.get(), ZhiFuBaoActivity.class);
		home.pause().stop();
		type(ali.get(), R.id.userName, "demo@example.com");
		type(ali.get(), R.id.orderMoney, "100");
		ali.get().readCheckBox.setChecked(true);
		ali.get().findViewById(R.id.payNowButton).performClick();
		ActivityController<ZhiFuBaoConfirmActivity> confirm = next(ali.get(), ZhiFuBaoConfirmActivity.class);
		ali.pause().stop();
		int fee = ((com.torderel.torderel.model.PagedQuery) confirm.get().getIntent().getSerializableExtra("zhifubao")).getPageIndex();
		confirm.get().findViewById(R.id.submitButton).performClick();
		Intent paySwipe = shadowOf(confirm.get()).getNextStartedActivity();
		confirm.pause().stop();
		PaymentsTest.swipeAndPay(paySwipe, "6222020000001234", "123456");

		PaymentResultsActivity results = PaymentsTest.swipeAndPay(repealFromRecords(), "6222020000001234", "123456");
		assertTrue(QrGoodsFlowsTest.texts(recordInfo.findViewById(R.id.trans_detail_parents)) // the detail showed the fee
				.contains(str(R.string.trans_info_service_charge) + "\n\u00a5" + com.torderel.torderel.util.CommonUtils.formatAmount("" + fee) + "\n"));
		assertEquals(str(R.string.refund_note), text(results, R.id.type_tiltle_text));
		assertEquals("0", latestRecord().getString("ordResult"));
	}
}
