/*
 * Runs the agreement step of signing. It sets the title, turns the action-bar next button into a
 * visible agree button and hands its click to SignedAgreementClickListener. It then adds itself to
 * AppState.activityStack.
 */
package com.torderel.torderel;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class SignedAgreementActivity extends Activity {

	private TextView titleView;


	private Button nextButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.signed_active);

		// Views must be bound before setupViews and setListeners use them.
		bindViews();
		setupViews();
		setListeners();
		AppState.activityStack.add(this);
	}

	private void bindViews() {
		titleView = (TextView) findViewById(R.id.action_bar_title);
		nextButton = (Button) findViewById(R.id.btn_action_bar_next);
	}

	private void setupViews() {
		titleView.setText(R.string.signed_agreement);
		nextButton.setVisibility(View.VISIBLE);
		nextButton.setText(R.string.agree);
	}

	final private void setListeners() {
		nextButton.setOnClickListener(new SignedAgreementClickListener(this));
	}

}
