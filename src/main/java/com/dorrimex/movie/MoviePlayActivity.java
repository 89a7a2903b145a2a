/*
 * Shows showtimes of one movie at one cinema, both given by the intent. onCreate clears stored
 * plays through PlayService and starts GetOpenDateTask. The static helpers fill the date, edition
 * and language spinners from the activity's lists and from PlayService. The spinner, list and
 * button listeners are all built with this activity. Dialog -3 offers a retry after a network
 * error.
 */
package com.dorrimex.movie;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrimex.BaseActivity;
import com.dorrimex.db.service.PlayService;
import com.dorrimex.util.AppUtil;
import com.dorrimex.util.Constant;
import com.dorrimex.util.TimeHelper;
import com.dorrimex.view.ProgressView;
import com.dorrimex.xml.model.Cinema;
import com.dorrimex.xml.model.OpenDateFeed;
import com.dorrimex.xml.model.PlayFeed;

import java.util.HashMap;

public class MoviePlayActivity extends BaseActivity {
	private Button backButton, nextButton;
	private TextView titleView, nameView, addressView;
	ListView listView;
	Spinner dateSpinner;
	Spinner editionSpinner;
	Spinner languageSpinner;
	ProgressView progressView;
	ProgressView centerProgressView;

	String movieId;
	String movieName;
	String cinemaId;
	String date;
	String language, edition, type;

	String cinemaName;
	String cinemaAddress;
	String cityCode;

	/**
	 * selectedDate is the key showEditionAndLanguageLists passes to PlayService; all three
	 * selections start as empty strings.
	 */
	String selectedDate = "";
	String selectedEdition = "";
	String selectedLanguage = "";

	PlayFeed playFeed;
	OpenDateFeed openDateFeed;

	PlayScheduleAdapter playAdapter;
	/**
	 * Empty arrays rather than null, because ArrayAdapter wraps its array with Arrays.asList,
	 * which fails on null.
	 */
	String[] languageList = new String[0];
	String[] categoryList = new String[0];
	String[] dateList = new String[0];

	HashMap playParams = new HashMap();
	PlayService playService;
	Cinema cinema;

	int selectedPosition = 0;

	/**
	 * Sets selectedPosition back to the first row.
	 */
	static void resetToOrder(MoviePlayActivity activity, int value) {
		activity.selectedPosition = 0;
	}

	// Fills the date spinner from the current date list.
	static void showDateList(MoviePlayActivity activity) {
		// Spinner labels come from TimeHelper.convertFormat applied to dateList, not from the raw
		// dates; the spinner is made clickable once it has an adapter.
		ArrayAdapter adapter = new ArrayAdapter(activity,
				AppUtil.getResourceLayoutId("gewara_spinner_item"),
				TimeHelper.convertFormat(activity.dateList));
		adapter.setDropDownViewResource(AppUtil
				.getResourceLayoutId("gewara_spinner_dropdown_item"));
		activity.dateSpinner.setAdapter(adapter);
		activity.dateSpinner.setClickable(true);
	}

	// Reloads edition and language choices for the selected date.
	static void showEditionAndLanguageLists(MoviePlayActivity activity) {
		// Both lists are re-read from PlayService for selectedDate, so selectedDate must be set
		// before this runs; each spinner then gets a new adapter.
		activity.languageList = activity.playService
				.getLanguageList(activity.selectedDate);
		activity.categoryList = activity.playService
				.getEdittionList(activity.selectedDate);
		ArrayAdapter editionAdapter = new ArrayAdapter(activity,
				AppUtil.getResourceLayoutId("gewara_spinner_item"),
				activity.categoryList);
		editionAdapter.setDropDownViewResource(AppUtil
				.getResourceLayoutId("gewara_spinner_dropdown_item"));
		activity.editionSpinner.setAdapter(editionAdapter);
		activity.editionSpinner.setClickable(true);
		ArrayAdapter languageAdapter = new ArrayAdapter(activity,
				AppUtil.getResourceLayoutId("gewara_spinner_item"),
				activity.languageList);
		languageAdapter.setDropDownViewResource(AppUtil
				.getResourceLayoutId("gewara_spinner_dropdown_item"));
		activity.languageSpinner.setAdapter(languageAdapter);
		activity.languageSpinner.setClickable(true);
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		if (Constant.largeScreen)
			setContentView(AppUtil.getResourceLayoutId("gewara_movie_play"));
		else
			setContentView(AppUtil
					.getResourceLayoutId("gewara_movie_play_low"));

		// PlayService is created first, because deleteAll is called on it below before the
		// open-date task starts.
		playService = new PlayService(this);
		backButton = (Button) findViewById(AppUtil.getResourceId("btn_back"));
		titleView = (TextView) findViewById(AppUtil
				.getResourceId("top_title"));
		nextButton = (Button) findViewById(AppUtil.getResourceId("btn_next"));
		nameView = (TextView) findViewById(AppUtil
				.getResourceId("movie_play_name"));
		addressView = (TextView) findViewById(AppUtil
				.getResourceId("movie_play_address"));
		listView = (ListView) findViewById(AppUtil
				.getResourceId("movie_play_list"));
		dateSpinner = (Spinner) findViewById(AppUtil.getResourceId("sp_date"));
		editionSpinner = (Spinner) findViewById(AppUtil
				.getResourceId("sp_type"));
		languageSpinner = (Spinner) findViewById(AppUtil
				.getResourceId("sp_language"));
		progressView = (ProgressView) findViewById(AppUtil
				.getResourceId("progress_view"));
		centerProgressView = (ProgressView) findViewById(AppUtil
				.getResourceId("progress_view_center"));
		backButton.setVisibility(View.GONE);
		nextButton.setText(AppUtil
				.getResourceStringId("gewara_cinema_detail"));

		nextButton.setTextColor(Color.WHITE);
		nextButton.setTextSize(15);
		// Each listener is built with this activity.
		nextButton.setOnClickListener(new CinemaDetailClickListener(this));
		listView.setOnItemClickListener(new PlayItemClickListener(this));
		dateSpinner.setOnItemSelectedListener(new DateSelectedListener(this));
		editionSpinner
				.setOnItemSelectedListener(new TypeSelectedListener(this));
		languageSpinner
				.setOnItemSelectedListener(new LanguageSelectedListener(this));
		// cityCode comes from the app session, not from the intent.
		cityCode = ((String) app.session.get("city_code"));
		Intent intent = getIntent();
		// The cinemaModel extra is required, since its id, name and address are read right away.
		cinema = ((Cinema) intent
				.getSerializableExtra("cinemaModel"));// 影院

		movieId = intent.getStringExtra("movieId");
		movieName = intent.getStringExtra("movieName");
		cinemaId = cinema.cinemaId;
		cinemaName = cinema.cinemaName;
		cinemaAddress = cinema.address;
		Double pointX = cinema.pointX;
		Double pointY = cinema.pointY;
		String logo = cinema.logo;

		nameView.setText(cinemaName);
		titleView.setText(movieName);
		addressView.setText(cinemaAddress);

		// Stored plays are cleared before GetOpenDateTask runs.
		playService.deleteAll();
		GetOpenDateTask getOpenDateTask = new GetOpenDateTask(this);
		getOpenDateTask.execute(new Void[] { null });
	}

	/**
	 * Dialog -3 is the network-error prompt, with RetryClickListener and NoOpClickListener on its
	 * buttons; other ids use the default.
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
					new RetryClickListener(this));
			builderx.setNegativeButton(
					AppUtil.getResourceStringId("gewara_cancel"),
					new NoOpClickListener(this));
			dialog = builderx.create();
			return dialog;
		default:
			return super.onCreateDialog(id);
		}

	}

	/**
	 * Back finishes the activity directly and returns true, so the default back handling does not
	 * also run.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
