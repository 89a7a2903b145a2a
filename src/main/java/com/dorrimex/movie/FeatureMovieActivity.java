/*
 * Shows a paged list of upcoming movies, reusing feeds kept in the app session before going to the
 * network. onCreate wires the views and attaches an empty view, an item-click listener and a
 * scroll listener, then asks getCachedFeed for the "all" category. A cache hit renders at once; a
 * miss starts FutureMovieListTask with the category, offset and page size 10. showFutureMovieInfo
 * renders whatever is in feed, building a new adapter when pageOffset is 0 or appending to the
 * existing one, so feed and pageOffset must be set before it is called. Feeds are shared through
 * the session under GewaraApp.CACHE_KEY_FUTUREMOVIE, keyed by category.
 */
package com.dorrimex.movie;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrimex.BaseActivity;
import com.dorrimex.GewaraApp;
import com.dorrimex.adapter.ImageLoader;
import com.dorrimex.cache.FutureMovieCache;
import com.dorrimex.util.AppUtil;
import com.dorrimex.util.ErrorCode;
import com.dorrimex.view.ProgressView;
import com.dorrimex.xml.model.FutureMovieFeed;

public class FeatureMovieActivity extends BaseActivity {

	ListView listView;

	ImageLoader imageLoader;

	FutureMovieFeed feed;

	/**
	 * Current category key; it selects both the cache entry and the empty-list message.
	 */
	String category;

	/**
	 * pageOffset is the offset sent with a page request and decides in showFutureMovieInfo whether
	 * to replace or append; after a cache hit totalCount is set to the cached feed's size.
	 */
	int totalCount = 0, pageOffset = 0;

	private TextView titleView, emptyView;

	private Button backButton, nextButton;

	private FutureMovieAdapter adapter;

	ProgressView progressView;

	/**
	 * Returns success carrying the feed only when the session cache exists, has an entry for type
	 * and that entry is non-null; each of the three misses yields a failure with an empty message.
	 */
	private ErrorCode getCachedFeed(final String type) {
		ErrorCode retvalue;
		FutureMovieCache futureMovieCache = (FutureMovieCache) app.session
				.get(GewaraApp.CACHE_KEY_FUTUREMOVIE);
		if (futureMovieCache == null) {
			retvalue = ErrorCode.getFailure("");
		} else if (!futureMovieCache.futureMovieMap.containsKey(type)) {
			retvalue = ErrorCode.getFailure("");
		} else {
			FutureMovieFeed feed = (FutureMovieFeed) futureMovieCache.futureMovieMap.get(type);
			if (feed != null) {
				retvalue = ErrorCode.getSuccessReturn(feed);
			} else {
				retvalue = ErrorCode.getFailure("");
			}
		}
		return retvalue;
	}

	// Stores the feed for a category in the session cache unless one is already there.
	void saveFeedToCache(final FutureMovieFeed movieFeed, final String type) {
		FutureMovieCache futureMovieCache = (FutureMovieCache) app.session
				.get(GewaraApp.CACHE_KEY_FUTUREMOVIE);
		if (futureMovieCache == null) {
			futureMovieCache = new FutureMovieCache();
			app.session.put(GewaraApp.CACHE_KEY_FUTUREMOVIE, futureMovieCache);
		}
		if (!futureMovieCache.futureMovieMap.containsKey(type)) {
			futureMovieCache.futureMovieMap.put(type, movieFeed);
			app.session.put(GewaraApp.CACHE_KEY_FUTUREMOVIE, futureMovieCache);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppUtil.getResourceLayoutId("gewara_feature_movie"));
		imageLoader = new ImageLoader(this);

		backButton = (Button) findViewById(AppUtil.getResourceId("btn_back"));
		titleView = (TextView) findViewById(AppUtil.getResourceId("top_title"));
		nextButton = (Button) findViewById(AppUtil.getResourceId("btn_next"));
		listView = (ListView) findViewById(AppUtil
				.getResourceId("feature_movie_list"));
		progressView = (ProgressView) findViewById(AppUtil
				.getResourceId("progress_view"));

		backButton.setVisibility(View.INVISIBLE);
		nextButton.setVisibility(View.INVISIBLE);
		titleView.setText(AppUtil
				.getResourceStringId("gewara_top_title_future"));

		// Starts on the first page of the "all" category with nothing counted.
		String type = "all";
		category = type;
		pageOffset = 0;
		totalCount = 0;

		emptyView = new TextView(this);
		emptyView.setText(AppUtil.getResourceStringId("gewara_listview_empty"));
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setTextColor(getResources().getColor(AppUtil.getResourceColorId("black")));
		listView.setEmptyView(emptyView);
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		// The empty view is added to the activity content at full size so the ListView can show it
		// whenever its adapter has no rows.
		addContentView(emptyView, params);
		listView.setOnItemClickListener(new FeatureMovieItemClickListener(this));
		listView.setOnScrollListener(new LoadMoreScrollListener(this));
		category = "all";
		ErrorCode feedEc = getCachedFeed(category);
		if (feedEc.isSuccess()) {
			progressView.setVisibility(View.GONE);
			feed = (FutureMovieFeed) feedEc.getRetval();
			showFutureMovieInfo();
			// pageOffset becomes 10 only after rendering, so the cached list builds a fresh
			// adapter; for example, a cached feed of 10 movies gives a new adapter, pageOffset 10
			// and totalCount 10.
			pageOffset = 10;
			totalCount = feed.getFutureMovieList().size();
		} else {
			FutureMovieListTask task = new FutureMovieListTask(this);
			// The task receives the category, the offset "0" and the page size "10", all as
			// strings.
			task.execute(category, pageOffset + "", "10");
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog retvalue;
		switch (id) {
		case -3:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(AppUtil
					.getResourceStringId("gewara_network_error_title"));
			builder.setMessage(AppUtil
					.getResourceStringId("gewara_network_error_message"));
			builder.setPositiveButton(AppUtil
					.getResourceStringId("gewara_confirm"), new ReloadFutureMovieListener(this));
			builder.setNegativeButton(AppUtil
					.getResourceStringId("gewara_cancel"), new FeatureMovieNoOpDialogListener(this));

			retvalue = builder.create();
			break;
		default:
			retvalue = super.onCreateDialog(id);

		}

		return retvalue;
	}

	public void showFutureMovieInfo() {
		// With pageOffset above 0 the new feed's movies are appended to the adapter's list; at 0 a
		// new adapter built from the feed replaces the old one.
		if (pageOffset > 0) {
			adapter.getMovies().addAll(feed.getFutureMovieList());
		} else {
			FutureMovieAdapter movieadapter = new FutureMovieAdapter(this, feed
					.getFutureMovieList());
			adapter = movieadapter;
			listView.setAdapter(adapter);
		}

		// For an empty list the empty view gets black 18-size text and a message chosen by
		// category week, month or all; any other category keeps the text set in onCreate.
		if (adapter == null || adapter.getMovies().size() == 0) {
			emptyView.setTextColor(Color.BLACK);
			emptyView.setTextSize(18);
			if (category.equals("week")) {
				emptyView.setText("暂无本周即将上映信息");
			} else if (category.equals("month")) {
				emptyView.setText("暂无本月即将上映信息");
			} else if (category.equals("all")) {
				emptyView.setText("暂无全部信息");
			}
		}
		adapter.notifyDataSetChanged();
	}

}
