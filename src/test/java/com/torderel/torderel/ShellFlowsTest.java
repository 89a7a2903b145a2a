package com.torderel.torderel;

import static com.torderel.torderel.PaymentsTest.await;
import static com.torderel.torderel.PaymentsTest.login;
import static com.torderel.torderel.PaymentsTest.str;
import static com.torderel.torderel.ShellAccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.torderel.torderel.model.AppInfo;
import com.torderel.torderel.model.NameModel;
import com.torderel.torderel.model.PaymentConfirmModel;
import com.torderel.torderel.model.ProfileData;
import com.torderel.torderel.model.RecordInfo;
import com.torderel.torderel.model.UserModel;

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

import java.nio.file.Files;
import java.util.Random;

/**
 * The longer shell jobs (signing, city, WAP and partner pages, home grid routes), each through the
 * app's own screens against the stand-in server; ShellAccountTest holds the account screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellFlowsTest {

	@BeforeClass
	public static void server() {
		standin.StandInServer.start();
	}

	@Before
	public void reset() {
		AppState.goodsCountA = 1; // the upgrade service counts as run, so no test races it
	}

	/** Starts the screen that the activity opened last, as the system would. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		return open(from, type).get();
	}

	static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
		await(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static UserModel user() {
		return ((IApplication) RuntimeEnvironment.getApplication()).getLoggedInUser();
	}

	static void tapGrid(HomeActivity home, String code) {
		Message.obtain(new HomeHandler(home), 16776961, new AppInfo(code, code, 1, 1, 1)).sendToTarget();
		ShadowLooper.idleMainLooper();
	}

	static boolean isPng(byte[] b) {
		return b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G';
	}

	// ---- Signing for no-card transfers ----

	@Test
	public void signingFlowSendsTheSignatureAndOpens() throws Exception {
		login();
		NoCardTransferActvity noCard = Robolectric.buildActivity(NoCardTransferActvity.class).setup().get();
		noCard.findViewById(R.id.noCard_agreementTV).performClick();
		SignedAgreementActivity agreement = next(noCard, SignedAgreementActivity.class);
		agreement.findViewById(R.id.btn_action_bar_next).performClick();
		SignedNameActivity name = next(agreement, SignedNameActivity.class);

		// one stroke across the canvas, then the save button (clear_button: the ids are swapped)
		ShadowLooper.idleMainLooper();
		long t = SystemClock.uptimeMillis();
		name.signCanvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
		name.signCanvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 80, 60, 0));
		name.signCanvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 140, 30, 0));
		name.clearButton.performClick();
		await(() -> shadowOf(name).peekNextStartedActivity() != null);
		assertTrue(isPng(Files.readAllBytes(name.signFile.toPath())));
		Intent baseIntent = shadowOf(name).peekNextStartedActivity();
		String sent = ((ProfileData) baseIntent.getSerializableExtra("signedForm")).getTime();
		assertTrue(isPng(Base64.decode(sent, Base64.DEFAULT)));
		SignedBaseInfoActivity base = next(name, SignedBaseInfoActivity.class);

		await(() -> base.bankSpinner.getAdapter() != null && base.bankSpinner.getAdapter().getCount() == 3);
		String card = "622202" + String.format("%010d", new Random().nextInt(Integer.MAX_VALUE));
		type(base, R.id.name, "\u5f20\u4e09");
		type(base, R.id.card_number, "11010519491231002X");
		type(base, R.id.phone_number, card);
		base.findViewById(R.id.btn_form_action).performClick();
		SignedSafetyFilterActivity safety = next(base, SignedSafetyFilterActivity.class);

		type(safety, R.id.mobile_number, "13812345678");
		safety.sendCodeButton.performClick();
		await(() -> str(R.string.verify_message_sent).equals(ShadowToast.getTextOfLatestToast()));
		type(safety, R.id.psw, "pay123456");
		type(safety, R.id.confirm_psw, "pay123456");
		String code = standin.StandInServer.smsCode("13812345678");
		type(safety, R.id.verify_code, (code.charAt(0) == '0' ? "1" : "0") + code.substring(1)); // a wrong code
		safety.findViewById(R.id.btn_form_action).performClick();
		await(() -> "The verification code is wrong".equals(ShadowToast.getTextOfLatestToast())); // the server's remark
		assertFalse(safety.isFinishing());
		type(safety, R.id.verify_code, code);
		safety.findViewById(R.id.btn_form_action).performClick();
		SignedStateActivity state = next(safety, SignedStateActivity.class);
		assertEquals(1001, ((RecordInfo) state.payResult).getCount());
		assertEquals(str(R.string.open_success), text(state, R.id.message_tv_param));
		assertTrue(name.isFinishing() && safety.isFinishing()); // the signing screens close together
	}

	@Test
	public void signingFormsRefuseBadInputBeforeAnyRequest() {
		login();
		ProfileData signed = new ProfileData();
		signed.setTime("c2lnbmF0dXJl"); // what SaveSignatureTask hands on
		SignedBaseInfoActivity base = Robolectric.buildActivity(SignedBaseInfoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SignedBaseInfoActivity.class).putExtra("signedForm", signed)).setup().get();
		await(() -> base.bankSpinner.getAdapter() != null);
		type(base, R.id.name, "Zhang San"); // the card holder's name must be in Chinese characters
		type(base, R.id.card_number, "11010519491231002X");
		type(base, R.id.phone_number, "6222020200112233445");
		base.findViewById(R.id.btn_form_action).performClick();
		assertEquals(str(R.string.signed_name_invalid_hint), ShadowToast.getTextOfLatestToast());
		type(base, R.id.name, "\u5f20\u4e09");
		type(base, R.id.card_number, "110105194912310021"); // wrong check digit
		base.findViewById(R.id.btn_form_action).performClick();
		assertEquals(str(R.string.signed_id_invalid_hint), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(base).getNextStartedActivity());

		SignedSafetyFilterActivity safety = Robolectric.buildActivity(SignedSafetyFilterActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SignedSafetyFilterActivity.class).putExtra("signedForm", signed)).setup().get();
		type(safety, R.id.mobile_number, "1381234");
		safety.sendCodeButton.performClick();
		assertEquals(str(R.string.mobile_number_invalid), ShadowToast.getTextOfLatestToast());
		assertNull(safety.progressDialog);
		type(safety, R.id.mobile_number, "13812345678");
		type(safety, R.id.verify_code, "123456");
		type(safety, R.id.psw, "pay123456");
		type(safety, R.id.confirm_psw, "pay654321");
		safety.findViewById(R.id.btn_form_action).performClick();
		assertEquals(str(R.string.new_password_invalid_hint), ShadowToast.getTextOfLatestToast());
		assertNull(safety.progressDialog);
	}

	@Test
	public void signatureThatCannotBeWrittenShowsTheFailure() throws Exception {
		login();
		SignedNameActivity name = Robolectric.buildActivity(SignedNameActivity.class).setup().get();
		// the app's folder is gone (storage removed)
		Files.walk(name.signFile.getParentFile().toPath()).sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		name.clearButton.performClick();
		await(() -> str(R.string.msg_operation_failed).equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(name).getNextStartedActivity());
	}

	@Test
	public void signingFormTakesAnIdEndingInALowercaseX() {
		login();
		ProfileData signed = new ProfileData();
		signed.setTime("c2lnbmF0dXJl"); // what SaveSignatureTask hands on
		SignedBaseInfoActivity base = Robolectric.buildActivity(SignedBaseInfoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SignedBaseInfoActivity.class).putExtra("signedForm", signed)).setup().get();
		await(() -> base.bankSpinner.getAdapter() != null && base.bankSpinner.getAdapter().getCount() == 3);
		type(base, R.id.name, "\u5f20\u4e09");
		type(base, R.id.card_number, "11010519491231002x");
		type(base, R.id.phone_number, "6222020200112233445");
		base.findViewById(R.id.btn_form_action).performClick();
		next(base, SignedSafetyFilterActivity.class);
	}

	// ---- More tab ----

	@Test
	public void moreOpensItsPagesAndChecksTheVersionByHand() {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		ActivityController<MoreActivity> c = Robolectric.buildActivity(MoreActivity.class);
		shadowOf(c.get()).setParent(main); // the More tab, hosted by the tab screen
		MoreActivity more = c.setup().get();
		Object[][] entries = { { R.id.more_suggestion, SuggestionActivity.class.getName() },
				{ R.id.more_help, HelpActivity.class.getName() }, { R.id.more_agreement, AgreementReadActivity.class.getName() } };
		for (Object[] e : entries) {
			more.findViewById((Integer) e[0]).performClick();
			assertEquals(e[1], shadowOf(more).getNextStartedActivity().getComponent().getClassName());
		}
		more.findViewById(R.id.more_kefu).performClick();
		assertEquals("tel:5550100", shadowOf(more).getNextStartedActivity().getDataString());
		more.findViewById(R.id.more_partner).performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(more).getNextStartedActivity().getAction());

		// this build (1.0) is older than the server's 2.1.0, which is optional: the update dialog, with "later"
		more.findViewById(R.id.more_version).performClick();
		assertFalse(more.findViewById(R.id.more_version).isEnabled());
		await(() -> main.exitDialog != null && main.exitDialog.isShowing());
		main.exitDialog.findViewById(R.id.dialog1_positive).performClick();
		assertFalse(main.exitDialog.isShowing());
		assertTrue(more.findViewById(R.id.more_version).isEnabled());
	}

	// ---- City, WAP page ----

	@Test
	public void changeCityReturnsThePickedCity() {
		ChangeCityActivity city = Robolectric.buildActivity(ChangeCityActivity.class).setup().get();
		await(() -> city.adapter.getGroupCount() > 0);
		int group = 0;
		while (!"Guangdong".equals(city.categories.get(group).getName())) group++;
		ExpandableListView list = city.findViewById(R.id.city_list);
		list.expandGroup(group);
		list.performItemClick(null, group + 1, 0); // the group's first child
		assertEquals(2, shadowOf(city).getResultCode());
		NameModel picked = (NameModel) shadowOf(city).getResultIntent().getSerializableExtra("city");
		assertEquals("Guangzhou", picked.getName());
		assertTrue(city.isFinishing());
	}

	@Test
	public void wapPageLoadsTheAdWithTokenAndFollowsAppLinks() {
		login();
		com.torderel.torderel.session.DriverSession.clearDrivers(); // no reader has checked in yet
		Intent in = new Intent(RuntimeEnvironment.getApplication(), WAPActivity.class)
				.putExtra("wapparam", "http://www.vendor.example/ad/").putExtra("adTitle", "Summer offer").putExtra("adId", "7");
		WAPActivity wap = Robolectric.buildActivity(WAPActivity.class, in).setup().get();
		assertEquals("Summer offer", text(wap, R.id.titleView));
		WebView page = wap.findViewById(R.id.wap_wv);
		assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(
				"http://www.vendor.example/ad/adId/7/token/" + user().getToken() + "/boxId/0/"));
		WebViewClient client = shadowOf(page).getWebViewClient();
		assertFalse(client.shouldOverrideUrlLoading(page, "http://www.vendor.example/ad/more"));
		assertTrue(client.shouldOverrideUrlLoading(page, "openiboxpayapp://openboxpurchase"));
		assertEquals(GoodsPurchaseActivity.class.getName(), shadowOf(wap).getNextStartedActivity().getComponent().getClassName());
		assertTrue(client.shouldOverrideUrlLoading(page, "openiboxpayapp://exitadwap"));
		assertTrue(wap.isFinishing());
	}

	// ---- Partner site and partner pay ----

	@Test
	public void partnerSiteOrderIsPaidByCardAndReportedToThePartner() throws Exception {
		login();
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		tapGrid(home.get(), "1001006"); // checkLogOn first, then the lottery partner's site
		ActivityController<ParterWapActivity> site = open(home.get(), ParterWapActivity.class);
		WebView page = site.get().findViewById(R.id.paerter_wap_without_user_wv);
		String url = shadowOf(page).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://3g.lottery.example/partner/login?"));
		// the WebView shows the partner's page; a tap on its pay link goes to the page's client
		String link = fetch(url).replaceFirst("(?s).*href=\"(openiboxpayapp://iboxpayapppay[^\"]*)\".*", "$1").replace("&amp;", "&");
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link);
		ActivityController<ParterRequestWapActivity> request = open(site.get(), ParterRequestWapActivity.class);
		assertTrue(request.get().isFinishing());
		// only the confirm screen stays resumed: each resumed screen would answer the reader's plug-in
		home.pause().stop();
		site.pause().stop();
		request.pause().stop();
		ActivityController<ParterConfirmActivity> confirm = open(request.get(), ParterConfirmActivity.class);
		assertEquals("Lottery ticket", text(confirm.get(), R.id.scannedNameTV));
		assertTrue(text(confirm.get(), R.id.scannedAmountTV).contains("2.00"));

		PaymentsTest.readerAuthorised();
		confirm.get().findViewById(R.id.guaranteeButton).performClick();
		Intent swipe = shadowOf(confirm.get()).getNextStartedActivity();
		assertEquals(SwipeCardActivity.class.getName(), swipe.getComponent().getClassName());
		PaymentConfirmModel order = (PaymentConfirmModel) swipe.getSerializableExtra("param");
		assertEquals(Uri.parse(link).getQueryParameter("orderNo"), order.getOrderNo());
		assertEquals("WAP", order.getParterFlag());
		assertTrue(site.get().isFinishing()); // the partner's page closes as the payment starts

		confirm.pause().stop();
		PaymentResultsActivity results = PaymentsTest.swipeAndPay(swipe, "6222020000001234", "123456");
		assertEquals(str(R.string.succful), text(results, R.id.type_tiltle_text));
		results.findViewById(R.id.three_column_button).performClick();
		String back = next(results, ParterWapActivity.class).getIntent().getStringExtra("callbackUrl");
		assertTrue(back, fetch(back).contains("<h1>Order " + order.getOrderNo() + "</h1><p>Paid</p>"));
	}

	/** The page at this address as a WebView would get it (Robolectric's WebView fetches nothing). */
	static String fetch(String url) throws Exception {
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
		assertEquals(url, 200, c.getResponseCode());
		return new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
	}

	@Test
	public void partnerPayRequestWithoutAmountReportsFailureToThePartner() {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), ParterRequestWapActivity.class).setData(Uri.parse(
				"openiboxpayapp://iboxpayapppay?parterId=P7&bizType=01&orderNo=ORD-9&orderSerial=SER-3&callbackUrl=http://3g.lottery.example/back"));
		ParterRequestWapActivity request = Robolectric.buildActivity(ParterRequestWapActivity.class, in).setup().get();
		assertTrue(request.isFinishing());
		ParterWapActivity site = next(request, ParterWapActivity.class);
		assertEquals("http://3g.lottery.example/back?orderNo=ORD-9&orderSerial=SER-3&payStatus=-1",
				shadowOf((WebView) site.findViewById(R.id.paerter_wap_without_user_wv)).getLastLoadedUrl());
	}

	// ---- Home grid ----

	@Test
	public void homeGridCodesOpenTheirScreens() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		tapGrid(home, "1001020"); // the reader shop needs no login
		assertEquals(GoodsPurchaseActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		login();
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Object[][] routes = {
				{ "1001002", PhoneRechargeActivity.class }, { "1001003", CreditFavoriteActivity.class },
				{ "1001010", QQActivity.class }, { "1001022", GameRechargeActivity.class },
				{ "1001053", ZhiFuBaoActivity.class }, { "9999001", TransferMergeActivity.class },
				{ "9999002", PayMergeActivity.class }, { "1001008", com.torderel.torderel.barcode.CaptureActivityQR.class },
				{ "1001007", ParterWapActivity.class }, { "1001054", ParterWapActivity.class } };
		for (Object[] route : routes) {
			HomeActivity h = home;
			tapGrid(h, (String) route[0]);
			await(() -> shadowOf(h).peekNextStartedActivity() != null);
			Intent next = shadowOf(h).getNextStartedActivity();
			assertEquals((String) route[0], ((Class<?>) route[1]).getName(), next.getComponent().getClassName());
		}
		// the balance query needs the reader: without one the plug-in hint shows, nothing opens
		AppState.isDebugMode = false; // no reader in the jack (static state outlives earlier tests)
		tapGrid(home, "1001001");
		assertNull(shadowOf(home).getNextStartedActivity());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
