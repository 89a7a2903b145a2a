package com.torderel.torderel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torderel.torderel.ui.MessageDialog;
import com.torderel.torderel.util.AppPreferences;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The launcher path: the refused authenticity check at the splash, then the main tabs behind it. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@BeforeClass
	public static void server() {
		standin.StandInServer.start();
	}

	@Test
	public void splashRefusesWithExitOnlyDialog() {
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertFalse(shadowOf(dialog).isCancelable());
		assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
		TextView message = dialog.findViewById(R.id.dialog1_message);
		assertEquals(splash.getString(R.string.app_auth_fail), message.getText().toString());
		assertEquals(View.GONE, dialog.findViewById(R.id.dialog1_buttonBar).getVisibility());
		assertNull(shadowOf(splash).getNextStartedActivity());

		Button exit = dialog.findViewById(R.id.dialog1_extraButton);
		assertEquals(splash.getString(R.string.exit), exit.getText().toString());
		exit.performClick();
		assertTrue(splash.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void mainTabsLoggedOutShowLoginTab() {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// The tab widget is hidden behind the radio group; each of the six tags must switch.
		for (String tag : new String[] {"tab_tag_consume_log", "tab_tag_account_manage",
				"tab_tag_notification", "tab_tag_more", "tab_tag_login", "tab_tag_home"}) {
			main.getTabHost().setCurrentTabByTag(tag);
			assertEquals(tag, main.getTabHost().getCurrentTabTag());
		}
		assertEquals("tab_tag_home", main.getTabHost().getCurrentTabTag());
		assertEquals(View.VISIBLE, main.findViewById(R.id.tab_menu_login_state).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.tab_menu_account_manage).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.tab_menu_consume_log).getVisibility());

		main.findViewById(R.id.tab_menu_more).performClick();
		assertEquals("tab_tag_more", main.getTabHost().getCurrentTabTag());
		main.findViewById(R.id.tab_menu_login_state).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void mainTabsLoggedInShowAccountTabs() {
		AppPreferences.getPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("is_login", "TRUE").commit();
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		assertEquals(View.GONE, main.findViewById(R.id.tab_menu_login_state).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.tab_menu_account_manage).getVisibility());
		main.findViewById(R.id.tab_menu_account_manage).performClick();
		assertEquals("tab_tag_account_manage", main.getTabHost().getCurrentTabTag());
	}

	@Test
	public void backOpensExitDialogWhoseLogoutBranchClearsLogin() {
		AppPreferences.getPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("is_login", "TRUE").putString("login_account", "13800000000").commit();
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The listener ends with System.exit(0): refuse it here so the test JVM survives; the
		// listener's own catch then finishes the activity as it does when the exit fails.
		SecurityManager previous = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			dialog.findViewById(R.id.dialog1_negative).performClick();
		} finally {
			System.setSecurityManager(previous);
		}
		assertTrue(main.isFinishing());
		assertEquals("FALSE", AppPreferences.getPreferences(main).getString("is_login", ""));
		assertEquals("", AppPreferences.getPreferences(main).getString("login_account", "x"));
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void tabHandlerShowsDownloadProgressAndFailures() {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		main.exitDialog = new MessageDialog(main);
		main.exitDialog.show();
		main.getHandler().obtainMessage(1070, "Downloading… 40%").sendToTarget();
		ShadowLooper.idleMainLooper();
		Button extra = main.exitDialog.findViewById(R.id.dialog1_extraButton);
		assertEquals("Downloading… 40%", extra.getText().toString());
		main.getHandler().sendEmptyMessage(1071);
		ShadowLooper.idleMainLooper();
		assertEquals(main.getString(R.string.update_downloading_from_bg), extra.getText().toString());
		main.getHandler().sendEmptyMessage(1074);
		ShadowLooper.idleMainLooper();
		assertEquals(main.getString(R.string.update_signature_validation_failed), ShadowToast.getTextOfLatestToast());
	}
}
