/*
 * Shows one movie's details. onCreate fills the header from the movie passed in the intent, then
 * looks in the app session for a cached MovieDetailFeed keyed by movie id. On a hit it calls
 * setMovieInfo at once; on a miss it runs MovieDetailLoadTask, which fetches the feed into
 * movieDetailFeed and either calls setMovieInfo itself or asks for dialog -3 on failure.
 * progressDialog is shared with that task and its back-key listener, so whoever dismisses it also
 * nulls it. The three ExpandableView sections are set up without data in onCreate and rebuilt with
 * content in setMovieInfo.
 */
package com.dorrimex.movie;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.dorrimex.BaseActivity;
import com.dorrimex.GewaraApp;
import com.dorrimex.adapter.ImageLoader;
import com.dorrimex.cache.MovieDetailCache;
import com.dorrimex.util.AppUtil;
import com.dorrimex.util.Constant;
import com.dorrimex.util.ErrorCode;
import com.dorrimex.view.ExpandableView;
import com.dorrimex.view.LoadImageView;
import com.dorrimex.xml.model.FutureMovie;
import com.dorrimex.xml.model.HotMovie;
import com.dorrimex.xml.model.MovieDetail;
import com.dorrimex.xml.model.MovieDetailFeed;

import java.util.ArrayList;
import java.util.List;

public class MovieDetailActivity extends BaseActivity {
	private Button backButton, nextButton;
	private Button playButton;

	private TextView titleView, nameView, pointView, openDateView,
			lengthView, actorsView, typeView, directorView;
	private HotMovie movie;
	private FutureMovie futureMovie;
	/**
	 * Starts empty in onCreate; initViews hides every view it holds and setMovieInfo shows them
	 * again.
	 */
	private List contentViews;
	private LoadImageView logoView;
	private ExpandableView reviewView, introView, stillsView;
	private View subView;

	/**
	 * Set in onCreate from whichever movie extra arrived; MovieDetailLoadTask uses it as the
	 * request id and the cache key.
	 */
	String movieId;
	String movieName;
	/**
	 * Filled either from the session cache in onCreate or by MovieDetailResponseListener during
	 * the load task; the task treats null here as a failed load.
	 */
	MovieDetailFeed movieDetailFeed;

	/**
	 * Set by MovieDetailLoadTask.onPreExecute and null whenever no loading dialog is up, which
	 * every dismisser checks before touching it.
	 */
	ProgressDialog progressDialog;

	/**
	 * After the default back handling, dismisses a loading dialog still on screen and nulls it, so
	 * onPostExecute and the dialog key listener skip their own dismiss.
	 */
	public void onBackPressed() {
		super.onBackPressed();
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Builds the network-error dialog for id -3, which MovieDetailLoadTask requests when a load
	 * fails; Android calls this once per id and reuses the dialog on later showDialog calls. Other
	 * ids fall back to the default.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case -3:
			AlertDialog.Builder builderx = new AlertDialog.Builder(this);
			builderx.setTitle(AppUtil
					.getResourceStringId("gewara_network_error_title"));
			builderx.setMessage(AppUtil
					.getResourceStringId("gewara_network_error_message"));
			builderx.setPositiveButton(
					AppUtil.getResourceStringId("gewara_confirm"),
					new RetryMovieDetailListener(this));
			builderx.setNegativeButton(
					AppUtil.getResourceStringId("gewara_cancel"),
					new CancelClickListener(this));
			dialog = builderx.create();
			return dialog;
		default:
			return super.onCreateDialog(id);
		}

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Shared with StillsAdapter, which loads still thumbnails through it.
	 */
	ImageLoader imageLoader;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Large screens get the full layout and others the low variant; both must define every id
		// initViews looks up.
		if (Constant.largeScreen)
			setContentView(AppUtil.getResourceLayoutId("gewara_movie_detail"));
		else
			setContentView(AppUtil
					.getResourceLayoutId("gewara_movie_detail_low"));

		// contentViews is created before initViews, since initViews walks it.
		contentViews = new ArrayList();
		imageLoader = new ImageLoader(this);
		initViews();
		Intent intent = getIntent();
		// A now-showing movie arrives as "movieModel"; without it the intent must carry a
		// "futureMovie", and the play button is hidden in that case.
		this.movie = (HotMovie) intent.getSerializableExtra("movieModel");
		if (movie != null) {
			this.movieId = movie.movieId;
			this.movieName = movie.movieName;
			this.nameView.setText(this.movieName);
			this.logoView.setRemoteImg(movie.logo, this);
			this.pointView.setText(movie.generalMark);
		} else {
			this.futureMovie = (FutureMovie) intent
					.getSerializableExtra("futureMovie");
			this.movieId = futureMovie.id;
			this.movieName = this.futureMovie.movieName;
			this.nameView.setText(this.movieName);
			this.logoView.setRemoteImg(this.futureMovie.logo, this);
			this.pointView.setText(this.futureMovie.generalMark);
			playButton.setVisibility(View.INVISIBLE);
		}

		titleView.setText(movieName);
		nextButton.setText(AppUtil.getResourceStringId("gewara_more_book_help"));
		nextButton.setTextColor(Color.WHITE);
		nextButton.setTextSize(15);
		nextButton.setOnClickListener(new HelpClickListener(this));

		reviewView = (ExpandableView) findViewById(AppUtil
				.getResourceId("subview1"));
		reviewView.setViewRes(
				AppUtil.getResourceDrawableId("gewara_review_icon"),
				AppUtil.getResourceStringId("gewara_expand_review"),
				AppUtil.getResourceDrawableId("gewara_bar_top"),
				AppUtil.getResourceDrawableId("gewara_expand"));
		subView = mInflater
				.inflate(AppUtil.getResourceLayoutId("gewara_sub_view1"), null);
		reviewView.addContentView(subView);

		introView = (ExpandableView) findViewById(AppUtil
				.getResourceId("subview2"));
		introView.setViewRes(
				AppUtil.getResourceDrawableId("gewara_intro_icon"),
				AppUtil.getResourceStringId("gewara_expand_intro"),
				AppUtil.getResourceDrawableId("gewara_bar_mid"),
				AppUtil.getResourceDrawableId("gewara_expand"));
		subView = mInflater
				.inflate(AppUtil.getResourceLayoutId("gewara_sub_view2"), null);

		introView.addContentView(subView);

		stillsView = (ExpandableView) findViewById(AppUtil
				.getResourceId("subview3"));
		stillsView.setViewRes(
				AppUtil.getResourceDrawableId("gewara_stills_icon"),
				AppUtil.getResourceStringId("gewara_expand_stills"),
				AppUtil.getResourceDrawableId("gewara_bar_bottom"),
				AppUtil.getResourceDrawableId("gewara_expand"));
		subView = mInflater
				.inflate(AppUtil.getResourceLayoutId("gewara_sub_view3"), null);

		// A positive "flag" extra also hides the play button, whichever movie type came in.
		int flag = intent.getIntExtra("flag", 0);
		if (flag > 0) {
			playButton.setVisibility(View.INVISIBLE);
		}
		String movieId = this.movieId;
		ErrorCode errorCode;
		// A cache hit needs both the session cache and a non-null entry for this movie id; for
		// example an id mapped to null still counts as a miss and triggers a network load.
		// ErrorCode wraps the outcome so both paths meet at one success check.
		MovieDetailCache movieDetailCache = (MovieDetailCache) app.session
				.get(GewaraApp.CACHE_KEY_MOVIEDETAIL);
		if ((movieDetailCache != null)
				&& (movieDetailCache.movieDetailMap.containsKey(movieId))) {
			MovieDetailFeed movieDetailFeed = (MovieDetailFeed) movieDetailCache.movieDetailMap
					.get(movieId);
			if (movieDetailFeed != null) {
				errorCode = ErrorCode.getSuccessReturn(movieDetailFeed);
			} else
				errorCode = ErrorCode.getFailure("");
		} else
			errorCode = ErrorCode.getFailure("");

		if (errorCode.isSuccess()) {
			movieDetailFeed = (MovieDetailFeed) errorCode.getRetval();
			// Stored in the session under "movieDetailFeed" on this cached path, just as the load
			// task does on the network path.
			app.session.put("movieDetailFeed", movieDetailFeed);
			MovieDetail movieDetail = movieDetailFeed.getMovieDetail();
			setMovieInfo(movieDetail);
		} else {
			// On a miss the feed loads in the background, and setMovieInfo then runs from the
			// task's onPostExecute.
			MovieDetailLoadTask movieDetailLoadTask = new MovieDetailLoadTask(
					this);
			movieDetailLoadTask.execute(new String[] { movieId });
		}
		// The listener is attached even when the play button was hidden above.
		playButton.setOnClickListener(new CinemaListClickListener(this));
	}

	/**
	 * Looks up the header views by resource name; the back button is hidden on this screen.
	 */
	private void initViews() {
		backButton = ((Button) findViewById(AppUtil.getResourceId("btn_back")));
		backButton.setVisibility(View.GONE);
		titleView = ((TextView) findViewById(AppUtil
				.getResourceId("top_title")));
		nextButton = ((Button) findViewById(AppUtil.getResourceId("btn_next")));
		logoView = ((LoadImageView) findViewById(AppUtil
				.getResourceId("movie_detail_logo")));
		nameView = ((TextView) findViewById(AppUtil
				.getResourceId("movie_detail_name")));
		pointView = ((TextView) findViewById(AppUtil
				.getResourceId("movie_detail_point")));
		openDateView = ((TextView) findViewById(AppUtil
				.getResourceId("movie_detail_opendate")));
		lengthView = ((TextView) findViewById(AppUtil
				.getResourceId("movie_detail_length")));
		actorsView = ((TextView) findViewById(AppUtil
				.getResourceId("movie_detail_actors")));
		typeView = ((TextView) findViewById(AppUtil
				.getResourceId("movie_detai_type")));
		directorView = ((TextView) findViewById(AppUtil
				.getResourceId("movie_detail_director")));
		playButton = ((Button) findViewById(AppUtil
				.getResourceId("movie_detail_play")));

        for(Object view : contentViews){
        	((View)view).setVisibility(View.INVISIBLE);
        }
	}

	/**
	 * Every label goes through Html.fromHtml, so the &nbsp; entities render as spaces. Any markup
	 * in the server fields is rendered as well.
	 */
	public void setMovieInfo(MovieDetail movieDetail) {
		// Overwrites the mark shown from the intent with the one from the detail feed.
		pointView.setText(movieDetail.generalMark);
		StringBuilder openDateText = new StringBuilder();
		openDateText.append("上映时间 : ").append(movieDetail.releasedate);
		openDateView.setText(Html.fromHtml(openDateText.toString()));
		StringBuilder lengthText = new StringBuilder();
		// Html.fromHtml collapses the literal spaces, so only the four &nbsp; entities widen the
		// gap between length and language.
		lengthText.append("片长 : ").append(movieDetail.length)
				.append("    &nbsp;&nbsp;&nbsp;&nbsp;语言 : ")
				.append(movieDetail.language);
		lengthView.setText(Html.fromHtml(lengthText.toString()));
		StringBuilder directorText = new StringBuilder();
		directorText.append("导演 : ").append(movieDetail.director);
		directorView.setText(Html.fromHtml(directorText.toString()));
		StringBuilder actorsText = new StringBuilder();
		actorsText.append("主演 : ").append(movieDetail.actors);
		actorsView.setText(Html.fromHtml(actorsText.toString()));
		StringBuilder typeText = new StringBuilder();
		typeText.append("类型 : ").append(movieDetail.type);
		typeView.setText(Html.fromHtml(typeText.toString()));

		// The three sections are found again and given newly inflated content views; each body
		// starts with a line break and four non-breaking spaces as an indent.
		reviewView = (ExpandableView) findViewById(AppUtil
				.getResourceId("subview1"));
		reviewView.setViewRes(
				AppUtil.getResourceDrawableId("gewara_review_icon"),
				AppUtil.getResourceStringId("gewara_expand_review"),
				AppUtil.getResourceDrawableId("gewara_bar_top"),
				AppUtil.getResourceDrawableId("gewara_expand"));

		subView = mInflater
				.inflate(AppUtil.getResourceLayoutId("gewara_sub_view1"), null);
		TextView filmReviewView = ((TextView) subView.findViewById(AppUtil
				.getResourceId("film_review")));
		// An empty or null diaryContent shows the gewara_no_review string instead.
		filmReviewView
				.setText(Html.fromHtml(new StringBuilder()
						.append("<br/>&nbsp;&nbsp;&nbsp;&nbsp;")
						.append((TextUtils.isEmpty(movieDetail.diaryContent)) ? this
								.getString(AppUtil
										.getResourceStringId("gewara_no_review"))
								: movieDetail.diaryContent).toString()));

		reviewView.addContentView(subView);

		introView = (ExpandableView) findViewById(AppUtil
				.getResourceId("subview2"));
		introView.setViewRes(
				AppUtil.getResourceDrawableId("gewara_intro_icon"),
				AppUtil.getResourceStringId("gewara_expand_intro"),
				AppUtil.getResourceDrawableId("gewara_bar_mid"),
				AppUtil.getResourceDrawableId("gewara_expand"));

		subView = mInflater
				.inflate(AppUtil.getResourceLayoutId("gewara_sub_view2"), null);
		TextView filmInfoView = ((TextView) subView.findViewById(AppUtil
				.getResourceId("film_info")));
		filmInfoView.setText(Html.fromHtml(new StringBuilder()
				.append("<br/>&nbsp;&nbsp;&nbsp;&nbsp;")
				.append(movieDetail.content).toString()));

		introView.addContentView(subView);

		stillsView = (ExpandableView) findViewById(AppUtil
				.getResourceId("subview3"));
		stillsView.setViewRes(
				AppUtil.getResourceDrawableId("gewara_stills_icon"),
				AppUtil.getResourceStringId("gewara_expand_stills"),
				AppUtil.getResourceDrawableId("gewara_bar_bottom"),
				AppUtil.getResourceDrawableId("gewara_expand"));

		subView = mInflater
				.inflate(AppUtil.getResourceLayoutId("gewara_sub_view3"), null);
		GridView gridView = (GridView) subView.findViewById(AppUtil
				.getResourceId("stills_gallery"));

		// Only the first four stills are shown, through a subList view of the list; for example
		// seven pictures give four tiles and three give three.
		List pictures = movieDetail.pictureList;
		if (pictures.size() > 4) {
			pictures = pictures.subList(0, 4);
		}
		// This activity is passed twice: once as the owner of the imageLoader the adapter uses,
		// once as the context for the views it builds.
		gridView.setAdapter(new StillsAdapter(this, this, pictures));

		stillsView.addContentView(subView);
		for (Object view : contentViews) {
        	((View)view).setVisibility(View.VISIBLE);
        }

	}
}
