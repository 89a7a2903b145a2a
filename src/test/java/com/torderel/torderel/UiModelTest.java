package com.torderel.torderel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.torderel.torderel.model.AppInfo;
import com.torderel.torderel.model.Product;
import com.torderel.torderel.model.UpdateInfo;
import com.torderel.torderel.model.UserModel;
import com.torderel.torderel.dao.UserInfoDao;
import com.torderel.torderel.util.AppPreferences;
import com.torderel.torderel.ui.GridAdapter;
import com.torderel.torderel.ui.PageScrollLayout;
import com.torderel.torderel.ui.PullToRefreshView;

import java.io.FileInputStream;
import java.util.ArrayList;

import org.json.JSONObject;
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

	private static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	private static void drag(View v, float x0, float y0, float x1, float y1) {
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
	public void forcedUpdateBlocksWithItsDialog() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		UpdateInfo info = new UpdateInfo();
		info.setResult(2);
		info.setNewVersion("9.9");
		info.setFileSize("1024");
		info.setContent("new");
		final boolean[] downloading = new boolean[1];
		Dialog dialog = ApkUpdateHelper.showUpdateDialog(home, info, null, null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				downloading[0] = true;
			}
		});
		assertTrue(dialog.isShowing());
		// the "later" button is disabled; only the download button is left
		assertFalse(((Button) dialog.findViewById(R.id.dialog1_positive)).isEnabled());
		dialog.findViewById(R.id.dialog1_negative).performClick();
		assertTrue(downloading[0]);

		info.setResult(1);
		dialog = ApkUpdateHelper.showUpdateDialog(home, info, null, null, null);
		assertTrue(((Button) dialog.findViewById(R.id.dialog1_positive)).isEnabled());
	}

	@Test
	public void gridViewTypesStayInRange() {
		ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
		for (int i = 0; i < 7; i++) {
			AppInfo app = new AppInfo();
			app.setAppName("app" + i);
			apps.add(app);
		}
		GridAdapter adapter = new GridAdapter(RuntimeEnvironment.getApplication(), apps, 0, null, 9, 600);
		assertEquals(9, adapter.getCount());
		for (int i = 0; i < adapter.getCount(); i++) {
			int type = adapter.getItemViewType(i);
			assertTrue(type >= 0 && type < adapter.getViewTypeCount());
		}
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
