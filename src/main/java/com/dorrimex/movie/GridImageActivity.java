/*
 * Shows a movie's pictures in a grid, taking the picture list from the MovieDetailFeed stored in
 * the session under "movieDetailFeed". That session entry has to be set before this activity
 * starts, since onCreate reads its detail and picture list directly. The back key finishes the
 * activity.
 */
package com.dorrimex.movie;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.dorrimex.BaseActivity;
import com.dorrimex.adapter.ImageLoader;
import com.dorrimex.util.AppUtil;
import com.dorrimex.xml.model.MovieDetailFeed;

import java.util.List;

public class GridImageActivity extends BaseActivity {
	private Button backButton, nextButton;
	private TextView titleView;
	private GridView gridView;

	ImageLoader imageLoader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppUtil.getResourceLayoutId("gewara_grid_image"));

		imageLoader = new ImageLoader(this);

		backButton = (Button) findViewById(AppUtil.getResourceId("btn_back"));
		titleView = (TextView) findViewById(AppUtil.getResourceId("top_title"));
		nextButton = (Button) findViewById(AppUtil.getResourceId("btn_next"));
		gridView = (GridView) findViewById(AppUtil.getResourceId("gridView"));

		// Both header buttons are hidden but still get listeners: a GridImageCloseListener on back
		// and a GridImageNoOpClickListener on next.
		backButton.setVisibility(View.INVISIBLE);
		titleView.setText(AppUtil
				.getResourceStringId("gewara_top_title_stills"));
		backButton.setOnClickListener(new GridImageCloseListener(this));

		nextButton.setVisibility(View.INVISIBLE);
		nextButton.setOnClickListener(new GridImageNoOpClickListener(this));

		MovieDetailFeed feed = (MovieDetailFeed) app.session
				.get("movieDetailFeed");
		List picList = feed.getMovieDetail().pictureList;

		this.gridView.setAdapter(new PictureGridAdapter(this, this, picList));
	}

	/**
	 * The back key finishes the activity and reports the event as consumed; other keys get the
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retvalue;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			retvalue = true;
		} else {
			retvalue = super.onKeyDown(keyCode, event);
		}
		return retvalue;
	}

}
