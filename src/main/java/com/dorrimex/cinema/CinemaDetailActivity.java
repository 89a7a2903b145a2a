/*
 * Shows one cinema's details. Name and score come straight from the Cinema passed in the launch
 * intent, while address, phone, features, logo and service icons come from a CinemaDetailFeed.
 * onCreate first looks the feed up in the session's CinemaDetailCache by cinema id and renders it
 * at once on a hit. On a miss it starts CinemaDetailLoadTask with the id. saveCinemaDetailCache
 * adds a loaded feed to that shared session cache, so a later visit to the same cinema can skip
 * the load.
 */
package com.dorrimex.cinema;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.dorrimex.BaseActivity;
import com.dorrimex.GewaraApp;
import com.dorrimex.adapter.ImageLoader;
import com.dorrimex.cache.CinemaDetailCache;
import com.dorrimex.util.AppUtil;
import com.dorrimex.util.Constant;
import com.dorrimex.util.ErrorCode;
import com.dorrimex.xml.model.Cinema;
import com.dorrimex.xml.model.CinemaDetail;
import com.dorrimex.xml.model.CinemaDetailFeed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CinemaDetailActivity extends BaseActivity {
	private TextView titleText;
	private Button backButton;
	private Button nextButton;
	private String cinemaName;
	private RelativeLayout addressLayout;
	private ImageView logoView;

	private TextView nameText;
	private TextView pointText;
	private TextView addressText;
	private TextView phoneText;
	private TextView featureText;
	private GridView serviceGrid;
	private ViewSwitcher switcher;

	ProgressDialog progressDialog;
	private Cinema cinema;

	private ImageLoader imageLoader;
	/**
	 * Id of the cinema, used both as the cache key and as the argument of the load task.
	 */
	String cinemaId;
	/**
	 * Feed currently shown; onCreate sets it here only on a cache hit.
	 */
	CinemaDetailFeed detailFeed;

	// Stores the loaded detail feed in the session cache unless one is already cached for this cinema
	void saveCinemaDetailCache(CinemaDetailFeed feed, String key) {
		// The cache lives in the app-wide session, so every detail screen shares one map keyed by
		// cinema id.
		CinemaDetailCache cache = (CinemaDetailCache) app.session.get(GewaraApp.CACHE_KEY_CINEMADETAIL);
		if (cache == null) {
			cache = new CinemaDetailCache();
		}
		// The first stored feed for a key wins; a second save with the same key changes nothing,
		// not even the session entry.
		if (!cache.cinemaDetailMap.containsKey(key)) {
			cache.cinemaDetailMap.put(key, feed);
			// Putting the cache back matters when it was just created above; otherwise it is the
			// same object already held by the session.
			app.session.put(GewaraApp.CACHE_KEY_CINEMADETAIL, cache);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Constant.largeScreen picks between two layouts, and both must define every view id
		// looked up below.
		if (Constant.largeScreen)
			setContentView(AppUtil.getResourceLayoutId("gewara_cinema_detail"));
		else
			setContentView(AppUtil.getResourceLayoutId("gewara_cinema_detail_low"));
		// mInflater is not declared in this class, so it is a field inherited from BaseActivity.
		this.mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(this);
		addressLayout = (RelativeLayout) findViewById(AppUtil.getResourceId("cinema_goole_address"));
		serviceGrid = (GridView) findViewById(AppUtil.getResourceId("detail_grid"));
		nameText = (TextView) findViewById(AppUtil.getResourceId("cinema_detail_name"));
		backButton = (Button) findViewById(AppUtil.getResourceId("btn_back"));
		titleText = (TextView) findViewById(AppUtil.getResourceId("top_title"));
		nextButton = (Button) findViewById(AppUtil.getResourceId("btn_next"));
		switcher = (ViewSwitcher) findViewById(AppUtil.getResourceId("cinema_detail_switcher"));
		logoView = (ImageView) findViewById(AppUtil.getResourceId("cinema_detail_logo"));
		pointText = (TextView) findViewById(AppUtil.getResourceId("cinema_detail_point"));
		addressText = (TextView) findViewById(AppUtil.getResourceId("cinema_detail_address"));
		phoneText = (TextView) findViewById(AppUtil.getResourceId("cinema_detail_phone"));
		featureText = (TextView) findViewById(AppUtil.getResourceId("cinema_detail_feature"));
		// The header's back and next buttons are hidden, so leaving this screen relies on the
		// hardware back key handled in onKeyDown.
		backButton.setVisibility(View.GONE);
		nextButton.setVisibility(View.GONE);
		addressLayout.setOnClickListener(new CinemaAddressClickListener(this));
		Intent intent = getIntent();
		// The launching intent must carry a Cinema under "cinemaModel"; if it is missing, the next
		// line throws NullPointerException.
		cinema = (Cinema) intent.getSerializableExtra("cinemaModel");
		cinemaId = cinema.cinemaId;
		cinemaName = cinema.cinemaName;
		nameText.setText(cinemaName);
		titleText.setText(getString(AppUtil.getResourceStringId("gewara_cinema_detail")));
		// The score shown comes from the list entry, not from the detail feed.
		pointText.setText(cinema.score);
		String key = cinemaId;
		ErrorCode retval = null;
		CinemaDetailCache cache = (CinemaDetailCache) app.session.get(GewaraApp.CACHE_KEY_CINEMADETAIL);
		// A hit needs both the key and a non-null value; a key mapped to null counts as a miss and
		// leads to a fresh load.
		if (cache != null && cache.cinemaDetailMap.containsKey(key)) {
			CinemaDetailFeed cinemaDetailFeed = (CinemaDetailFeed) cache.cinemaDetailMap.get(key);
			if (cinemaDetailFeed != null) {
				retval = ErrorCode.getSuccessReturn(cinemaDetailFeed);
			} else {
				retval = ErrorCode.getFailure("");
			}
		} else {
			retval = ErrorCode.getFailure("");
		}
		if (retval.isSuccess()) {
			detailFeed = (CinemaDetailFeed) retval.getRetval();
			// Also publishes the shown feed under the plain session key "cinemaDetailFeed".
			app.session.put("cinemaDetailFeed", detailFeed);
			setCinemaInfo(detailFeed.getCinemaDetail());
		} else {
			// On a miss the detail fields stay empty until the task, run with the cinema id,
			// produces a feed.
			new CinemaDetailLoadTask(this).execute(cinemaId);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// -3 is the network-error dialog shown by CinemaDetailLoadTask.
		if (id == -3) {
			// The only button has a null listener, so confirming just dismisses the dialog and the
			// screen stays as it is.
			return new AlertDialog.Builder(this)
					.setTitle(AppUtil.getResourceStringId("gewara_network_error_title"))
					.setMessage(AppUtil.getResourceStringId("gewara_network_error_message"))
					.setPositiveButton(AppUtil.getResourceStringId("gewara_confirm"), null).create();
		}
		return super.onCreateDialog(id);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean back = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When child 1 of the switcher is showing, back returns to child 0 instead of leaving;
			// either way the key is consumed by returning true.
			if (switcher.getDisplayedChild() == 1) {
				switcher.showPrevious();
			} else
				finish();
		} else {
			back = super.onKeyDown(keyCode, event);
		}
		return back;
	}

	public void setCinemaInfo(CinemaDetail detail) {
		// Prefers cinema_img and falls back to logo when cinema_img is null or empty; getBitmap
		// turns the chosen string into the bitmap drawn as background.
		logoView.setBackgroundDrawable(new BitmapDrawable(imageLoader.getBitmap(TextUtils.isEmpty(detail.cinema_img) ? detail.logo
				: detail.cinema_img, this)));
		// append keeps any text the layout already put in these views, so each extra call adds the
		// address and phone again.
		addressText.append(detail.address);
		phoneText.append(detail.contactphone);
		featureText.setText("影院特色 : " + detail.feature);
		// Builds one grid cell per non-empty service field, in a fixed order: parking, card
		// payment, 3D, snacks, food, rest area, IMAX, child discount, couple seats. For example,
		// if only stop_car_detail and imax are set, the grid shows two cells, parking then IMAX;
		// with none set it shows no cells.
		List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
		if (!TextUtils.isEmpty(detail.stop_car_detail)) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", AppUtil.getResourceDrawableId("gewara_park"));
			map.put("ItemText", "停车场");
			dataList.add(map);
		}
		if (!TextUtils.isEmpty(detail.unionpay_detail)) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", AppUtil.getResourceDrawableId("gewara_creditcard"));
			map.put("ItemText", "刷卡");
			dataList.add(map);
		}
		if (!TextUtils.isEmpty(detail.glasses_3d_money)) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", AppUtil.getResourceDrawableId("gewara_3d"));
			map.put("ItemText", "3D");
			dataList.add(map);
		}
		if (!TextUtils.isEmpty(detail.sale)) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", AppUtil.getResourceDrawableId("gewara_popcorn"));
			map.put("ItemText", "卖品");
			dataList.add(map);
		}
		if (!TextUtils.isEmpty(detail.food)) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", AppUtil.getResourceDrawableId("gewara_food"));
			map.put("ItemText", "餐饮");
			dataList.add(map);
		}
		if (!TextUtils.isEmpty(detail.restregion)) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", AppUtil.getResourceDrawableId("gewara_rest"));
			map.put("ItemText", "休息区");
			dataList.add(map);
		}

		if (!TextUtils.isEmpty(detail.imax)) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", AppUtil.getResourceDrawableId("gewara_imax"));
			map.put("ItemText", "IMAX");
			dataList.add(map);
		}
		if (!TextUtils.isEmpty(detail.child)) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", AppUtil.getResourceDrawableId("gewara_childtickects"));
			map.put("ItemText", "儿童优惠");
			dataList.add(map);
		}
		if (!TextUtils.isEmpty(detail.pairseat)) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", AppUtil.getResourceDrawableId("gewara_lovers"));
			map.put("ItemText", "情侣座");
			dataList.add(map);
		}
		int itemId = AppUtil.getResourceLayoutId("gewara_gridview_item");
		// from and to pair up by position: ItemImage feeds the image view and ItemText the text
		// view inside gewara_gridview_item.
		String[] from = { "ItemImage", "ItemText" };
		int[] to = { AppUtil.getResourceId("ItemImage"), AppUtil.getResourceId("ItemText") };
		SimpleAdapter adapter = new SimpleAdapter(this, dataList, itemId, from, to);
		serviceGrid.setAdapter(adapter);
	}
}
