package com.torderel.torderel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.torderel.driver.io.StandInReader;
import com.torderel.torderel.barcode.CameraManagerQR;
import com.torderel.torderel.barcode.CaptureActivityQR;
import com.torderel.torderel.model.GoodsItem;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * QR orders, the reader shop and the transaction records through the app's own activities against
 * the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class QrGoodsRecordsTest {

	@BeforeClass
	public static void server() {
		standin.StandInServer.start();
	}

	@Before
	public void reset() {
		AppState.goodsCountA = 1; // the upgrade service counts as run, so no test races it
		AppState.gasStations = new ArrayList<GoodsItem>();
		CameraManagerQR.feed(null);
	}

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	static UserModel user() {
		return ((IApplication) RuntimeEnvironment.getApplication()).getLoggedInUser();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Registers and logs in a new user with a bound, authorised reader plugged in. */
	static void loginWithReader() {
		String phone = ShellAccountTest.registerUser("123456");
		ShellAccountTest.login(phone, "123456");
		ActivityController<BaseActivity> base = Robolectric.buildActivity(BaseActivity.class).setup();
		PaymentsTest.readerAuthorised();
		base.pause().stop().destroy();
	}

	/** A picture of the QR code of the text, as the camera would see it. */
	private static Bitmap qrPicture(String content) throws Exception {
		BitMatrix m = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 200, 200);
		Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 200; y++) {
			for (int x = 0; x < 200; x++) {
				b.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
			}
		}
		return b;
	}

	/** Shows the code to the scanner and returns the screen it opens. */
	private static Intent scan(String content) throws Exception {
		CameraManagerQR.feed(qrPicture(content));
		Intent start = new Intent(context(), CaptureActivityQR.class).putExtra("qr_order_state", 1);
		CaptureActivityQR scanner = Robolectric.buildActivity(CaptureActivityQR.class, start).setup().get();
		PaymentsTest.await(() -> shadowOf(scanner).peekNextStartedActivity() != null);
		assertTrue(scanner.isFinishing());
		return shadowOf(scanner).getNextStartedActivity();
	}

	// ---- QR ----

	@Test
	public void scannedOrderCodeOpensItsOrderAndPaysByCard() throws Exception {
		loginWithReader();
		Intent next = scan("QRO-1002");
		assertEquals(QrOrderInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("QRO-1002", next.getStringExtra("qrCodeInfo"));
		ActivityController<QrOrderInfoActivity> screen = Robolectric.buildActivity(QrOrderInfoActivity.class, next).setup();
		QrOrderInfoActivity order = screen.get();
		PaymentsTest.await(() -> order.order != null);
		assertEquals("SB-30001", text(order, R.id.amount_txt));

		order.findViewById(R.id.cancel_button).performClick();
		Intent swipe = shadowOf(order).getNextStartedActivity();
		PaymentConfirmModel pay = (PaymentConfirmModel) swipe.getSerializableExtra("param");
		assertEquals("15", pay.getOrderType());
		assertEquals(DriverSession.getBoxId(), pay.getBoxId());
		screen.pause().stop();
		PaymentResultsActivity results = PaymentsTest.swipeAndPay(swipe, "6222020000001234", "123456");
		assertEquals(PaymentsTest.str(R.string.succful), text(results, R.id.type_tiltle_text));

		// "view the order" hands the result back to the order screen, which now shows it paid
		results.findViewById(R.id.three_column_button).performClick();
		Intent back = shadowOf(results).getNextStartedActivity();
		assertEquals(order.order.getOrderSerial(), back.getStringExtra("orderSerial"));
		QrOrderInfoActivity paid = Robolectric.buildActivity(QrOrderInfoActivity.class, back).setup().get();
		PaymentsTest.await(() -> paid.order != null);
		assertEquals(4, paid.order.getOrderStatus().intValue());
	}

	@Test
	public void merchantAndPayeeCodesOpenTheirScreens() throws Exception {
		assertEquals(QrReverseOrderActivity.class.getName(), scan("QRM-2001").getComponent().getClassName());
		assertEquals(QrVCardOrderActivity.class.getName(), scan("QRP1").getComponent().getClassName());
	}

	@Test
	public void unknownQrCodeShowsItsError() throws Exception {
		PaymentsTest.login();
		Intent next = scan("not a payment code");
		QrOrderInfoActivity order = Robolectric.buildActivity(QrOrderInfoActivity.class, next).setup().get();
		PaymentsTest.await(order::isFinishing);
		assertEquals(PaymentsTest.str(R.string.msg_qr_order_closed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void visitingCardPaymentNeedsARemark() {
		loginWithReader();
		Intent start = new Intent(context(), QrVCardOrderActivity.class).putExtra("qrCodeInfo", "QRP1");
		QrVCardOrderActivity vcard = Robolectric.buildActivity(QrVCardOrderActivity.class, start).setup().get();
		((EditText) vcard.findViewById(R.id.money)).setText("12.50");
		vcard.findViewById(R.id.bt_qr_vcard_pay).performClick();
		assertEquals(PaymentsTest.str(R.string.ensure_remark_prompt_text), ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(vcard).getNextStartedActivity());
	}

	// ---- Goods ----

	private static GoodsItem goods(String no, int price, int count) {
		GoodsItem g = new GoodsItem();
		g.setGoodsNo(no);
		g.setGoodsName(no);
		g.setGoodsPrice(price);
		g.setCount(count);
		g.setSubtotal(price * count);
		return g;
	}

	@Test
	public void trolleyPlusStopsAtTheCartCap() {
		AppState.gasStations.add(goods("R1", 99000, 2));
		GoodsPurchaseTrolley trolley = Robolectric.buildActivity(GoodsPurchaseTrolley.class).setup().get();
		android.widget.ListView list = (android.widget.ListView) trolley.findViewById(R.id.trolley_list);
		View row = list.getAdapter().getView(0, null, list);
		View plus = row.findViewById(R.id.goodsnum_add);
		plus.performClick();
		assertEquals(2, AppState.gasStations.get(0).getCount());
		assertFalse(plus.isEnabled());
		View minus = row.findViewById(R.id.goodsnum_sub);
		minus.performClick();
		assertEquals(1, AppState.gasStations.get(0).getCount());
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
	}

	// ---- Records ----

	@Test
	public void recordsOfANewAccountShowTheEmptyView() {
		loginWithReader();
		TransactionRecordsActiviy records = Robolectric.buildActivity(TransactionRecordsActiviy.class).setup().get();
		PaymentsTest.await(() -> records.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, records.successRefreshView.getVisibility());
	}

	@Test
	public void savedQrOrderIsListedAndDeletedLocallyAndOnTheServer() {
		loginWithReader();
		Intent start = new Intent(context(), QrOrderInfoActivity.class).putExtra("qrCodeInfo", "QRO-1001")
				.putExtra("qr_order_state", 1);
		QrOrderInfoActivity info = Robolectric.buildActivity(QrOrderInfoActivity.class, start).setup().get();
		PaymentsTest.await(() -> info.order != null);
		info.findViewById(R.id.save_button).performClick();
		PaymentsTest.await(info::isFinishing);
		String serial = info.order.getOrderSerial();

		TransactionRecordsActiviy records = Robolectric.buildActivity(TransactionRecordsActiviy.class).setup().get();
		((android.widget.RadioButton) records.findViewById(R.id.transaction_qr_order)).setChecked(true);
		PaymentsTest.await(() -> records.qrListView.getCount() > 1);
		assertEquals(View.VISIBLE, records.qrRefreshView.getVisibility());
		records.onItemLongClick(records.qrListView, null, 0, records.qrListView.getAdapter().getItemId(0));
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog1_negative).performClick();
		PaymentsTest.await(() -> com.torderel.torderel.dao.QrOrderDao.getInstance(records)
				.listByAccount(user().getUserAccount()).isEmpty());

		// The server no longer lists it either.
		final List<Message> list = new ArrayList<Message>();
		ApiClient.getQrOrderList(context(), new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				list.add(Message.obtain(msg));
			}
		}, user().getSesskey(), "0", "20");
		PaymentsTest.await(() -> !list.isEmpty());
		assertEquals(1036, list.get(0).what);
		assertTrue(((List<?>) list.get(0).obj).isEmpty());
		assertNotNull(serial);
	}

	@Test
	public void qrOrderIsSavedAfterAnOlderDatabaseIsUpgraded() {
		loginWithReader();
		// The file of version 15 whose QR order table predates the order type, reason, payee, payer,
		// amount and payee id columns.
		com.torderel.torderel.data.DatabaseHelper helper = com.torderel.torderel.data.DatabaseHelper.getInstance(context());
		android.database.sqlite.SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL("DROP TABLE qrOrderTable");
		db.execSQL("CREATE TABLE qrOrderTable (_id integer primary key autoincrement, userAccount text null, orderSerial text null,"
				+ " orderStatus integer null, createTime text null, payStatus integer null, productName text null, orderMoney integer null)");
		db.setVersion(15);
		helper.close();

		Intent start = new Intent(context(), QrOrderInfoActivity.class).putExtra("qrCodeInfo", "QRO-1001")
				.putExtra("qr_order_state", 1);
		QrOrderInfoActivity info = Robolectric.buildActivity(QrOrderInfoActivity.class, start).setup().get();
		PaymentsTest.await(() -> info.order != null);
		info.findViewById(R.id.save_button).performClick();
		PaymentsTest.await(info::isFinishing);
		assertEquals(1, com.torderel.torderel.dao.QrOrderDao.getInstance(info).listByAccount(user().getUserAccount()).size());
	}

	/** Two readers put in the cart from their detail page, checked out, with the receiver typed in. */
	static ActivityController<GoodsPurchaseConfirm> confirmTwoReaders() {
		GoodsItem reader = goods("B001", 9900, 0);
		reader.setGoodsInfoUrl("http://www.shop.example/goods/B001.html");
		Intent detail = new Intent(context(), GoodsInfoActivity.class).putExtra("goods", reader);
		ActivityController<GoodsInfoActivity> info = Robolectric.buildActivity(GoodsInfoActivity.class, detail).setup();
		info.get().findViewById(R.id.goods_in_cart).performClick();
		info.get().findViewById(R.id.goods_in_cart).performClick();
		assertEquals(2, AppState.gasStations.get(0).getCount());
		info.pause().stop();

		ActivityController<GoodsPurchaseTrolley> trolley = Robolectric.buildActivity(GoodsPurchaseTrolley.class).setup();
		trolley.get().findViewById(R.id.btn_order_confirm).performClick();
		Intent next = shadowOf(trolley.get()).getNextStartedActivity();
		trolley.pause().stop();
		ActivityController<GoodsPurchaseConfirm> screen = Robolectric.buildActivity(GoodsPurchaseConfirm.class, next).setup();
		GoodsPurchaseConfirm confirm = screen.get();
		assertEquals("19800", confirm.getTotalAmount() + "");

		confirm.findViewById(R.id.receiverContainer).performClick();
		Intent edit = shadowOf(confirm).getNextStartedActivityForResult().intent;
		ActivityController<GoodsPurchaseReceiverActivity> form = Robolectric.buildActivity(GoodsPurchaseReceiverActivity.class, edit).setup();
		GoodsPurchaseReceiverActivity receiver = form.get();
		((EditText) receiver.findViewById(R.id.receiver_name)).setText("Li Lei");
		((EditText) receiver.findViewById(R.id.receiver_phone)).setText("13800138000");
		((EditText) receiver.findViewById(R.id.receiver_address)).setText("1 Example Road");
		receiver.findViewById(R.id.tvSubmit).performClick();
		assertTrue(receiver.isFinishing());
		form.pause().stop();
		shadowOf(confirm).receiveResult(edit, Activity.RESULT_OK, shadowOf(receiver).getResultIntent());

		while (shadowOf(confirm).getNextStartedActivityForResult() != null | shadowOf(confirm).getNextStartedActivity() != null) {
			// screens started before the payment
		}
		return screen;
	}

	@Test
	public void buyingTwoReadersOrdersThemAndThePlugInAnswersUnpaid() {
		PaymentsTest.login();
		GoodsPurchaseConfirm confirm = confirmTwoReaders().get();
		confirm.findViewById(R.id.tvInvoiceHint).performClick();
		PaymentsTest.await(() -> shadowOf(confirm).peekNextStartedActivityForResult() != null);
		Intent plugIn = shadowOf(confirm).getNextStartedActivityForResult().intent;
		assertNotNull(plugIn.getStringExtra("tn"));
		shadowOf(confirm).receiveResult(plugIn, Activity.RESULT_OK, new Intent().putExtra("pay_result", "fail"));
		Intent results = shadowOf(confirm).getNextStartedActivity();
		assertEquals(PaymentResultsActivity.class.getName(), results.getComponent().getClassName());
		assertEquals("3992", results.getStringExtra("payStatus"));
		PaymentConfirmModel order = (PaymentConfirmModel) results.getSerializableExtra("param");
		assertEquals("31", order.getOrderType());
		assertEquals("19800", order.getPayMoney());
		assertNotNull(order.getOrderSerialRandom());
	}
}
