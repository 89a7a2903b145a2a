/*
 * Drives a three-step key update on the card box, with a label, progress bar and ProgressRunnable
 * ticker for each step. Step one asks the device for a value with requestBoxRandom. onBoxStatus
 * passes the value it receives to requestChallenge, which sends it to the server through
 * AuthBoxRequests. sendBoxKey and sendSyncResult each close step two and open step three.
 * callbackHandler receives the server replies. currentStep and the two fail counters are
 * package-visible, are shared with the helper classes, and decide how showUpdateFailure and
 * restartUpdate behave.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.torderel.driver.device.DeviceController;
import com.torderel.driver.device.DeviceEventListener;
import com.torderel.torderel.session.DriverSession;
import com.torderel.torderel.util.AesCipher;
import com.torderel.torderel.util.HexUtil;

public class UpdateBoxPublicKeyActivity extends BaseActivity implements View.OnClickListener {
	private DeviceController updateDriver;
	/**
	 * Checked against 1 to 3 by showUpdateFailure and against 3 or more by restartUpdate; this
	 * class itself only ever resets it to 0.
	 */
	int currentStep = 0;
	private TextView step1Text;
	private TextView step2Text;
	TextView step3Text;
	private ProgressBar progress1;
	private ProgressBar progress2;
	ProgressBar progress3;
	private ProgressRunnable progressTicker1;
	private ProgressRunnable progressTicker2;
	ProgressRunnable progressTicker3;
	int progressStep;
	Drawable errorIcon;
	LinearLayout progressLayout;
	LinearLayout detailLayout;
	private LinearLayout retryLayout;
	private Button callButton;

	/**
	 * Saved codes for a retry of the last step: restartUpdate passes keyTail as the first code and
	 * keyHead as the second.
	 */
	String keyHead;
	String keyTail;
	AQuery query;
	/**
	 * While false, onLoginComplete releases the device and closes the screen.
	 */
	boolean exitConfirmed;
	/**
	 * At 2 or more either counter adds a hint text; at 3 or more the call layout appears and the
	 * retry button dials instead of restarting.
	 */
	int pinFailCount;
	int cardFailCount;
	/**
	 * Runs the progress tickers on the main thread; onDestroy clears everything queued on it.
	 */
	Handler uiHandler = new Handler();
	Handler callbackHandler = new UpdateKeyHandler(this);
	private DeviceEventListener updateCallback = new UpdateKeyCallback(this);
	View.OnClickListener retryClickListener = new SwipeCardClickListener(this);

	/**
	 * Marks step two as finished and starts step three, then asks the server for the sync result
	 * with the two codes. The ticker is removed before its bar is hidden so no pending tick moves
	 * it again.
	 */
	void sendSyncResult(String clearCode2, String clearCode3) {
		step2Text.setTextColor(getResources().getColor(R.color.less_black));
		step2Text.setCompoundDrawablesWithIntrinsicBounds(null, null, errorIcon,
				null);
		progress2.setVisibility(View.GONE);
		uiHandler.removeCallbacks(progressTicker2);
		step3Text.setTextColor(getResources().getColor(R.color.lighter_green));
		progress3.setVisibility(View.VISIBLE);
		uiHandler.post(progressTicker3);
		AuthBoxRequests.getSyncPubKeyResult(this, callbackHandler, merchant.getSesskey(),
				DriverSession.getTerminalId(), clearCode2, clearCode3);
	}

	/**
	 * Takes one of two paths. If the flow reached step 3 and a PIN failure was counted, it retries
	 * only the final sync with the saved codes. For example, currentStep 3 with pinFailCount 1
	 * calls sendSyncResult(keyTail, keyHead). Any other state, such as currentStep 2, resets all
	 * three steps and starts again from the device request.
	 */
	private void restartUpdate() {
		progressLayout.setVisibility(View.VISIBLE);
		retryLayout.setVisibility(View.GONE);
		if (currentStep >= 3 && pinFailCount > 0) {
			sendSyncResult(this.keyTail, this.keyHead);
		} else {
			progress1.setProgress(0);
			progress1.setVisibility(View.VISIBLE);
			progress2.setProgress(0);
			progress2.setVisibility(View.GONE);
			progress3.setProgress(0);
			progress3.setVisibility(View.GONE);
			// All three tickers are dropped so a tick left from the failed run cannot advance a
			// bar that was just reset to 0.
			uiHandler.removeCallbacks(progressTicker1);
			uiHandler.removeCallbacks(progressTicker2);
			uiHandler.removeCallbacks(progressTicker3);
			step1Text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			step2Text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			step3Text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			step2Text.setTextColor(getResources().getColor(R.color.gray));
			step3Text.setTextColor(getResources().getColor(R.color.gray));
			progressStep = 0;
			currentStep = 0;
			step1Text.setTextColor(getResources().getColor(
					R.color.lighter_green));
			uiHandler.post(progressTicker1);
			requestBoxRandom();
		}
	}

	/**
	 * Converts the hex text with HexUtil and writes the resulting shorts to the device; the
	 * println echoes the raw text first.
	 */
	final void sendBoxData(String value) {
		System.out.println("data: " + value);
		short[] data = HexUtil.hexToShorts(value);
		updateDriver.sendShorts(data);
	}

	public void requestBoxRandom() {
		// Sends command index 8 to the device; step two starts in onBoxStatus, whose value is
		// forwarded as the random.
		updateDriver.sendIndex(8);
	}

	/**
	 * Stops only the bar and ticker of the step that was running, then swaps the progress layout
	 * for the retry layout. Example: cardFailCount 2 sets hint1 only; cardFailCount 3 sets hint2
	 * and shows the call layout, and also sets hint1 because 3 is greater than 1.
	 */
	public void showUpdateFailure() {
		if (currentStep == 1) {
			progress1.setVisibility(View.GONE);
			uiHandler.removeCallbacks(progressTicker1);
		} else if (currentStep == 2) {
			progress2.setVisibility(View.GONE);
			uiHandler.removeCallbacks(progressTicker2);
		} else if (currentStep == 3) {
			progress3.setVisibility(View.GONE);
			uiHandler.removeCallbacks(progressTicker3);
		}
		if (cardFailCount >= 3 || pinFailCount >= 3) {
			query.find(R.id.failTextView).text(R.string.device_update_failure_hint2);
			callButton.setText("5550-0100");
			query.find(R.id.callLayout).visible();
		}
		if (cardFailCount > 1 || pinFailCount > 1) {
			query.find(R.id.failHintView).text(R.string.device_update_failure_hint1);
		}
		progressLayout.setVisibility(View.GONE);
		retryLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Lets the base class handle the status first, then forwards the string as the challenge input
	 * for step two.
	 */
	@Override
	public void onBoxStatus(String sid) {
		super.onBoxStatus(sid);
		requestChallenge(sid);
	}

	private void requestChallenge(String random) {
		step1Text.setTextColor(getResources().getColor(R.color.less_black));
		step1Text.setCompoundDrawablesWithIntrinsicBounds(null, null, errorIcon,
				null);
		progress1.setVisibility(View.GONE);
		uiHandler.removeCallbacks(progressTicker1);
		step2Text.setTextColor(getResources().getColor(R.color.lighter_green));
		progress2.setVisibility(View.VISIBLE);
		uiHandler.post(progressTicker2);
		// The server request needs the merchant session key, so it is sent only when a merchant is
		// set.
		if (merchant != null) {
			AuthBoxRequests.syncPubKey(this, callbackHandler, merchant.getSesskey(), 
					DriverSession.getTerminalId(), random);
		}
	}

	/**
	 * Decrypts the hex reply with a fixed app key and splits the text by fixed offsets. The first
	 * two characters are skipped and dk is always "02". Characters 2 to 11 become dk2, 12 to 17
	 * become dtk, and the rest becomes dt. For example, a 30-character text gives 10, 6 and 12
	 * characters. The decrypted text must have at least 18 characters, or substring throws.
	 */
	protected void sendBoxKey(String encryptedDK2) {
		step2Text.setTextColor(getResources().getColor(R.color.less_black));
		step2Text.setCompoundDrawablesWithIntrinsicBounds(null, null, errorIcon,
				null);
		progress2.setVisibility(View.GONE);
		uiHandler.removeCallbacks(progressTicker2);
		step3Text.setTextColor(getResources().getColor(R.color.lighter_green));
		progress3.setVisibility(View.VISIBLE);
		uiHandler.post(progressTicker3);
		byte[] decrypt = AesCipher.decrypt(HexUtil.fromHex(encryptedDK2),
				"PLACEHOLDER_KEY0".getBytes());
		String data = new String(decrypt);
		String dk = "02";
		String dk2 = data.substring(2, 12);
		String dtk = data.substring(12, 18);
		String dt = data.substring(18, data.length());
		
		updateDriver.sendKeyData(dk, dk2, dtk, dt);
	}

	/**
	 * Unless the exit was confirmed, it releases the device controller and nulls it so it is not
	 * reused. It then shows the network error and closes.
	 */
	@Override
	public void onLoginComplete() {
		super.onLoginComplete();
		if (!this.exitConfirmed) {
			if (updateDriver != null) {
				updateDriver.release();
				updateDriver = null;
			}
			showMessage(R.string.boxpay_network_exception);
			finish();
		}
	}

	/**
	 * ACTION_CALL places the call directly, so the app needs the CALL_PHONE permission for the
	 * three-failure branch.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.retryButton:
			if (cardFailCount >= 3 || pinFailCount >= 3) {
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:55500100"));
				this.startActivity(callIntent);
			} else {
				restartUpdate();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Views and tickers are created before the first tick is posted, and the device controller is
	 * fetched only when none is held yet.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.box_update_public_key);
		if (updateDriver == null) {
			updateDriver = DeviceController.getInstance(updateCallback);
		}
		query = new AQuery(this);
		this.dialogShown = true;
		query.find(R.id.titleView).text(R.string.device_update_title);
		this.step1Text = (TextView) findViewById(R.id.updateHint1View);
		this.step2Text = (TextView) findViewById(R.id.updateHint2View);
		this.step3Text = (TextView) findViewById(R.id.updateHint3View);
		this.errorIcon = getResources().getDrawable(R.drawable.icon_error);

		progress1 = (ProgressBar) findViewById(R.id.progress1);
		progress2 = (ProgressBar) findViewById(R.id.progress2);
		progress3 = (ProgressBar) findViewById(R.id.progress3);
		progressTicker1 = new ProgressRunnable(this, progress1);
		progressTicker2 = new ProgressRunnable(this, progress2);
		progressTicker3 = new ProgressRunnable(this, progress3);
		progressLayout = (LinearLayout) findViewById(R.id.progressLayout);
		detailLayout = (LinearLayout) findViewById(R.id.updateHintLayout);
		retryLayout = (LinearLayout) findViewById(R.id.retryLayout);
		callButton = (Button) findViewById(R.id.callButton);

		query.find(R.id.retryButton).clicked(this);
		requestBoxRandom();
		step1Text.setTextColor(getResources().getColor(R.color.lighter_green));
		progress1.setVisibility(View.VISIBLE);
		uiHandler.post(progressTicker1);
	}

	@Override
	protected void onDestroy() {
		// A null token removes every pending ticker and message so none runs after the views are
		// gone.
		uiHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
