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
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.torderel.torderel.model.AppInfo;
import com.torderel.torderel.dao.LoginAccountDao;
import com.torderel.torderel.model.OrderDetail;
import com.torderel.torderel.util.AppPreferences;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Random;

/**
 * The shell and account jobs, each through the app's own screens against the stand-in server
 * (behind the refused authenticity check, i.e. as reached from MainTabActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class ShellAccountTest {

	static final String SEED_PHONE = "13800138000";
	static final String SEED_PASSWORD = "123456";

	@BeforeClass
	public static void server() {
		standin.StandInServer.start();
	}

	@Before
	public void reset() {
		AppState.goodsCountA = 1; // the upgrade service counts as run, so no test races it
		AppState.goodsCountB = 0;
		AppState.goodsCountC = 0;
	}

	static void awaitToast(String text) {
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static String newPhone() {
		return "139" + String.format("%08d", new Random().nextInt(100000000));
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Logs in through LoginActivity as the login tab does; returns the finished screen. */
	static LoginActivity login(String phone, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.account_edit, phone);
		type(login, R.id.password_edit, password);
		login.findViewById(R.id.login_btn).performClick();
		await(login::isFinishing);
		return login;
	}

	static String registerUser(String password) {
		String phone = newPhone();
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(reg, R.id.phone_edit, phone);
		reg.findViewById(R.id.verifycode_button).performClick();
		awaitToast(str(R.string.verify_message_sent));
		type(reg, R.id.verifycode_edit, standin.StandInServer.smsCode(phone));
		type(reg, R.id.member_no_edittext, password);
		reg.findViewById(R.id.register_button).performClick();
		await(reg::isFinishing);
		return phone;
	}

	// ---- Login ----

	@Test
	public void loginStoresSessionAndReportsToTabs() {
		LoginActivity login = login(SEED_PHONE, SEED_PASSWORD);
		assertEquals(77001, shadowOf(login).getResultCode());
		assertEquals(str(R.string.login_success), ShadowToast.getTextOfLatestToast());
		assertEquals("TRUE", AppPreferences.getPreferences(login).getString("is_login", ""));
		assertNotNull(((IApplication) login.getApplication()).getLoggedInUser().getSesskey());
	}

	@Test
	public void loginRefusesBadInputBeforeAnyRequest() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.account_edit, "12345");
		type(login, R.id.password_edit, SEED_PASSWORD);
		login.findViewById(R.id.login_btn).performClick();
		assertEquals(str(R.string.bpe_error_invalid_account), ShadowToast.getTextOfLatestToast());
		type(login, R.id.account_edit, SEED_PHONE);
		type(login, R.id.password_edit, "1");
		login.findViewById(R.id.login_btn).performClick();
		assertEquals(str(R.string.bpe_error_invalid_password), ShadowToast.getTextOfLatestToast());
		assertNull(login.progressDialog);
		assertFalse(login.isFinishing());
	}

	@Test
	public void loginRefusesAnAccountOfThreeCharacters() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.account_edit, "139"); // a phone number only begun
		type(login, R.id.password_edit, SEED_PASSWORD);
		login.findViewById(R.id.login_btn).performClick();
		assertEquals(str(R.string.bpe_error_invalid_account), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wrongPasswordShowsRemarkThenCaptcha() {
		String phone = registerUser("abc123");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		for (int i = 0; i < 3; i++) {
			ShadowToast.reset();
			type(login, R.id.account_edit, phone);
			type(login, R.id.password_edit, "wrong99");
			login.findViewById(R.id.login_btn).performClick();
			awaitToast("Wrong password");
		}
		assertFalse(login.isFinishing());
		assertEquals(View.VISIBLE, login.verifyLayout.getVisibility());
		// a code is now asked for: an empty one is refused on the spot
		type(login, R.id.password_edit, "abc123");
		login.findViewById(R.id.login_btn).performClick();
		assertEquals(str(R.string.bpe_error_invalid_verification_code), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rememberedAccountIsOfferedAndCanBeDeleted() {
		// the store is a process-wide singleton that keeps the logins of earlier tests: start it empty
		LoginAccountDao store = LoginAccountDao.getInstance(RuntimeEnvironment.getApplication());
		for (java.util.List<OrderDetail> rows; !(rows = store.listRecent()).isEmpty(); ) {
			for (OrderDetail row : rows) {
				store.deleteByUser(row.getUserName());
			}
		}
		login(SEED_PHONE, SEED_PASSWORD);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(SEED_PHONE, login.accountEdit.getText().toString().replace("-", "").replace(" ", ""));
		assertEquals(View.VISIBLE, login.dropdownButton.getVisibility());
		login.dropdownButton.performClick();
		assertNotNull(login.accountPopup);
		while (!login.accountList.isEmpty()) {
			int n = login.accountList.size();
			login.showDeleteDialog(0); // what the item's delete button calls (LoginItemClickListener)
			ShadowDialog.getLatestDialog().findViewById(R.id.dialog1_negative).performClick();
			assertEquals(n - 1, login.accountList.size());
		}
		assertEquals(0, LoginAccountDao.getInstance(login).listRecent().size());
		assertEquals(View.GONE, login.dropdownButton.getVisibility());
	}

	// ---- Register, forgot password, change password ----

	@Test
	public void registerWithSmsCodeThenLogIn() {
		String phone = registerUser("pass1234");
		assertEquals(str(R.string.register_success), ShadowToast.getTextOfLatestToast());
		LoginActivity login = login(phone, "pass1234");
		assertEquals(77001, shadowOf(login).getResultCode());
	}

	@Test
	public void registerRefusesBadInputBeforeAnyRequest() {
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(reg, R.id.phone_edit, "1380");
		reg.findViewById(R.id.verifycode_button).performClick();
		assertEquals(str(R.string.mobile_number_invalid), ShadowToast.getTextOfLatestToast());
		type(reg, R.id.phone_edit, newPhone());
		type(reg, R.id.member_no_edittext, "pass1234");
		type(reg, R.id.verifycode_edit, "12");
		reg.findViewById(R.id.register_button).performClick();
		assertEquals(str(R.string.register_code_invalid), ShadowToast.getTextOfLatestToast());
		assertNull(reg.progressDialog);
	}

	@Test
	public void forgotPasswordResetsItBySms() {
		String phone = registerUser("first111");
		AccountGetPasswordActivity get = Robolectric.buildActivity(AccountGetPasswordActivity.class).setup().get();
		type(get, R.id.account_phone_edit, phone);
		get.findViewById(R.id.account_c_get_code).performClick();
		awaitToast(str(R.string.account_get_code_success));
		type(get, R.id.account_verify_code_edit, standin.StandInServer.smsCode(phone));
		type(get, R.id.account_new_password_edit, "second22");
		get.findViewById(R.id.account_g_pwd_submit).performClick();
		await(get::isFinishing);
		assertEquals(str(R.string.pwd_change_success), ShadowToast.getTextOfLatestToast());
		login(phone, "second22");
	}

	@Test
	public void changePasswordLogsOutToLogin() {
		String phone = registerUser("old12345");
		login(phone, "old12345");
		AccountChangePwdActivity change = Robolectric.buildActivity(AccountChangePwdActivity.class).setup().get();
		type(change, R.id.account_old_password, "old12345");
		type(change, R.id.account_new_password, "old12345");
		change.findViewById(R.id.account_mod_pwd_submit).performClick();
		assertEquals(str(R.string.new_password_same), ShadowToast.getTextOfLatestToast());
		type(change, R.id.account_new_password, "new12345");
		change.findViewById(R.id.account_mod_pwd_submit).performClick();
		await(change::isFinishing);
		assertEquals(LoginActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
		assertEquals("FALSE", AppPreferences.getPreferences(change).getString("is_login", ""));
		login(phone, "new12345");
	}

	@Test
	public void lostSessionSendsUserToLogin() {
		LoginActivity login = login(SEED_PHONE, SEED_PASSWORD);
		String sesskey = ((IApplication) login.getApplication()).getLoggedInUser().getSesskey();
		standin.StandInServer.expireSession(sesskey);
		AccountChangePwdActivity change = Robolectric.buildActivity(AccountChangePwdActivity.class).setup().get();
		type(change, R.id.account_old_password, SEED_PASSWORD);
		type(change, R.id.account_new_password, "other123");
		change.findViewById(R.id.account_mod_pwd_submit).performClick();
		await(() -> shadowOf(change).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
		assertEquals(str(R.string.msg_login_later), ShadowToast.getTextOfLatestToast());
	}

	// ---- Account screens ----

	@Test
	public void accountManageShowsUserAndLogsOut() {
		login(SEED_PHONE, SEED_PASSWORD);
		AccountManageActivity account = Robolectric.buildActivity(AccountManageActivity.class).setup().get();
		assertEquals("Demo", ((TextView) account.findViewById(R.id.text_account_idcard)).getText().toString());
		account.findViewById(R.id.text_account_email).performClick();
		assertEquals(AccountChangePwdActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
		account.findViewById(R.id.account_edit_image).performClick();
		assertEquals(BindCardActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
		account.findViewById(R.id.text_account_logout).performClick();
		assertEquals(BindBoxActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());

		account.findViewById(R.id.rightButton).performClick();
		await(account::isFinishing);
		assertEquals("FALSE", AppPreferences.getPreferences(account).getString("is_login", ""));
		assertNull(((IApplication) account.getApplication()).getLoggedInUser());
		assertEquals(MainTabActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void editProfileUploadsChangedSignature() {
		login(SEED_PHONE, SEED_PASSWORD);
		AccountEditActivity edit = Robolectric.buildActivity(AccountEditActivity.class).setup().get();
		edit.findViewById(R.id.account_edit_save).performClick();
		assertEquals(str(R.string.info_not_changed), ShadowToast.getTextOfLatestToast());
		type(edit, R.id.account_edit_signature, "Open every day");
		edit.findViewById(R.id.account_edit_save).performClick();
		await(edit::isFinishing);
		assertEquals("Open every day", edit.merchant.getSignature());
	}

	@Test
	public void identityVerifiedFromTheAccountScreenIsKeptAtTheNextLogin() {
		String phone = registerUser("pass1234");
		login(phone, "pass1234");
		AccountManageActivity account = Robolectric.buildActivity(AccountManageActivity.class).setup().get();
		account.findViewById(R.id.account_picture_image).performClick();
		AccountIdentityVerifyActivity verify = Robolectric.buildActivity(AccountIdentityVerifyActivity.class,
				shadowOf(account).getNextStartedActivity()).setup().get();
		assertEquals(View.VISIBLE, verify.findViewById(R.id.account_name_body).getVisibility()); // not verified: the form
		verify.findViewById(R.id.account_real_bank_branch_text).performClick();
		Intent pick = shadowOf(verify).getNextStartedActivityForResult().intent;
		TransferMainBankListActivity banks = Robolectric.buildActivity(TransferMainBankListActivity.class, pick).setup().get();
		await(() -> banks.listView.getAdapter() != null && banks.listView.getAdapter().getCount() > 1);
		shadowOf(banks.listView).performItemClick(1);
		shadowOf(verify).receiveResult(pick, Activity.RESULT_OK, shadowOf(banks).getResultIntent());
		type(verify, R.id.account_info_realname_value, "\u5f20\u4e09");
		type(verify, R.id.account_info_identity_value, "11010519491231002X");
		type(verify, R.id.account_bank_name_params, "Example Bank");
		type(verify, R.id.account_bank_identity_value, "6222020200112233445");
		verify.findViewById(R.id.account_name_verify_next_wait).performClick();
		AccountIdentityVerifyConfirmActivity confirm = Robolectric.buildActivity(AccountIdentityVerifyConfirmActivity.class,
				shadowOf(verify).getNextStartedActivity()).setup().get();
		confirm.findViewById(R.id.account_verify_next).performClick();
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& confirm.merchant.getAuthDate() != null && !confirm.merchant.getAuthDate().isEmpty());
		assertEquals("6222020200112233445", confirm.merchant.getCardNum());

		login(phone, "pass1234"); // the server's reply now carries the verified identity
		AccountIdentityVerifyActivity again = Robolectric.buildActivity(AccountIdentityVerifyActivity.class).setup().get();
		assertEquals(View.VISIBLE, again.findViewById(R.id.account_info_verify_body).getVisibility());
		assertEquals(View.GONE, again.findViewById(R.id.account_name_body).getVisibility());
	}

	// ---- Home ----

	@Test
	public void homeShowsDefaultGridAndAsksForLogin() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ViewGroup pager = (ViewGroup) home.findViewById(R.id.horizontal_pager);
		int items = 0;
		for (int i = 0; i < pager.getChildCount(); i++) {
			android.widget.ListAdapter grid = ((GridView) pager.getChildAt(i).findViewById(R.id.gridview)).getAdapter();
			assertEquals(0, grid.getCount() % 3); // padded with placeholders to full rows of three
			for (int p = 0; p < grid.getCount(); p++) {
				if (grid.getItemViewType(p) == grid.getItemViewType(0)) {
					items++; // a real app cell, not a placeholder
				}
			}
		}
		assertEquals(11, items);
		assertEquals(pager.getChildCount(), home.pageIndicator != null ? pager.getChildCount() : -1);
		Message.obtain(new HomeHandler(home), 16776961, new AppInfo("1001002", "Phone", 1, 4, 0)).sendToTarget();
		ShadowLooper.idleMainLooper();
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void homeNoCardEntryOpensTheSigningPageUntilACardIsSignedThenTheTransferForm() throws Exception {
		login(SEED_PHONE, SEED_PASSWORD);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Message.obtain(new HomeHandler(home), 16776961, new AppInfo("1001052", "No-card", 1, 12, 1)).sendToTarget();
		await(() -> shadowOf(home).peekNextStartedActivity() != null);
		assertEquals(NoCardTransferActvity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		TransferFlowsTest.signNoCard("pay123");
		Message.obtain(new HomeHandler(home), 16776961, new AppInfo("1001052", "No-card", 1, 12, 1)).sendToTarget();
		await(() -> shadowOf(home).peekNextStartedActivity() != null);
		assertEquals(TransferMainBanksActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	// ---- More, suggestion, pages ----

	@Test
	public void suggestionIsSentAndThanked() {
		login(SEED_PHONE, SEED_PASSWORD);
		SuggestionActivity s = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
		type(s, R.id.suggestion_input, ""); // onResume enables submit; the text watcher disables it while empty
		assertFalse(s.submitButton.isEnabled());
		type(s, R.id.suggestion_input, "Please add a dark theme");
		assertTrue(s.submitButton.isEnabled());
		s.submitButton.performClick();
		await(s::isFinishing);
		assertEquals(str(R.string.submit_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void messagesShowEmptyState() {
		MessagesActivity m = Robolectric.buildActivity(MessagesActivity.class).setup().get();
		assertEquals(View.GONE, m.findViewById(R.id.message_list).getVisibility());
		assertEquals(View.VISIBLE, m.findViewById(R.id.empty_text_hint).getVisibility());
	}

	@Test
	public void helpAndProtocolPagesLoadTheirAddress() {
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		assertEquals("http://www.vendor.example/3g/help1.html",
				shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl());
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ProtocolInstructionActivity.class).setFlags(1001053);
		ProtocolInstructionActivity p = Robolectric.buildActivity(ProtocolInstructionActivity.class, i).setup().get();
		assertEquals("http://www.vendor.example/mobile/zfb_explain.html",
				shadowOf((WebView) p.findViewById(R.id.help_content)).getLastLoadedUrl());
	}

	// ---- Partner pay ----

	@Test
	public void partnerAppOrderIsPaidByCardAndReportedToThePartner() throws Exception {
		login(SEED_PHONE, SEED_PASSWORD); // ParterConfirmActivity shows the order only behind ensureLoggedIn
		String serial = standin.StandInServer.partnerOrder("ORD-7", 1250, "Tea set");
		ArrayList<String> order = new ArrayList<String>();
		for (String s : new String[] { "P001", "01", "ORD-7", "1250", serial, "Tea set", "com.partner.PAY_RESULT" }) order.add(s);
		Intent in = new Intent("COM.TORDEREL.PARTER.REQUEST.PAYPARAM").putStringArrayListExtra("PARTER_PAY_PARAM", order);
		ActivityController<ParterRequestAppActivity> c = PaymentsTest.resolved(ParterRequestAppActivity.class, in);
		c.pause().stop();
		ActivityController<ParterConfirmActivity> confirm = ShellFlowsTest.open(c.get(), ParterConfirmActivity.class);
		assertEquals("Tea set", ((TextView) confirm.get().findViewById(R.id.scannedNameTV)).getText().toString());
		assertTrue(((TextView) confirm.get().findViewById(R.id.scannedAmountTV)).getText().toString().contains("12.50"));

		PaymentsTest.readerAuthorised();
		confirm.get().findViewById(R.id.guaranteeButton).performClick();
		Intent swipe = shadowOf(confirm.get()).getNextStartedActivity();
		confirm.pause().stop();
		PaymentResultsActivity results = PaymentsTest.swipeAndPay(swipe, "6222020000001234", "123456");
		assertEquals(str(R.string.succful), ((TextView) results.findViewById(R.id.type_tiltle_text)).getText().toString());
		JSONObject record = PaymentsTest.latestRecord();
		assertEquals("Tea set", record.getString("goodsName"));
		assertEquals(1250, record.getInt("payMoney"));

		results.findViewById(R.id.three_column_button).performClick();
		Intent back = shadowOf(results).getNextStartedActivity();
		assertEquals("com.partner.PAY_RESULT", back.getAction());
		assertEquals(java.util.Arrays.asList("ORD-7", serial, "1"), back.getStringArrayListExtra("PARTER_PAY_STATUS_PARAM"));
	}

	@Test
	public void partnerRequestWithMissingFieldsIsRefused() {
		ArrayList<String> order = new ArrayList<String>();
		order.add("P001");
		Intent in = new Intent(RuntimeEnvironment.getApplication(), ParterRequestAppActivity.class)
				.putStringArrayListExtra("PARTER_PAY_PARAM", order);
		ParterRequestAppActivity a = Robolectric.buildActivity(ParterRequestAppActivity.class, in).setup().get();
		assertTrue(a.isFinishing());
		assertEquals(str(R.string.error_got_order_info), ShadowToast.getTextOfLatestToast());
	}

	// ---- Guide ----

	@Test
	public void guideClosesPastTheLastPage() {
		NoobGuideActivity guide = Robolectric.buildActivity(NoobGuideActivity.class).setup().get();
		guide.scrollListener.onStepChanged(1);
		assertFalse(guide.isFinishing());
		guide.scrollListener.onStepChanged(-1);
		assertTrue(guide.isFinishing());
	}
}
