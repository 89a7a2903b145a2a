package com.dorrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import com.dorrimex.cinema.CinemaDetailActivity;
import com.dorrimex.cinema.CinemaMapsActivity;
import com.dorrimex.more.CitySettingActivity;
import com.dorrimex.more.MoreOrderActivity;
import com.dorrimex.movie.FeatureMovieActivity;
import com.dorrimex.movie.GridImageActivity;
import com.dorrimex.movie.ShowImage2Activity;
import com.dorrimex.xml.model.Cinema;
import com.dorrimex.xml.model.FutureMovie;
import com.google.android.maps.MapView;
import com.torderel.torderel.HomeActivity;
import com.torderel.torderel.HomeTest;
import com.torderel.torderel.ParterConfirmActivity;
import com.torderel.torderel.ParterRequestAppActivity;
import com.torderel.torderel.PaymentResultsActivity;
import com.torderel.torderel.PaymentsTest;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;


import com.dorrimex.cinema.CinemaListActivity;
import com.dorrimex.db.DatabaseHelper;
import com.dorrimex.location.LocationManager;
import com.dorrimex.movie.HotMovieActivity;
import com.dorrimex.movie.MovieDetailActivity;
import com.dorrimex.movie.MoviePlayActivity;
import com.dorrimex.movie.SelectSeatActivity;
import com.dorrimex.pay.ConfirmOrderActivity;
import com.dorrimex.pay.DiscountActivity;
import com.dorrimex.pay.OrderSuccessActivity;
import com.dorrimex.util.AppUtil;
import com.dorrimex.view.SeatView;
import com.dorrimex.xml.model.HotMovie;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The cinema module's jobs, against the stand-in cinema API. */
@RunWith(RobolectricTestRunner.class)
public class CinemaTest {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @Before
    public void fresh() throws Exception {
        for (Class<?> c : new Class<?>[] {GewaraApp.class, DatabaseHelper.class, LocationManager.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    // ---- jobs ----

    @Test
    public void changingTheCityReloadsTheGallery() {
        HotMovieActivity home = home();
        GewaraApp.getInstance().session.put("city_name", "北京");
        GewaraApp.getInstance().session.put("city_code", "110000");
        home.sendBroadcast(new Intent("change_setting_change"));
        waitFor(() -> galleryIds(home).equals(moviesIn("110000")));
        assertEquals("北京", ((TextView) home.findViewById(AppUtil.getResourceId("main_nowPlace"))).getText().toString());
    }

    @Test
    public void gpsCityFromTheFixIsOfferedAndAcceptingSwitchesTheCity() throws Exception {
        HotMovieActivity home = home();
        Location fix = new Location("gps");
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        LocationManager.getInstance().onLocationChanged(fix);
        waitFor(() -> "北京".equals(GewaraApp.getInstance().session.get("gps_cityname")));
        home.sendBroadcast(new Intent("notice_change"));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> galleryIds(home).equals(moviesIn("110000")));
        assertEquals("北京", GewaraApp.getInstance().session.get("city_name"));
    }

    @Test
    public void fromTheCinemaTileTwoSeatsMakeAnOrderThatLocksThem() {
        HotMovieActivity home = home();
        assertEquals(moviesIn("310000"), galleryIds(home));
        Gallery gallery = home.findViewById(AppUtil.getResourceId("hot_movie_gallery"));
        int voyage = 0;
        while (!"1001".equals(((HotMovie) gallery.getItemAtPosition(voyage)).movieId)) voyage++;
        gallery.performItemClick(null, voyage, 0);
        MovieDetailActivity detail = start(home, MovieDetailActivity.class);
        waitFor(() -> text(detail, "movie_detail_director").endsWith("A. Director"));
        detail.findViewById(AppUtil.getResourceId("movie_detail_play")).performClick();
        CinemaListActivity list = start(detail, CinemaListActivity.class);
        ListView cinemas = list.findViewById(AppUtil.getResourceId("cinema_list"));
        waitFor(() -> cinemas.getAdapter() != null && cinemas.getAdapter().getCount() == 2);
        cinemas.performItemClick(null, indexOf(cinemas, "C02"), 0);
        MoviePlayActivity play = start(list, MoviePlayActivity.class);
        ListView showings = play.findViewById(AppUtil.getResourceId("movie_play_list"));
        waitFor(() -> showings.getAdapter() != null && showings.getAdapter().getCount() > 0);
        showings.performItemClick(null, 0, 0);
        SelectSeatActivity select = drawn(start(play, SelectSeatActivity.class));
        assertEquals("50003", select.getIntent().getStringExtra("mpid"));
        int lockedBefore = count(select, 3);
        tapFreeSeats(select, 2);
        assertEquals(String.valueOf(2 * 35), text(select, "select_seat_gewa_price"));
        DiscountActivity discount = order(select);
        assertEquals(lockedBefore + 2, count(seats("50003"), 3));

        discount.findViewById(20000).performClick();
        waitFor(() -> shadowOf(discount).peekNextStartedActivity() != null);
        Intent pay = shadowOf(discount).peekNextStartedActivity(); // left for the paid order's test
        assertEquals("COM.TORDEREL.PARTER.REQUEST.PAYPARAM", pay.getAction());
        List<String> params = pay.getStringArrayListExtra("PARTER_PAY_PARAM");
        assertEquals(GewaraApp.getInstance().ticketOrderFeed.tradeno, params.get(2));
        assertEquals(String.valueOf(2 * 35 * 100), params.get(3));
        assertFalse(params.get(4).isEmpty());
        assertEquals("com.gewara.tordeRel.PayStatus", params.get(6));
    }

    @Test
    public void aPaidOrderEndsOnOrderSuccess() throws Exception {
        fromTheCinemaTileTwoSeatsMakeAnOrderThatLocksThem();
        String tradeno = GewaraApp.getInstance().ticketOrderFeed.tradeno;
        ActivityController<ParterRequestAppActivity> request = PaymentsTest.resolved(ParterRequestAppActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        request.pause().stop();
        ActivityController<ParterConfirmActivity> confirmed = Robolectric.buildActivity(ParterConfirmActivity.class,
                shadowOf(request.get()).getNextStartedActivity()).setup();
        ParterConfirmActivity confirm = confirmed.get();
        PaymentsTest.readerAuthorised();
        confirm.findViewById(com.torderel.torderel.R.id.guaranteeButton).performClick();
        confirmed.pause().stop();
        PaymentResultsActivity results = PaymentsTest.swipeAndPay(shadowOf(confirm).getNextStartedActivity(), "6222020000001234", "123456");
        assertEquals(2 * 35 * 100, PaymentsTest.latestRecord().getInt("payMoney"));
        results.findViewById(com.torderel.torderel.R.id.three_column_button).performClick();
        OrderSuccessActivity done = PaymentsTest.resolved(OrderSuccessActivity.class, shadowOf(results).getNextStartedActivity()).get();
        assertEquals("交易成功!", text(done, "gewara_order_flag"));
        assertEquals(tradeno, text(done, "success_tradeno"));
    }


    @Test
    public void cinemaDistancesShowUnderACommaDecimalLocale() {
        home();
        Locale given = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            CinemaListActivity list = Robolectric.buildActivity(CinemaListActivity.class,
                    new Intent().putExtra("movieId", "1001").putExtra("movieName", "M")).setup().get();
            ListView cinemas = list.findViewById(AppUtil.getResourceId("cinema_list"));
            waitFor(() -> cinemas.getAdapter() != null && cinemas.getAdapter().getCount() == 2);
            android.view.View row = cinemas.getAdapter().getView(indexOf(cinemas, "C01"), null, cinemas);
            assertTrue(((TextView) row.findViewById(AppUtil.getResourceId("cinema_item_distance"))).getText().toString().matches("\\d+(m|\\.\\dkm)"));
        } finally {
            Locale.setDefault(given);
        }
    }

    @Test
    public void upcomingMoviesAreListed() {
        HotMovieActivity home = home();
        home.findViewById(AppUtil.getResourceId("btn_next")).performClick();
        FeatureMovieActivity upcoming = start(home, FeatureMovieActivity.class);
        ListView list = upcoming.findViewById(AppUtil.getResourceId("feature_movie_list"));
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) ids.add(((FutureMovie) list.getAdapter().getItem(i)).id);
        assertEquals(Set.of("1003"), ids);
    }

    @Test
    public void stillsOpenFullScreenThenAsAGrid() {
        home();
        HotMovie movie = new HotMovie();
        movie.movieId = "1001";
        MovieDetailActivity detail = Robolectric.buildActivity(MovieDetailActivity.class,
                new Intent().putExtra("movieModel", movie)).setup().get();
        int gallery = AppUtil.getResourceId("stills_gallery"); // in the part added when the details arrive
        waitFor(() -> detail.findViewById(gallery) != null && ((GridView) detail.findViewById(gallery)).getAdapter().getCount() == 1);
        GridView stills = detail.findViewById(gallery);
        stills.getAdapter().getView(0, null, stills).performClick();
        ShowImage2Activity show = start(detail, ShowImage2Activity.class);
        ImageSwitcher switcher = show.findViewById(AppUtil.getResourceId("imageSwitcher1"));
        waitFor(() -> ((ImageView) switcher.getCurrentView()).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ((ImageView) switcher.getCurrentView()).getDrawable()).getBitmap() != null);
        show.findViewById(AppUtil.getResourceId("topView")).performClick();
        GridImageActivity grid = start(show, GridImageActivity.class);
        assertEquals(1, ((GridView) grid.findViewById(AppUtil.getResourceId("gridView"))).getAdapter().getCount());
    }

    @Test
    public void cinemaDetailShowsTheCinemaAndOpensItsMap() {
        home();
        Cinema cinema = new Cinema();
        cinema.cinemaId = "C01";
        MoviePlayActivity play = Robolectric.buildActivity(MoviePlayActivity.class, new Intent().putExtra("cinemaModel", cinema)
                .putExtra("movieId", "1001").putExtra("movieName", "M")).setup().get();
        play.findViewById(AppUtil.getResourceId("btn_next")).performClick();
        CinemaDetailActivity detail = start(play, CinemaDetailActivity.class);
        waitFor(() -> text(detail, "cinema_detail_phone").contains("021-5550100"));
        detail.findViewById(AppUtil.getResourceId("cinema_goole_address")).performClick();
        CinemaMapsActivity map = start(detail, CinemaMapsActivity.class);
        assertEquals(31.19, map.getIntent().getDoubleExtra("pointY", 0), 1e-9);
        assertFalse(((MapView) map.findViewById(AppUtil.getResourceId("cinema_mapview"))).getOverlays().isEmpty());
    }


    @Test
    public void citySettingListsProvincesAndItsGpsShortcutSwitchesTheHomeCity() {
        HotMovieActivity home = home();
        GewaraApp.getInstance().session.put("gps_cityname", "北京");
        home.findViewById(AppUtil.getResourceId("main_choosePlace")).performClick();
        CitySettingActivity setting = start(home, CitySettingActivity.class);
        ExpandableListView provinces = setting.findViewById(AppUtil.getResourceId("city_list1"));
        assertTrue(provinces.getExpandableListAdapter().getGroupCount() > 1);
        setting.findViewById(AppUtil.getResourceId("city_gpscity")).performClick();
        waitFor(() -> galleryIds(home).equals(moviesIn("110000")));
        assertEquals("110000", GewaraApp.getInstance().session.get("city_code"));
        assertTrue(setting.isFinishing());
    }


    @Test
    public void myOrdersListsAnUnpaidOrderAndCancellingItFreesItsSeats() {
        home();
        SelectSeatActivity select = seats("50002");
        int lockedBefore = count(select, 3);
        tapFreeSeats(select, 1);
        order(select);
        String tradeno = GewaraApp.getInstance().ticketOrderFeed.tradeno;
        MoreOrderActivity orders = Robolectric.buildActivity(MoreOrderActivity.class).setup().get();
        ListView list = orders.findViewById(AppUtil.getResourceId("more_order_list"));
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertTrue(((TextView) row.findViewById(AppUtil.getResourceId("more_order_orderno"))).getText().toString().endsWith(tradeno));
        row.findViewById(AppUtil.getResourceId("more_order_cancel")).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(AppUtil.getResourceStringId("more_order_cancelsuccess")),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        android.widget.ListAdapter before = list.getAdapter();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter() != before);
        assertEquals(lockedBefore, count(seats("50002"), 3));
    }

    // ---- rules ----

    @Test
    public void fiveSeatsMakeAnOrderAndASixthIsRefused() {
        home();
        SelectSeatActivity select = seats("50001");
        int lockedBefore = count(select, 3);
        tapFreeSeats(select, 6);
        assertEquals(5, seatView(select).coordinates.size());
        AlertDialog refusal = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("最多可选5个座位", shadowOf(refusal).getMessage().toString());
        refusal.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        order(select);
        assertEquals(lockedBefore + 5, count(seats("50001"), 3));
    }

    @Test
    public void anInvalidPhoneIsRefusedBeforeTheOrder() {
        home();
        SelectSeatActivity select = seats("50002");
        tapFreeSeats(select, 1);
        select.findViewById(AppUtil.getResourceId("select_seat_ok")).performClick();
        ConfirmOrderActivity confirm = start(select, ConfirmOrderActivity.class);
        ((EditText) confirm.findViewById(AppUtil.getResourceId("confirm_order_phone"))).setText("12345");
        confirm.findViewById(AppUtil.getResourceId("pay_btn")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入正确的手机号码!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(confirm).getNextStartedActivity());
    }

    @Test
    public void aServerErrorShowsItsMessage() {
        home();
        SelectSeatActivity select = Robolectric.buildActivity(SelectSeatActivity.class,
                new Intent().putExtra("mpid", "99999")).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && "No such showing".equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())));
    }

    @Test
    public void pinchingInShrinksTheSeatMap() {
        home();
        SelectSeatActivity select = seats("50001");
        SeatView seat = seatView(select);
        touch(seat, MotionEvent.ACTION_DOWN, 100);
        touch(seat, MotionEvent.ACTION_POINTER_DOWN, 100, 200);
        touch(seat, MotionEvent.ACTION_MOVE, 100, 400); // spread to the largest size
        touch(seat, MotionEvent.ACTION_UP, 100);
        int spread = select.size;
        touch(seat, MotionEvent.ACTION_DOWN, 100);
        touch(seat, MotionEvent.ACTION_POINTER_DOWN, 100, 200);
        for (int i = 0; i < 3; i++) touch(seat, MotionEvent.ACTION_MOVE, 100, 150); // fingers at half the distance
        assertTrue(select.size < spread);
        assertEquals("缩小", select.state);
    }

    // ---- helpers ----

    /** Logged in, the home grid's Cinema tile and its splash: the module's home, checked in by its own task. */
    private static HotMovieActivity home() {
        PaymentsTest.login();
        ActivityController<HomeActivity> tiles = HomeTest.homeWithVersionCheck();
        HomeActivity grid = tiles.get();
        waitFor(() -> HomeTest.tile(grid, "Cinema") != null);
        HomeTest.tile(grid, "Cinema").performClick();
        tiles.pause().stop(); // the module's screens cover the grid
        HotMovieActivity home = start(start(grid, SplashScreen.class), HotMovieActivity.class);
        waitFor(() -> !galleryIds(home).isEmpty() && GewaraApp.getInstance().session.get("memberEncode") != null);
        assertEquals("310000", GewaraApp.getInstance().session.get("city_code"));
        return home;
    }

    private static Set<String> galleryIds(HotMovieActivity home) {
        Gallery g = home.findViewById(AppUtil.getResourceId("hot_movie_gallery"));
        Set<String> ids = new HashSet<>();
        for (int i = 0; g.getAdapter() != null && i < g.getAdapter().getCount(); i++) ids.add(((HotMovie) g.getAdapter().getItem(i)).movieId);
        return ids;
    }

    /** Ids of the movies the stand-in's data plays in a city's cinemas. */
    @SuppressWarnings("unchecked")
    private static Set<String> moviesIn(String city) {
        Map<String, Object> cinema = (Map<String, Object>) StandInServer.data().get("cinema");
        Set<String> cinemas = new HashSet<>();
        for (Object c : (List<Object>) cinema.get("cinemas")) {
            if (city.equals(((Map<String, Object>) c).get("citycode"))) cinemas.add((String) ((Map<String, Object>) c).get("cinemaid"));
        }
        Set<String> ids = new HashSet<>();
        for (Object p : (List<Object>) cinema.get("plays")) {
            if (cinemas.contains(((Map<String, Object>) p).get("cinemaid"))) ids.add((String) ((Map<String, Object>) p).get("movieid"));
        }
        return ids;
    }

    private static int indexOf(ListView list, String cinemaId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (cinemaId.equals(((com.dorrimex.xml.model.Cinema) list.getAdapter().getItem(i)).cinemaId)) return i;
        }
        throw new AssertionError(cinemaId);
    }

    private SelectSeatActivity seats(String mpid) {
        return drawn(Robolectric.buildActivity(SelectSeatActivity.class, new Intent().putExtra("mpid", mpid)
                .putExtra("movieName", "M").putExtra("cinemaName", "C")).setup().get());
    }

    /** The seat screen once its seat map has arrived and been laid out and drawn. */
    private static SelectSeatActivity drawn(SelectSeatActivity select) {
        waitFor(() -> seatView(select) != null && seatView(select).getWidth() > 0);
        SeatView seat = seatView(select);
        seat.draw(new Canvas(Bitmap.createBitmap(seat.getWidth(), seat.getHeight(), Bitmap.Config.ARGB_8888)));
        return select;
    }

    /** Confirms the selected seats with a valid phone; the order ends on the discount screen. */
    private static DiscountActivity order(SelectSeatActivity select) {
        select.findViewById(AppUtil.getResourceId("select_seat_ok")).performClick();
        ConfirmOrderActivity confirm = start(select, ConfirmOrderActivity.class);
        ((EditText) confirm.findViewById(AppUtil.getResourceId("confirm_order_phone"))).setText("13800138000");
        confirm.findViewById(AppUtil.getResourceId("pay_btn")).performClick();
        return start(confirm, DiscountActivity.class);
    }

    private static SeatView seatView(SelectSeatActivity select) {
        android.view.ViewGroup layout = select.findViewById(AppUtil.getResourceId("seat_layout"));
        return layout.getChildCount() == 0 ? null : (SeatView) layout.getChildAt(0);
    }

    private static int count(SelectSeatActivity select, int state) {
        int n = 0;
        for (int[] row : seatView(select).mColumns) for (int s : row) if (s == state) n++;
        return n;
    }

    private static void tapFreeSeats(SelectSeatActivity select, int n) {
        SeatView seat = seatView(select);
        int rows = seat.mColumns.length;
        int cols = seat.mColumns[0].length;
        for (int r = 0; r < rows && n > 0; r++) {
            for (int c = 0; c < cols && n > 0; c++) {
                if (seat.mColumns[r][c] != 1) continue;
                float x = (c + 0.5f) * seat.getWidth() / cols;
                float y = (r + 0.5f) * seat.getHeight() / rows;
                seat.onSingleTapUp(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the first tap zooms in
                n--;
            }
        }
    }

    /** One touch event with a pointer at each x, on one line. */
    private static void touch(SeatView seat, int action, float... xs) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 10;
        }
        seat.onTouch(seat, MotionEvent.obtain(0, 0, action, xs.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Activity from, Class<T> cls) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private static String text(Activity a, String id) {
        return ((TextView) a.findViewById(AppUtil.getResourceId(id))).getText().toString();
    }

    /** Runs the main looper (and its clock) until the condition holds; the server calls run on real threads. */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
