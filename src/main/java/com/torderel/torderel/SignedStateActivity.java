/*
 * Shows the final status of signing. It reads the RecordInfo under "payResult" and uses its count
 * as a status code to pick the message, image and button state. When the extra is missing, no
 * listener is bound and the activity is never added to AppState.activityStack. Back closes every
 * screen through finishAllActivities.
 */
package com.torderel.torderel;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torderel.torderel.model.RecordInfo;

public class SignedStateActivity extends BaseActivity {
	private TextView titleView;
	private Button actionButton;
	private TextView messageView;
	private ImageView statusImage;
	RecordInfo payResult;

	private void bindViews() {
		titleView = (TextView) findViewById(R.id.action_bar_title);
		actionButton = (Button) findViewById(R.id.statu);
		messageView = (TextView) findViewById(R.id.message_tv_param);
		statusImage = (ImageView) findViewById(R.id.statu2);
	}

	/**
	 * The title is set before the null check. A missing payResult finishes the screen and returns,
	 * so onCreate stops here.
	 */
	private void showStatus() {
		titleView.setText(R.string.open_status);
		if (payResult == null) {
			this.finish();
			return;
		}
		// 1 or 1001 means success, and 0 or 701 means waiting, which also relabels the button. Any
		// other value, for example 500, shows the failure image and hides the button.
		int status=payResult.getCount();
		if (status == 1 || status == 1001) {
			messageView.setText(R.string.open_success);
			statusImage.setImageResource(R.drawable.open_success);
		} else if (status == 0 || status == 701) {
			messageView.setText(R.string.wait_for_verify);
			actionButton.setText(R.string.wait_open);
			statusImage.setImageResource(R.drawable.open_wait);
		} else {
			messageView.setText(R.string.open_wait);
			actionButton.setVisibility(View.GONE);
			statusImage.setImageResource(R.drawable.open_false);
		}

	}

	private void bindListeners() {
		actionButton.setOnClickListener(new SignedStateNextClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signed_state);
		// Must be read before showStatus, which depends on it.
		payResult = (RecordInfo) this.getIntent().getSerializableExtra(
				"payResult");
		bindViews();
		showStatus();
		// The check is repeated because the return inside showStatus only leaves that method, not
		// onCreate.
		if (payResult == null) {
			return;
		}
		bindListeners();
		AppState.activityStack.add(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Back closes the whole signing stack; every other key gets default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishAllActivities();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
