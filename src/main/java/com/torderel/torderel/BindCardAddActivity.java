/*
 * Reads a card through a device controller as the first step of binding a new card. onCreate
 * builds the handler and registers BindCardBoxReceiver for the box auth broadcast. It then posts a
 * start message: 11100 in debug mode on page 1, otherwise 800. The receiver posts 800 or 801 to
 * the same handler. Methods such as startReading, showCardInfo, onAuthFailed and onDeviceError
 * update the status dialog or finish the screen. onPause unregisters the receiver and stops the
 * reader.
 */
package com.torderel.torderel;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torderel.driver.response.BluetoothDriver;
import com.torderel.driver.device.DeviceController;
import com.torderel.driver.device.DeviceEventListener;
import com.torderel.torderel.util.DialogHelper;

import java.util.Timer;
import java.util.TimerTask;

public class BindCardAddActivity extends BaseActivity
{
	/**
	 * Null until startReading gets it from DeviceController, so onPause checks it before stopping.
	 */
	private DeviceController cardReader;

	private StatusDialog statusDialog; // 进度显示框。

	Handler bindCardHandler;

	private BluetoothDriver boxCardInfo; // 刷卡器读取的卡信息。

	private BindCardBoxReceiver bindCardReceiver;

	EditText cardNoInput;
	private Button nextButton;

	private TextView titleView;

	private View.OnClickListener clickListener = new BindCardAddSubmitListener(
			BindCardAddActivity.this);

	private DeviceEventListener driverListener = new BindCardAddDriverCallback(
			BindCardAddActivity.this);

	final void onAuthFailed()
	{
		dismissProgress();
		DialogHelper.showToast(BindCardAddActivity.this, R.string.device_authentication_fails);

		// Clearing debug mode and the page index sends the next startDetection down the 800 path.
		AppState.isDebugMode = false;
		AppState.pageIndex = 0;
		cardReader.stop();
		finish();
	}

	void showCardFetchError(Message msg)
	{
		dismissProgress();
		String message = (String) msg.obj;
		DialogHelper.showToastWithFallback(this, message, R.string.net_card_fetch_error);
		finish();
	}

	final void onDeviceError()
	{
		dismissProgress();
		DialogHelper.showToast(BindCardAddActivity.this, R.string.device_error_retry);
		finish();
	}

	/**
	 * msg.obj must be a BluetoothDriver. The input shows the head, six asterisks and the tail, so
	 * head "1234" and tail "5678" give "1234******5678". After the success dialog, 11101 is sent
	 * one second later.
	 */
	void showCardInfo(Message msg)
	{
		boxCardInfo = (BluetoothDriver) msg.obj;
		String title = boxCardInfo.getCardNumberHead() + "******" + boxCardInfo.getCardNumberTail();
		cardNoInput.setText(title);

		statusDialog.setImageResource2(R.drawable.ibox_read_success);
		statusDialog.showMessage(R.string.session_retrieved);
		showStatusDialog();
		delayedSend(11101);
	}

	/**
	 * Splits a fixed 18-character string into its first 12 and last 6 characters and sends them as
	 * the first two arguments of sendCardCommand, with 1 as the third.
	 */
	final void writeDefaultKey()
	{
		String temp = "000000000000000000";
		String key3Des = temp.substring(0, 12);
		String iv3Des = temp.substring(12, 18);
		cardReader.sendCardCommand(key3Des, iv3Des, 1);
	}

	/**
	 * A new Timer fires once after 1000 ms, runs the task on the timer's own thread and then
	 * cancels itself so that thread ends.
	 */
	private void delayedSend(int what)
	{
		final DelayedMessageTask task = new DelayedMessageTask(this, what);
		final Timer timer = new Timer();
		timer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				task.run();
				timer.cancel();
			}
		}, 1000); // 延时1s执行。
	}

	/**
	 * The listener comes from the activity passed in, not necessarily from this one.
	 */
	final void startReading(BindCardAddActivity bindCardAddActivity)
	{
		statusDialog.setImageResource2(R.drawable.ibox_connect);
		statusDialog.showMessage(R.string.reading_session);
		showStatusDialog();
		cardReader = DeviceController.getInstance(bindCardAddActivity.driverListener);
	}

	private void showStatusDialog()
	{
		if (!statusDialog.isShowing())
		{
			statusDialog.show();
		}
	}

	/**
	 * The toast is shown after finish, with this activity as its context.
	 */
	final void finishWithHint()
	{
		dismissProgress();
		finish();
		DialogHelper.showToast(BindCardAddActivity.this, R.string.open_gprs_please);
	}

	private void bindListeners()
	{
		nextButton.setOnClickListener(clickListener);
	}

	private void findViews()
	{
		titleView = (TextView) findViewById(R.id.tv_at_title);
		cardNoInput = (EditText) findViewById(R.id.et_cbn_debit_card_number);
		nextButton = (Button) findViewById(R.id.bt_cbn_next_step);
	}

	private void init()
	{
		// The handler is created before the receiver is registered, because the receiver posts to
		// bindCardHandler and would otherwise find it null.
		bindCardHandler = new BindCardAddHandler(this);
		titleView.setText(R.string.title_bind_credit_card);
		registerBoxReceiver();

		// Created before startDetection because startReading and showCardInfo use statusDialog
		// without a null check.
		statusDialog = new StatusDialog(BindCardAddActivity.this);
		startDetection();
	}

	final void startDetection()
	{
		if (AppState.isDebugMode && AppState.pageIndex == 1)
		{
			Message msg = bindCardHandler.obtainMessage();
			msg.what = 11100;
			bindCardHandler.sendMessage(msg);
		}
		else
		{
			Message msg = bindCardHandler.obtainMessage();
			msg.what = 800;
			bindCardHandler.sendMessage(msg);
		}

	}

	private void registerBoxReceiver()
	{
		bindCardReceiver = new BindCardBoxReceiver(BindCardAddActivity.this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.torderel.torderel.authibox");
		registerReceiver(bindCardReceiver, filter);
	}

	/**
	 * Closes the status dialog, when it is showing, before the base progress dialog.
	 */
	@Override
	public void dismissProgress()
	{
		if (statusDialog != null && statusDialog.isShowing())
		{
			statusDialog.dismiss();
		}
		super.dismissProgress();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_card_add);
		findViews();
		init();
		bindListeners();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Registers again only after onPause has unregistered the receiver and cleared the field.
		if (bindCardReceiver == null)
		{
			registerBoxReceiver();
		}
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();
		// Nulling the field keeps a later onPause from unregistering twice; registration happens
		// in init and again in onResume.
		if (bindCardReceiver != null)
		{
			unregisterReceiver(bindCardReceiver);
			bindCardReceiver = null;
		}
		if (cardReader != null)
		{
			cardReader.stop();
		}
	}
}
