package com.torderel.torderel;

import static com.torderel.torderel.PaymentsTest.await;
import static com.torderel.torderel.PaymentsTest.login;
import static com.torderel.torderel.PaymentsTest.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.torderel.torderel.ui.DialogManager;
import com.torderel.torderel.ui.MessageDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/** The home tab with what the server's version check sends: its app list and its notice. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@BeforeClass
	public static void server() {
		standin.StandInServer.start();
	}

	@After
	public void closeDialog() {
		DialogManager.dismissDialog();
	}

	/** Home hosted by the tab screen, as the app starts it; the version check it starts is run. */
	public static ActivityController<HomeActivity> homeWithVersionCheck() {
		Application app = RuntimeEnvironment.getApplication();
		AppState.goodsCountA = AppState.goodsCountB = AppState.goodsCountC = 0; // a fresh process: Home starts the check
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class);
		shadowOf(home.get()).setParent(main);
		home.setup();
		assertNull(tile(home.get(), "Cinema")); // the defaults have no cinema
		Intent check = shadowOf(app).getNextStartedService();
		while (!ListenerUpgradeService.class.getName().equals(check.getComponent().getClassName())) {
			check = shadowOf(app).getNextStartedService();
		}
		Robolectric.buildService(ListenerUpgradeService.class, check).create();
		return home;
	}

	/** The grid cell showing this label, or null. */
	public static View tile(HomeActivity home, String label) {
		ViewGroup pager = home.findViewById(R.id.horizontal_pager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			GridView grid = pager.getChildAt(i).findViewById(R.id.gridview);
			ListAdapter cells = grid.getAdapter();
			for (int p = 0; p < cells.getCount(); p++) {
				if (cells.getItemViewType(p) == 0) { // an app, not a placeholder
					View cell = cells.getView(p, null, grid);
					if (label.equals(((TextView) cell.findViewById(R.id.home_service_label)).getText().toString())) {
						return cell;
					}
				}
			}
		}
		return null;
	}

	@Test
	public void serverAppListShowsItsTilesWhichOpenTheirScreens() {
		login();
		HomeActivity home = homeWithVersionCheck().get();
		await(() -> tile(home, "Cinema") != null);
		assertNotNull(tile(home, "Bill payments"));
		Object[][] tiles = { { "Cinema", com.dorrimex.SplashScreen.class }, { "Buy a card reader", GoodsPurchaseActivity.class },
				{ "No-card transfer", NoCardTransferActvity.class }, { "Quick transfer", ParterWapActivity.class } };
		for (Object[] t : tiles) {
			tile(home, (String) t[0]).performClick();
			await(() -> shadowOf(home).peekNextStartedActivity() != null); // after checkLogOn or the signing query
			assertEquals((String) t[0], ((Class<?>) t[1]).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void defaultMovieTileOpensTheCinema() {
		login();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		tile(home, str(R.string.app_menu_gewara)).performClick();
		await(() -> shadowOf(home).peekNextStartedActivity() != null);
		assertEquals(com.dorrimex.SplashScreen.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void closedHomeLeavesNoUpgradeReceiverBehind() {
		ActivityController<HomeActivity> home = homeWithVersionCheck();
		await(() -> tile(home.get(), "Cinema") != null);
		home.pause().stop().destroy();
		for (ShadowApplication.Wrapper w : shadowOf((Application) RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			assertFalse(w.intentFilter.hasAction(Consts.UPGRADESERVICE));
		}
	}

	@Test
	public void serverNoticeShowsOnceOnHome() {
		ActivityController<HomeActivity> home = homeWithVersionCheck();
		await(() -> tile(home.get(), "Cinema") != null);
		home.pause().resume(); // the notice waits for Home's next resume
		MessageDialog notice = (MessageDialog) ShadowDialog.getLatestDialog();
		assertTrue(notice.isShowing());
		assertEquals("Service notice", notice.titleView.getText().toString());
		assertEquals("Card payments pause tonight from 01:00 to 02:00 for maintenance.",
				((TextView) notice.findViewById(R.id.dialog1_message)).getText().toString());
		notice.negativeButton.performClick();
		assertFalse(notice.isShowing());

		// the next check brings the same notice: it was read, so it stays closed
		Robolectric.buildService(ListenerUpgradeService.class).create();
		await(() -> AppState.goodsCountC == 1);
		home.pause().resume();
		assertEquals(notice, ShadowDialog.getLatestDialog());
		assertFalse(notice.isShowing());
	}
}
