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
	private static String texts(View v) {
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

	/** Opens the order of the QR code and pays it with the first demo card; returns its serial. */
	private static String payQrOrder(String code) {
		Intent start = new Intent(context(), QrOrderInfoActivity.class).putExtra("qrCodeInfo", code)
				.putExtra("qr_order_state", 1);
		ActivityController<QrOrderInfoActivity> screen = Robolectric.buildActivity(QrOrderInfoActivity.class, start).setup();
		await(() -> screen.get().order != null);
		screen.get().findViewById(R.id.cancel_button).performClick();
		Intent swipe = shadowOf(screen.get()).getNextStartedActivity();
		screen.pause().stop();
		PaymentsTest.swipeAndPay(swipe, "6222020000001234", "123456");
		return screen.get().order.getOrderSerial();
	}

	// ---- Records ----

	@Test
	public void recordsListAnEarlierPaymentAndItsDetailShowsTheServersFields() {
		QrGoodsRecordsTest.loginWithReader();
		payQrOrder("QRO-1001");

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
	}

	@Test
	public void pullToRefreshAsksTheServerAgain() {
		QrGoodsRecordsTest.loginWithReader();
		Intent start = new Intent(context(), QrOrderInfoActivity.class).putExtra("qrCodeInfo", "QRO-1001")
				.putExtra("qr_order_state", 1);
		QrOrderInfoActivity order = Robolectric.buildActivity(QrOrderInfoActivity.class, start).setup().get();
		await(() -> order.order != null);
		order.findViewById(R.id.save_button).performClick();
		await(order::isFinishing);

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
	}

	// ---- QR visiting card ----

	/** Registers and logs in a user whose identity and settlement card are verified. */
	private static void verifiedMerchant() throws Exception {
		String phone = ShellAccountTest.registerUser("123456");
		ShellAccountTest.login(phone, "123456");
		assertEquals(1, PaymentsTest.serverReply("authCard", new JSONObject().put("sesskey", user().getSesskey())
				.put("userName", "Wang Fang").put("idCard", "11010519491231002X").put("bank", "Example Bank")
				.put("cardNo", "6222020200112233445").put("authFlg", "1")).getInt("status"));
	}

	@Test
	public void payingAVisitingCardShowsTheTransferInTheQrRecords() throws Exception {
		verifiedMerchant();
		String payee = user().getUserId();
		assertEquals(1, PaymentsTest.serverReply("createQrUser", new JSONObject().put("sesskey", user().getSesskey())).getInt("status"));

		QrGoodsRecordsTest.loginWithReader();
		Intent start = new Intent(context(), QrVCardOrderActivity.class).putExtra("qrCodeInfo", "QRP" + payee);
		ActivityController<QrVCardOrderActivity> screen = Robolectric.buildActivity(QrVCardOrderActivity.class, start).setup();
		QrVCardOrderActivity vcard = screen.get();
		await(() -> vcard.vCardInfo != null);
		assertTrue(QrGoodsRecordsTest.text(vcard, R.id.cardnumber).endsWith("3445"));
		((android.widget.EditText) vcard.findViewById(R.id.money)).setText("12.50");
		((android.widget.EditText) vcard.findViewById(R.id.remarkTxt)).setText("Lunch");
		vcard.findViewById(R.id.bt_qr_vcard_pay).performClick();
		Intent swipe = shadowOf(vcard).getNextStartedActivity();
		screen.pause().stop();
		PaymentResultsActivity results = PaymentsTest.swipeAndPay(swipe, "6222020000001234", "123456");
		assertEquals(str(R.string.succful), QrGoodsRecordsTest.text(results, R.id.type_tiltle_text));

		TransactionRecordsActiviy records = Robolectric.buildActivity(TransactionRecordsActiviy.class).setup().get();
		((android.widget.RadioButton) records.findViewById(R.id.transaction_qr_order)).setChecked(true);
		await(() -> records.qrListView.getCount() == 2);
		shadowOf(records.qrListView).performItemClick(0);
		Intent open = shadowOf(records).getNextStartedActivity();
		assertEquals(QrTransOrderInfoPayerActivity.class.getName(), open.getComponent().getClassName());
		QrTransOrderInfoPayerActivity transfer = Robolectric.buildActivity(QrTransOrderInfoPayerActivity.class, open).setup().get();
		View page = transfer.findViewById(android.R.id.content);
		await(() -> texts(page).contains("Lunch") && texts(page).contains("12.50"));
		assertTrue(texts(page).contains(com.torderel.torderel.util.CommonUtils.maskString("Wang Fang")));
	}
}
