/*
 * Root tab screen whose radio buttons switch a TabHost among activity tabs. Button visibility
 * follows the "is_login" preference and is refreshed on every onResume. The login-state button
 * opens LoginActivity for result instead of switching tabs, and a 77001 result sets
 * AppState.hasUpdate. On create, media volume is raised to its maximum; on destroy, it is lowered
 * by the same step count, kept in AppState.goodsIndex. A static instance lets updateMoreIcon be
 * called without a reference to the activity.
 */
package com.torderel.torderel;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.torderel.torderel.ui.MessageDialog;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.AppPreferences;
import com.torderel.torderel.util.StorageUtil;

import java.io.File;
import java.io.IOException;

public class MainTabActivity extends TabActivity implements
		RadioGroup.OnCheckedChangeListener {

	private RadioGroup tabGroup;

	private Intent homeIntent;
	private Intent accountIntent, loginIntent, moreIntent, transactionIntent,
			messagesIntent;
	private TabHost tabHost;

	private RadioButton accountButton, loginStateButton, consumeLogButton,
			homeButton;

	/**
	 * Builds a tab whose indicator uses the label string and drawable, with the given intent as
	 * its content.
	 */
	private TabHost.TabSpec createTab(String tabTag, int labelRes,
			int drawableId, Intent intent) {
		return tabHost.newTabSpec(tabTag)
				.setIndicator(getString(labelRes),
						getResources().getDrawable(drawableId)).setContent(
						intent);
	}

	/**
	 * Set in initViews. updateMoreIcon dereferences it, so it works only after onCreate has run.
	 */
	private static Activity instance;
	private AudioManager audioManager;
	
	public MessageDialog exitDialog;
	
	/**
	 * Type 1 shows the highlighted More drawable, and any other value shows the default. Bounds
	 * are set explicitly because setCompoundDrawables draws the drawable with the bounds it
	 * already has.
	 */
	public static void updateMoreIcon(int iconType) {
		RadioButton moreBtn = (RadioButton) instance
				.findViewById(R.id.tab_menu_more);
		Drawable draw = null;
		switch (iconType) {
		case 1:
			draw = instance.getResources().getDrawable(
					R.drawable.tab_more_btn_bg_a);
			draw.setBounds(0, 0, draw.getMinimumWidth(), draw
					.getMinimumHeight());
			moreBtn.setCompoundDrawables(null, draw, null, null);
			break;
		default:
			draw = instance.getResources().getDrawable(
					R.drawable.tab_more_btn_bg_default);
			draw.setBounds(0, 0, draw.getMinimumWidth(), draw
					.getMinimumHeight());
			moreBtn.setCompoundDrawables(null, draw, null, null);
			break;
		}
	}

	private void initViews() {
		// The layout must be set before any findViewById below.
		setContentView(R.layout.main_tab_group_layout);
		instance = this;

		handler = new TabHandler(this);
		tabGroup = (RadioGroup) findViewById(R.id.main_tab_group);
		tabGroup.setOnCheckedChangeListener(this);
		tabHost = this.getTabHost();
		consumeLogButton = (RadioButton) findViewById(R.id.tab_menu_consume_log);
		accountButton = (RadioButton) findViewById(R.id.tab_menu_account_manage);
		loginStateButton = (RadioButton) findViewById(R.id.tab_menu_login_state);
		homeButton = (RadioButton) findViewById(R.id.tab_menu_home);
	}

	/**
	 * When logged in, shows the consume-log and account buttons and hides the login button;
	 * otherwise the reverse. It then makes sure a visible button is checked. The More icon is
	 * highlighted only when UPGRADE_FLG_HASUPGRADE is 1 and AppState.goodsCountA is 1.
	 */
	private void updateLoginState() {
		SharedPreferences p = AppPreferences.getPreferences(this);
		if ("TRUE".equals(p.getString("is_login", ""))) {
			consumeLogButton.setVisibility(View.VISIBLE);
			accountButton.setVisibility(View.VISIBLE);
			loginStateButton.setVisibility(View.GONE);
		} else {
			consumeLogButton.setVisibility(View.GONE);
			accountButton.setVisibility(View.GONE);
			loginStateButton.setVisibility(View.VISIBLE);
		}
		checkHomeChecked();
		if (p.getInt("UPGRADE_FLG_HASUPGRADE", 0) == 1
				&& AppState.goodsCountA == 1) {
			updateMoreIcon(1);
		} else {
			updateMoreIcon(0);
		}
	}

	/**
	 * Counts only visible checked buttons. After logout with the account tab checked, that button
	 * is hidden, so home gets checked. Any exception, such as a child that is not a RadioButton,
	 * also checks home.
	 */
	private void checkHomeChecked() {
		try {
			boolean hasChildChecked = false;
			for (int i = 0; i < tabGroup.getChildCount(); i++) {
				hasChildChecked = (tabGroup.getChildAt(i).getVisibility() == View.VISIBLE && ((RadioButton) tabGroup
						.getChildAt(i)).isChecked()) || hasChildChecked;
			}

			if (!hasChildChecked) {
				homeButton.setChecked(true);
			}
		} catch (Exception e) {
			homeButton.setChecked(true);
			AppLog.error("MainTabActivity", e.toString());
		}
	}

	private void createIntents() {
		homeIntent = new Intent(this, HomeActivity.class);
		messagesIntent = new Intent(this, MessagesActivity.class);
		transactionIntent = new Intent(this, TransactionRecordsActiviy.class);
		accountIntent = new Intent(this, AccountManageActivity.class);
		loginIntent = new Intent(this, LoginActivity.class);
		moreIntent = new Intent(this, MoreActivity.class);
	}

	/**
	 * Tags must match those in onCheckedChanged. No button switches to tab_tag_login; the login
	 * button starts LoginActivity instead.
	 */
	private void addTabs() {
		tabHost.addTab(createTab("tab_tag_home",
				R.string.tab_home_title, R.drawable.tab_home_btn_bg, homeIntent));
		tabHost.addTab(createTab("tab_tag_consume_log",
				R.string.tab_consume_log_title, R.drawable.tab_score_btn_bg,
				transactionIntent));
		tabHost.addTab(createTab("tab_tag_account_manage",
				R.string.tab_account_manage_title,
				R.drawable.tab_account_btn_bg, accountIntent));
		tabHost.addTab(createTab("tab_tag_notification",
				R.string.tab_friend_title, R.drawable.tab_message_btn_bg,
				messagesIntent));
		tabHost.addTab(createTab("tab_tag_more", R.string.tab_more_title,
				R.drawable.tab_more_btn_bg, moreIntent));
		tabHost.addTab(createTab("tab_tag_login",
				R.string.tab_login_state_title, R.drawable.tab_home_btn_bg,
				loginIntent));
	}
	
	private void showExitDialog() {
		MessageDialog dialog = new MessageDialog(this);
		dialog.setMessageRes(R.string.exit_message);
		dialog.setButtonListeners(new ExitCancelListener(this, dialog), new ExitConfirmListener(this, dialog));
		dialog.show();
	}

	/**
	 * An IOException from StorageUtil.getAppDir is swallowed, and the result of delete is not
	 * checked.
	 */
	final void deleteUserImage() {
		try {
			File file = new File(StorageUtil.getAppDir(this), "userimg.jpg");
			file.delete();
		} catch (IOException e) {}
	}
				
	/**
	 * Stores the maximum and current media volume in AppState and raises the volume by their
	 * difference, one step per loop. For example, with a maximum of 15 and a current volume of 6,
	 * goodsIndex is 9 and nine raise steps run.
	 */
	private void raiseVolume() {
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		AppState.gasPaymentIndex = audioManager

				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int curVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		AppState.gameRechargeIndex = curVolume;
		AppState.goodsIndex = AppState.gasPaymentIndex
				- AppState.gameRechargeIndex;

		for (int i = 0; i < AppState.goodsIndex; i++) {
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_VIBRATE);
		}
	}

	/**
	 * Lowers by the goodsIndex count saved in raiseVolume, whatever the volume is now.
	 */
	private void restoreVolume() {
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		for (int i = 0; i < AppState.goodsIndex; i++) {
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_VIBRATE);
		}
	}
	
	private Handler handler;
	
	public Handler getHandler() {
		return handler;
	}
	

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled = false;

		// Only the first down event of Back opens the exit dialog. Repeats and up events go to the
		// superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			showExitDialog();
			handled = true; // 表示按下了后退键
		} else {
			handled = super.dispatchKeyEvent(event);
		}

		return handled;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on resultCode alone, so any child returning 77001 sets hasUpdate, whatever the
		// request code.
		switch (resultCode) {
		case 77001:
			AppState.hasUpdate = true;
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.tab_menu_home:
			tabHost.setCurrentTabByTag("tab_tag_home");
			break;
		 case R.id.tab_menu_consume_log:
		 	tabHost.setCurrentTabByTag("tab_tag_consume_log");
		 	break;
		 case R.id.tab_menu_account_manage:
		 	tabHost.setCurrentTabByTag("tab_tag_account_manage");
			break;
		 case R.id.tab_menu_notifiaction:
		 	tabHost.setCurrentTabByTag("tab_tag_notification");
		 	break;
		 case R.id.tab_menu_more:
		 	tabHost.setCurrentTabByTag("tab_tag_more");
		 	break;
		 // Checking this button opens LoginActivity for result. onResume later moves the check
		 // back to home.
		 case R.id.tab_menu_login_state:
		 	startActivityForResult(new Intent(this, LoginActivity.class),
		 			77001);
		 	break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		createIntents();
		addTabs();
		raiseVolume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		restoreVolume();
	}

	@Override
	protected void onResume() {
		// The timeout flag is removed as soon as it is seen, so the consume-log tab is selected
		// only once per flag.
		SharedPreferences sp = this.getSharedPreferences("SuperTransferTimeoutFlag", Context.MODE_PRIVATE);
		if(sp.getBoolean("timeoutFlag", false)){
			sp.edit().remove("timeoutFlag").commit();
			consumeLogButton.setChecked(true);
		}
		
		// Checking home fires onCheckedChanged, which switches the TabHost to the home tab.
		if (loginStateButton.isChecked()) {
			homeButton.setChecked(true);
		}

		updateLoginState();
		// super.onResume runs after the tab state has been updated.
		super.onResume();
	}
	
}
