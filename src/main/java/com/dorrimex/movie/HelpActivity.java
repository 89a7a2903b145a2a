/*
 * Displays the booking help layout with its header title set to the help string and both header
 * buttons set to GONE, so they take no space in the header.
 */
package com.dorrimex.movie;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorrimex.BaseActivity;
import com.dorrimex.util.AppUtil;

public class HelpActivity extends BaseActivity {

	private Button backButton, nextButton;

	private TextView titleView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppUtil.getResourceLayoutId("gewara_help"));

		backButton = (Button) findViewById(AppUtil.getResourceId("btn_back"));
		backButton.setVisibility(View.GONE);
		titleView = (TextView) findViewById(AppUtil.getResourceId("top_title"));
		nextButton = (Button) findViewById(AppUtil.getResourceId("btn_next"));
		nextButton.setVisibility(View.GONE);

		titleView.setText(AppUtil
				.getResourceStringId("gewara_more_book_help"));
	}
}
