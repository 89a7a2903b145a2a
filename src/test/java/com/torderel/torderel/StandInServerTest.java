package com.torderel.torderel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torderel.torderel.dao.UserInfoDao;
import com.torderel.torderel.model.BoxRandomModel;
import com.torderel.torderel.model.PaymentConfirmModel;
import com.torderel.torderel.model.UserModel;
import com.torderel.torderel.net.http.JsonResponseHandler;
import com.torderel.torderel.net2.Request;
import com.torderel.torderel.util.CryptoUtils;
import com.torderel.torderel.util.StringCipher;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/** The stand-in servers as the app's own request classes and parsers use them. */
@RunWith(RobolectricTestRunner.class)
public class StandInServerTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    private static final String READER = "8d2e0f41003130524001";

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Message> messages = new ArrayList<Message>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messages.add(Message.obtain(msg));
        }
    };

    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            if (i > 3000) {
                fail("no reply from the stand-in server");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next message a reply handler of the app sent to the screen's handler. */
    private Message next() {
        waitFor(() -> !messages.isEmpty());
        return messages.remove(0);
    }

    /** Collects a reply for the requests whose callbacks are the screens' own handlers. */
    private static final class Reply extends JsonResponseHandler {
        volatile JSONObject json;
        volatile boolean done;

        @Override
        public void onJsonResponse(Request request, JSONObject response, JSONObject extra) {
            json = response;
            done = true;
        }

        JSONObject await() {
            waitFor(() -> done);
            return json;
        }
    }

    /** Registers with the SMS code the phone received, then logs in and stores the user as the login screen does. */
    private UserModel signUp(String phone, String password) {
        ApiClient.getSmsVerifyCode(context, handler, "", phone, "register");
        assertEquals(1006, next().what);
        ApiClient.userRegisterWithSms(context, handler, CryptoUtils.encrypt(password.getBytes()),
                StandInServer.smsCode(phone), phone);
        assertEquals(1001, next().what);
        Reply login = new Reply();
        ApiClient.doLogin(context, login, phone, CryptoUtils.encode(password.getBytes()), "", "", "1.0");
        UserModel user = UserModel.parse(login.await());
        assertTrue(UserInfoDao.getInstance(context).save(user) > 0);
        return user;
    }

    /** The reader's answer to the 8-character random (what its E1 04 reply carries). */
    private static String readerAnswer(String random) throws Exception {
        byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(READER.getBytes("US-ASCII")), 16);
        Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        byte[] cryptogram = aes.doFinal(Arrays.copyOf(random.getBytes("US-ASCII"), 16));
        StringBuilder hex = new StringBuilder();
        for (byte b : cryptogram) {
            hex.append(String.format("%02X", b));
        }
        return hex + READER.substring(8, 20).toUpperCase();
    }

    @Test
    public void readerPaymentRoundTripIsListedAsRecord() throws Exception {
        UserModel user = signUp("13911112222", "pass1234");
        String sesskey = user.getSesskey();

        // the reader is bound, then authorised: the work key comes RSA-encrypted and is stored as BaseActivity does
        ApiClient.bindOrDisBindBox(context, handler, sesskey, READER, "1", "");
        assertEquals(1031, next().what);
        AuthBoxRequests.doAuthBox(context, handler, sesskey, READER, "k3Q9x2Za", readerAnswer("k3Q9x2Za"), "");
        Message auth = next();
        assertEquals(9002, auth.what);
        String[] keys = (String[]) auth.obj;
        assertEquals(120, keys[1].length());
        UserInfoDao.getInstance(context).updateWorkKey(user.getUserId(), new StringCipher().encrypt(keys[0]));

        // one payment: random, then the order sealed with the work key and MAC'd
        ApiClient.getBoxRandom(context, handler, sesskey, READER, "622202******1234", "1001013");
        Message random = next();
        assertEquals(1048, random.what);
        PaymentConfirmModel order = new PaymentConfirmModel();
        order.setOrderType("2");
        order.setSesskey(sesskey);
        order.setUserId(user.getUserId());
        order.setBoxId(READER);
        order.setMobile("13911112222");
        order.setMerId("M1001");
        order.setProMoney("5000");
        order.setPayMoney("4990");
        order.setTradeType("2");
        order.setTrack("6222020000001234D2912101");
        order.setPin(pinBlock("123456"));
        order.setPayCardNum("6222020000001234");
        order.setTrackBatchNo("012345");
        order.setPinBatchNo("012345");
        order.setPinFlag("1");
        order.setBoxRandomNum(((BoxRandomModel) random.obj).getResult());
        PaymentConfirmModel sealed = WegPayRequests.buildPayParam(order, true, context);
        assertNotNull(sealed);
        WegPayRequests.doOrderPay(context, handler, sesskey, sealed.getPinFlag(), sealed.getMd5Content(), sealed.getMac(),
                sealed.getPostUrl());
        assertEquals(3991, next().what);

        // the same random again is refused and a new one asked for
        WegPayRequests.doOrderPay(context, handler, sesskey, sealed.getPinFlag(), sealed.getMd5Content(), sealed.getMac(),
                sealed.getPostUrl());
        assertEquals(200, next().what);

        // a card without the money is refused, and the failure is listed apart
        ApiClient.getBoxRandom(context, handler, sesskey, READER, "622588******5678", "1001013");
        order.setBoxRandomNum(((BoxRandomModel) next().obj).getResult());
        order.setPayCardNum("6225880000005678");
        order.setTrack("6225880000005678D2912101");
        order.setPin(pinBlock("888888"));
        sealed = WegPayRequests.buildPayParam(order, true, context);
        WegPayRequests.doOrderPay(context, handler, sesskey, sealed.getPinFlag(), sealed.getMd5Content(), sealed.getMac(),
                sealed.getPostUrl());
        Message refused = next();
        assertEquals(3992, refused.what);
        assertEquals("box-40707", ((String[]) refused.obj)[1]);

        Reply success = new Reply();
        ApiClient.getTransLists(context, success, sesskey, "0", "10", "0");
        JSONObject list = success.await();
        assertEquals(1, list.getInt("itemsCount"));
        assertEquals("4990", list.getJSONObject("0").getString("ordMoney"));
        Reply failure = new Reply();
        ApiClient.getTransLists(context, failure, sesskey, "0", "10", "2");
        assertEquals("2", failure.await().getJSONObject("0").getString("ordResult"));
    }

    @Test
    public void staleSessionIsAnswered886() {
        UserModel user = signUp("13933334444", "pass1234");
        ApiClient.checkLogStatus(context, handler, user.getSesskey());
        assertEquals(1047, next().what);
        StandInServer.expireSession(user.getSesskey());
        ApiClient.checkLogStatus(context, handler, user.getSesskey());
        assertEquals(886, next().what);
    }

    /** The PIN block as ConfirmRepaymentActivity makes it: RSA under the app key. */
    private static String pinBlock(String pin) {
        return com.torderel.torderel.util.HexUtil.toHex(com.torderel.torderel.util.CryptoUtil.encryptWithPublicKey(
                com.torderel.torderel.util.PinBlock.buildPinBlock(pin.getBytes()),
                com.torderel.torderel.util.HexUtil.fromHex(com.torderel.torderel.util.CommonUtils.getAppKey())));
    }
}
