package com.torderel.torderel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.torderel.torderel.model.Product;
import com.torderel.torderel.model.UserModel;
import com.torderel.torderel.dao.UserInfoDao;
import com.torderel.torderel.util.AppPreferences;
import com.torderel.torderel.ui.DialogManager;
import com.torderel.torderel.ui.HorizontalPager;
import com.torderel.torderel.ui.PageScrollLayout;
import com.torderel.torderel.ui.PullToRefreshView;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The shared views, dialogs, upgrade manager and models, through the screens that use them. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class UiModelTest {

	@BeforeClass
	public static void server() {
		standin.StandInServer.start();
	}

	/** The app-wide dialog is static: close it with its test, not in the next test's screen. */
	@After
	public void closeDialog() {
		DialogManager.dismissDialog();
	}

	private static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	static void drag(View v, float x0, float y0, float x1, float y1) {
		touch(v, MotionEvent.ACTION_DOWN, x0, y0);
		for (int i = 1; i <= 10; i++) {
			touch(v, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10);
		}
		touch(v, MotionEvent.ACTION_UP, x1, y1);
	}

	@Test
	public void signatureIsSavedAsPng() throws Exception {
		SignedNameActivity activity = Robolectric.buildActivity(SignedNameActivity.class).setup().get();
		assertTrue(activity.signCanvas.getWidth() > 0 && activity.signCanvas.getHeight() > 0);
		assertEquals(View.VISIBLE, activity.hintView.getVisibility());
		drag(activity.signCanvas, 20, 20, 120, 60);
		assertEquals(View.GONE, activity.hintView.getVisibility());

		activity.signCanvas.saveToFile(activity.signFile.getPath());
		byte[] head = new byte[4];
		FileInputStream in = new FileInputStream(activity.signFile);
		in.read(head);
		in.close();
		assertEquals((byte) 0x89, head[0]);
		assertEquals("PNG", new String(head, 1, 3));
		// the stroke is in the saved bitmap
		android.graphics.Bitmap bitmap = activity.signCanvas.getBitmap();
		assertTrue(bitmap.getPixel(70, 40) != bitmap.getPixel(bitmap.getWidth() - 1, bitmap.getHeight() - 1));
	}

	@Test
	public void guidePagesThroughAndEndsAfterTheLastPage() {
		NoobGuideActivity activity = Robolectric.buildActivity(NoobGuideActivity.class).setup().get();
		PageScrollLayout pager = activity.findViewById(R.id.noobGuidePSL);
		int width = pager.getWidth();
		assertTrue(width > 0);
		for (int page = 1; page < pager.getChildCount(); page++) {
			drag(pager, width * 0.9f, 10, width * 0.1f, 10);
			assertFalse(activity.isFinishing());
		}
		drag(pager, width * 0.9f, 10, width * 0.1f, 10);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void homeGridPagesAndTheIndicatorFollows() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		HorizontalPager pager = home.findViewById(R.id.horizontal_pager);
		assertEquals(2, pager.getChildCount()); // the 11 default services, 9 a page
		assertTrue(isCurrentDot(home.pageIndicator, 0, 2));
		int width = pager.getWidth();
		drag(pager, width * 0.9f, 40, width * 0.1f, 40);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// a frame is drawn: the pager's snap scroll reaches its end
		View root = home.getWindow().getDecorView();
		root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));

		assertEquals(width, pager.getScrollX());
		assertTrue(isCurrentDot(home.pageIndicator, 1, 2));
		assertFalse(isCurrentDot(home.pageIndicator, 0, 2));
	}

	/** Draws the indicator and tells whether dot i of n is the dark (current) one. */
	private static boolean isCurrentDot(View indicator, int i, int n) {
		Bitmap bitmap = Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(), Bitmap.Config.ARGB_8888);
		indicator.draw(new Canvas(bitmap));
		float spacing = 16 * indicator.getResources().getDisplayMetrics().density;
		float x = (indicator.getWidth() - n * spacing) / 2 + spacing / 2 + i * spacing;
		return bitmap.getPixel((int) x, indicator.getHeight() / 2) == Color.rgb(0x33, 0x33, 0x33);
	}

	@Test
	public void forcedUpdateFromTheServerBlocksAndInstallsTheCheckedPackage() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// an installed client older than the server's minimum version
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
		AppState.goodsCountA = 0;
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// the home tab, hosted by the tab screen
		org.robolectric.android.controller.ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class);
		shadowOf(home.get()).setParent(main);
		home.setup();
		Intent check = shadowOf(app).getNextStartedService();
		while (!ListenerUpgradeService.class.getName().equals(check.getComponent().getClassName())) {
			check = shadowOf(app).getNextStartedService();
		}
		Robolectric.buildService(ListenerUpgradeService.class, check).create();
		PaymentsTest.await(() -> main.exitDialog != null && main.exitDialog.isShowing());

		// "later" is disabled; only the download button is left
		assertFalse(((Button) main.exitDialog.findViewById(R.id.dialog1_positive)).isEnabled());
		main.exitDialog.findViewById(R.id.dialog1_negative).performClick();
		PaymentsTest.await(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals(app.getCacheDir(), apk.getParentFile());
		assertTrue(apk.length() > 0);
	}

	@Test
	public void productDefaultItemIsFoundAfterSorting() throws Exception {
		Product p = Product.fromJson(new JSONObject("{productNo:'1',productName:'QQ',productItems:["
				+ "{productItem:'30',productItemNo:'c',productPrice:3000,productNum:30,defaultFlg:1,sortFlg:3},"
				+ "{productItem:'10',productItemNo:'a',productPrice:1000,productNum:10,defaultFlg:0,sortFlg:1},"
				+ "{productItem:'20',productItemNo:'b',productPrice:2000,productNum:20,defaultFlg:0,sortFlg:2}]}"));
		assertEquals("30", p.getItems().get(p.getDefaultIndex()).getProductItem());
	}

	@Test
	public void pullToRefreshAsksForTheListAgain() throws Exception {
		UserModel user = RequestsTest.registerAndLogin();
		UserInfoDao.getInstance(RuntimeEnvironment.getApplication()).save(user);
		AppPreferences.getPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("user_account", user.getUserMob()).putString("is_login", "TRUE").commit();
		QrHistoryActivity activity = Robolectric.buildActivity(QrHistoryActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		PullToRefreshView view = activity.findViewById(R.id.pull_to_refresh_view);
		activity.loadMode = 0;
		drag(view, 50, 5, 50, 400);
		long end = System.currentTimeMillis() + 5000;
		while (activity.loadMode != 1 && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertEquals(1, activity.loadMode);
	}
}
