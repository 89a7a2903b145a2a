/*
 * Runs the signature step of signing. A PainterCanvas with a preset size of 3.5 collects the
 * drawing and reports to a listener built with this activity. signFile names sign_img.jpg in the
 * app directory and is deleted when the screen is destroyed. The next button and the clear button
 * each get their own listener built with this activity.
 */
package com.torderel.torderel;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torderel.torderel.ui.PainterCanvas;
import com.torderel.torderel.util.StorageUtils;

import java.io.File;

public class SignedNameActivity extends BaseActivity {

	private TextView titleView;

	TextView hintView;
	PainterCanvas signCanvas;
	Button clearButton;
	File signFile;

	private Button nextButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signed_name);
		
		nextButton = (Button) findViewById(R.id.btn_action_bar_next);
		nextButton.setVisibility(View.VISIBLE);
		nextButton.setText(R.string.open_boxpay_card);
		nextButton.setOnClickListener(nextListener);
		
		hintView = (TextView) findViewById(R.id.hint_text_view1);
		signCanvas = (PainterCanvas) findViewById(R.id.sign_view);
		clearButton = (Button) findViewById(R.id.clear_button);
		clearButton.setOnClickListener(new SignedNameConfirmListener(this));

		signCanvas.setPresetSize(3.5f);

		signFile = new File(StorageUtils.getAppDir(this), "sign_img.jpg");

		titleView = (TextView) findViewById(R.id.action_bar_title);
		titleView.setText(R.string.signature);

		signCanvas.setPainterCanvasDrawListener(new SignedNameSignatureListener(this));
		AppState.activityStack.add(this);
	}
	/**
	 * Created when the activity is constructed, so it already exists when onCreate attaches it to
	 * the next button.
	 */
	private View.OnClickListener nextListener = new ClearSignatureListener(this);
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the signature image along with the screen; delete simply returns false if the
		// file was never written.
		signFile.delete();
	}
}
