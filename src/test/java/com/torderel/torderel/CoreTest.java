package com.torderel.torderel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torderel.driver.io.StandInReader;
import com.torderel.torderel.dao.UserInfoDao;
import com.torderel.torderel.model.UserModel;
import com.torderel.torderel.net.http.BaseRequest;
import com.torderel.torderel.net.http.HttpDispatcher;
import com.torderel.torderel.net.http.JsonResponseHandler;
import com.torderel.torderel.net2.Request;
import com.torderel.torderel.util.AppPreferences;
import com.torderel.torderel.util.CryptoUtils;
import com.torderel.torderel.util.HexUtil;
import com.torderel.torderel.util.StringCipher;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import javax.crypto.Cipher;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The core layer: login gate, reader plug and box authorisation (BaseActivity, its handler,
 * ListenerBroadcastService), the async request queue, against the stand-in server and reader.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

	@BeforeClass
	public static void server() {
		standin.StandInServer.start();
	}

	@Before
	public void clean() {
		AppState.isDebugMode = false;
		AppState.pageIndex = 0;
	}

	private static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	private static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!done.call() && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		assertTrue("timed out", done.call());
	}

	/** A reply handler that keeps what the queue delivers. */
	static final class Reply extends JsonResponseHandler {
		volatile boolean done;
		JSONObject response, error;

		@Override
		public void onJsonResponse(Request request, JSONObject response, JSONObject myData) {
			this.response = response;
			this.error = myData;
			done = true;
		}
	}

	private static Reply post(String url, JSONObject params) throws Exception {
		final Reply reply = new Reply();
		BaseRequest request = new BaseRequest();
		request.setType(102);
		request.setUrl(url);
		request.setParams(params);
		request.setCallback(reply);
		HttpDispatcher.getInstance().enqueue(context(), request);
		waitFor(() -> reply.done);
		return reply;
	}

	/** Logs the seeded user in at the stand-in server and stores the session as LoginActivity does. */
	private static UserModel logIn() throws Exception {
		JSONObject params = new JSONObject().put("userAccount", "13800138000")
				.put("password", CryptoUtils.md5("123456".getBytes())).put("verify", "");
		Reply reply = post("https://api.service.example:443/app/login.htm", params);
		assertEquals(1, reply.response.getInt("status"));
		UserModel user = UserModel.parse(reply.response);
		UserInfoDao.getInstance(context()).save(user);
		AppPreferences.getPreferences(context()).edit().putString("is_login", "TRUE")
				.putString("user_account", user.getUserMob()).commit();
		return user;
	}

	private static void plug(int state) {
		context().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state)
				.putExtra("microphone", 1));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void loginGateSendsUnloggedUserToLogin() {
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		assertFalse(activity.isLoggedIn());
		assertFalse(activity.ensureLoggedIn());
		ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), next.intent.getComponent().getClassName());
		assertEquals(77001, next.requestCode);
	}

	@Test
	public void plugWithoutLoginAsksForLoginAndPullOutClearsState() {
		Robolectric.buildService(ListenerBroadcastService.class).create();
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		plug(1);
		assertTrue(AppState.isDebugMode);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		plug(0);
		assertFalse(AppState.isDebugMode);
	}

	@Test
	public void boxAuthorisationRegistersTheWorkKey() throws Exception {
		String serial = "8d2e0f41003" + (120118000 + new Random().nextInt(800000000)) /* no key update due */;
		StandInReader.plugIn(serial);
		UserModel user = logIn();
		final List<Message> bind = new ArrayList<Message>();
		ApiClient.bindOrDisBindBox(context(), new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				bind.add(Message.obtain(msg));
			}
		}, user.getSesskey(), serial, "1", "");
		waitFor(() -> !bind.isEmpty());
		assertEquals(1031, bind.get(0).what);

		Robolectric.buildService(ListenerBroadcastService.class).create();
		ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
		plug(1);
		final Dialog waiting = ShadowDialog.getLatestDialog();
		assertNotNull(waiting);
		// the reader answers, the server issues the key, the reader takes it: a new loading dialog
		waitFor(() -> ShadowDialog.getLatestDialog() != waiting);
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
		assertEquals(1, AppState.pageIndex);
		String stored = UserInfoDao.getInstance(context()).getWorkKeyByUserId(user.getUserId());
		assertEquals(16, new StringCipher().decrypt(stored).length());
		controller.pause();
	}

	@Test
	public void wrongWorkKeyDigestRefusesTheKey() throws Exception {
		KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		String published = System.getProperty("standin.rsa.pubkey");
		System.setProperty("standin.rsa.pubkey",
				android.util.Base64.encodeToString(keys.getPublic().getEncoded(), android.util.Base64.NO_WRAP));
		try {
			Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			rsa.init(Cipher.ENCRYPT_MODE, keys.getPrivate());
			String wk = "0123456789ABCDEF";
			JSONObject reply = new JSONObject().put("status", 1).put("wk", HexUtil.toHex(rsa.doFinal(wk.getBytes())))
					.put("wkMk", "MK").put("tmkIndex", "1");
			final List<Message> got = new ArrayList<Message>();
			Handler handler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					got.add(Message.obtain(msg));
				}
			};
			new AuthBoxCallback(handler, "12345678").onJsonResponse(null, reply.put("wkMD5", "0"), null);
			new AuthBoxCallback(handler, "12345678").onJsonResponse(null,
					reply.put("wkMD5", CryptoUtils.md5(wk.getBytes())), null);
			ShadowLooper.idleMainLooper();
			assertEquals(9102, got.get(0).what);
			assertEquals(9002, got.get(1).what);
			assertEquals(wk, ((String[]) got.get(1).obj)[0]);
		} finally {
			if (published == null) {
				System.clearProperty("standin.rsa.pubkey");
			} else {
				System.setProperty("standin.rsa.pubkey", published);
			}
		}
	}

	@Test
	public void asyncQueueDeliversReplyOrNetworkError() throws Exception {
		Reply reply = post("https://api.service.example:443/app/login.htm",
				new JSONObject().put("userAccount", "13800138000").put("password", "wrong"));
		assertNull(reply.error);
		assertTrue(reply.response.getInt("status") != 1);

		reply = post("https://unreachable.invalid:443/app/login.htm", new JSONObject());
		assertNull(reply.response);
		assertEquals(-97, reply.error.getInt("code"));
	}

	@Test
	public void badJsonReachesHandlerAsNull() {
		Reply reply = new Reply();
		reply.onResponse(null, "<html>busy</html>".getBytes(), null);
		assertTrue(reply.done);
		assertNull(reply.response);
	}
}
