package com.torderel.torderel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torderel.torderel.dao.UserInfoDao;
import com.torderel.torderel.model.CcardHistoryModel;
import com.torderel.torderel.model.PaymentConfirmModel;
import com.torderel.torderel.model.UserModel;
import com.torderel.torderel.model.WegPayModel;
import com.torderel.torderel.net.http.JsonResponseHandler;
import com.torderel.torderel.net2.Request;
import com.torderel.torderel.util.AesCipher;
import com.torderel.torderel.util.HexUtil;
import com.torderel.torderel.util.StringCipher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The shared request classes (ApiClient, WegPayRequests, UtilityPayTask) and their reply handlers,
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestsTest {
	private static final String WORK_KEY = "0123456789abcdef";
	private static int phoneSeq = (int) (System.nanoTime() % 100000);

	@BeforeClass
	public static void server() {
		standin.StandInServer.start();
	}

	/** Records the messages the reply handlers send. */
	static final class Inbox extends Handler {
		final List<Message> got = new ArrayList<Message>();

		Inbox() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			Message copy = new Message();
			copy.copyFrom(msg);
			got.add(copy);
		}

		Message next() throws InterruptedException {
			long end = System.currentTimeMillis() + 15000;
			while (got.isEmpty() && System.currentTimeMillis() < end) {
				ShadowLooper.idleMainLooper();
				Thread.sleep(10);
			}
			assertTrue("no reply", !got.isEmpty());
			return got.remove(0);
		}
	}

	private static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	private static String newPhone() {
		return "139" + String.format("%08d", ++phoneSeq);
	}

	/** Registers a new user through the SMS code and logs in; returns the parsed login reply. */
	static UserModel registerAndLogin() throws Exception {
		String phone = newPhone();
		Inbox inbox = new Inbox();
		ApiClient.getSmsVerifyCode(context(), inbox, "", phone, "register");
		assertEquals(1006, inbox.next().what);
		ApiClient.userRegisterWithSms(context(), inbox, "pw-hash", standin.StandInServer.smsCode(phone), phone);
		assertEquals(1001, inbox.next().what);
		final JSONObject[] reply = new JSONObject[1];
		ApiClient.doLogin(context(), new JsonResponseHandler() {
			@Override
			public void onJsonResponse(Request request, JSONObject response, JSONObject error) {
				reply[0] = response;
			}
		}, phone, "pw-hash", "", "", "1.0");
		long end = System.currentTimeMillis() + 15000;
		while (reply[0] == null && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
		assertEquals(1, reply[0].getInt("status"));
		return UserModel.parse(reply[0]);
	}

	@Test
	public void smsRegisterAndLogin() throws Exception {
		UserModel user = registerAndLogin();
		assertTrue(user.getSesskey().length() > 0);
		assertTrue(user.getUserId().length() > 0);
	}

	@Test
	public void registerWithWrongCodeShowsRemark() throws Exception {
		String phone = newPhone();
		Inbox inbox = new Inbox();
		ApiClient.getSmsVerifyCode(context(), inbox, "", phone, "register");
		inbox.next();
		ApiClient.userRegisterWithSms(context(), inbox, "pw-hash", "000000x", phone);
		Message msg = inbox.next();
		assertEquals(1012, msg.what);
		assertTrue(String.valueOf(msg.obj).length() > 0);
	}

	@Test
	public void cardFavouritesAddListDelete() throws Exception {
		String sesskey = registerAndLogin().getSesskey();
		Inbox inbox = new Inbox();
		ApiClient.editCardHistory(context(), inbox, sesskey, "2", "6222020200112233445", "Li Lei", "ICBC");
		assertEquals(1056, inbox.next().what);

		ApiClient.getCardHistoryList(context(), inbox, sesskey, "2");
		Message list = inbox.next();
		assertEquals(110001, list.what);
		@SuppressWarnings("unchecked")
		ArrayList<CcardHistoryModel> cards = (ArrayList<CcardHistoryModel>) list.obj;
		assertEquals(1, cards.size());
		assertEquals("Li Lei", cards.get(0).getCardholder());

		ApiClient.deleteCardHistory(context(), inbox, sesskey, "2", "1", cards.get(0).getCardNum());
		assertEquals(315, inbox.next().what);
		ApiClient.getCardHistoryList(context(), inbox, sesskey, "2");
		assertEquals(7, inbox.next().what);
	}

	@Test
	public void transportFailureIs1011() throws Exception {
		Inbox inbox = new Inbox();
		ApiClient.sendJsonRequest(context(), new CardHistoryCallback(inbox),
				"https://unreachable.invalid:443/app/cardHistoryQuery_v2.htm", new JSONObject());
		assertEquals(1011, inbox.next().what);
	}

	@Test
	public void billQueryThroughUtilityPayTask() throws Exception {
		Inbox inbox = new Inbox();
		new UtilityPayTask(inbox, "440100", "W4401", "1", "2001001", "13800138000", "BOX1", "2").run();
		Message msg = inbox.next();
		assertEquals(1022, msg.what);
		assertEquals("4560", ((WegPayModel) msg.obj).getProMoney());

		new UtilityPayTask(inbox, "440100", "W4401", "1", "9999999", "13800138000", "BOX1", "2").run();
		assertEquals(1012, inbox.next().what);
	}

	/** A payment model with the reader data every order type needs. */
	private static PaymentConfirmModel swiped(String orderType, String userId) {
		PaymentConfirmModel m = new PaymentConfirmModel();
		m.setOrderType(orderType);
		m.setUserId(userId);
		m.setSesskey("sess");
		m.setBoxId("BOX1");
		m.setTradeType("19");
		m.setTrack("TRACK");
		m.setPin("PIN");
		m.setTrackBatchNo("01");
		m.setPinBatchNo("02");
		m.setPayCardNum("6222020200112233445");
		m.setPayMoney("1000");
		m.setOrderMoney("1000");
		return m;
	}

	private static JSONObject content(PaymentConfirmModel built) throws Exception {
		return new JSONObject(new String(AesCipher.decrypt(HexUtil.fromHex(built.getMd5Content()), WORK_KEY.getBytes())));
	}

	private static String storeWorkKey() {
		String userId = "u" + (++phoneSeq);
		UserModel user = new UserModel();
		user.setUserId(userId);
		user.setUserAccount(userId);
		user.setSesskey("sess");
		UserInfoDao dao = UserInfoDao.getInstance(context());
		dao.save(user);
		dao.updateWorkKey(userId, new StringCipher().encrypt(WORK_KEY));
		return userId;
	}

	@Test
	public void payParamsForReaderShopAndCharityFund() throws Exception {
		String userId = storeWorkKey();

		PaymentConfirmModel shop = swiped("31", userId);
		shop.setOrderSerialRandom("R31");
		PaymentConfirmModel built = WegPayRequests.buildPayParam(shop, false, context());
		assertTrue(built.getPostUrl().endsWith("/app/purchaseBoxOrderPay.htm"));
		JSONObject c = content(built);
		assertEquals("1000", c.getString("orderMoney"));
		assertEquals("19", c.getString("tradeType"));
		assertEquals("R31", c.getString("orderSerialRandom"));
		assertEquals("TRACK", c.getString("track"));

		PaymentConfirmModel fund = swiped("34", userId);
		fund.setTradeType("27");
		fund.setRemarkOne("Han");
		fund.setRemarkTwo("13800138000");
		fund.setRemarkThree("han@example.com");
		fund.setGoodsName("Books");
		built = WegPayRequests.buildPayParam(fund, true, context());
		assertTrue(built.getPostUrl().endsWith("/app/foundationOrderPay.htm"));
		c = content(built);
		assertEquals("Han", c.getString("donor"));
		assertEquals("13800138000", c.getString("donorMobile"));
		assertEquals("han@example.com", c.getString("donorEmail"));
		assertEquals("Books", c.getString("goodsName"));
		assertEquals("27", c.getString("tradeType"));

		PaymentConfirmModel noPin = swiped("34", userId);
		noPin.setPin("");
		assertNull(WegPayRequests.buildPayParam(noPin, true, context()));
	}

	@Test
	public void payParamsForBillAndTransfer() throws Exception {
		String userId = storeWorkKey();

		PaymentConfirmModel bill = swiped("3", userId);
		bill.setCityId("440100");
		bill.setMerId("W4401");
		bill.setPayType("1");
		bill.setPayAccount("2001001");
		bill.setProMoney("4560");
		bill.setBillOrganArea("Tianhe");
		PaymentConfirmModel built = WegPayRequests.buildPayParam(bill, false, context());
		assertTrue(built.getPostUrl().endsWith("/app/setWaterPay.htm"));
		JSONObject c = content(built);
		assertEquals("2001001", c.getString("payAccount"));
		assertEquals("8", c.getString("tradeType"));

		PaymentConfirmModel transfer = swiped("19", userId);
		transfer.setCardNum("6222020200998877665");
		transfer.setIsSaved("1");
		built = WegPayRequests.buildPayParam(transfer, false, context());
		assertTrue(built.getPostUrl().endsWith("/app/transferOrderPay.htm"));
		c = content(built);
		assertEquals("1", c.getString("isSave"));
		assertEquals("21", c.getString("tradeType"));
		assertEquals("6222020200998877665", c.getString("cardNum"));
	}

	@Test
	public void orderPayRepliesMapToCodes() throws Exception {
		String userId = storeWorkKey();
		PaymentConfirmModel built = WegPayRequests.buildPayParam(swiped("31", userId), true, context());
		Inbox inbox = new Inbox();

		// no session on the server: back to login
		WegPayRequests.doOrderPay(context(), inbox, "no-such-session", "111111", built.getMd5Content(),
				built.getMac(), built.getPostUrl());
		assertEquals(886, inbox.next().what);

		// a live session whose reader was never authorised: the server refuses the order
		String sesskey = registerAndLogin().getSesskey();
		WegPayRequests.doOrderPay(context(), inbox, sesskey, "111111", built.getMd5Content(),
				built.getMac(), built.getPostUrl());
		assertEquals(310, inbox.next().what);

		// missing arguments never reach the server; a dead host is a transport failure
		WegPayRequests.doOrderPay(context(), inbox, sesskey, "111111", "", built.getMac(), built.getPostUrl());
		assertEquals(1045, inbox.next().what);
		WegPayRequests.doOrderPay(context(), inbox, sesskey, "111111", built.getMd5Content(), built.getMac(),
				"https://unreachable.invalid:443/app/purchaseBoxOrderPay.htm");
		assertEquals(1111, inbox.next().what);
		assertNotNull(built.getMac());
	}
}
