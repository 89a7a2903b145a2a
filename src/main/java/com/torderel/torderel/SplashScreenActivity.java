/*
 * Runs the launch screen. It calls AppAuth.detect with this process's pid and uid. If the low 16
 * bits of the result are non-zero, it shows a dialog that cannot be cancelled and offers only an
 * exit button. Otherwise a SplashTimerTask is scheduled for 600 ms later, and goToMain opens
 * MainTabActivity and finishes the splash screen.
 */
package com.torderel.torderel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.torderel.torderel.appauth.AppAuth;
import com.torderel.torderel.ui.DialogManager;
import com.torderel.torderel.ui.MessageDialog;
import com.umeng.a.a_2;

import java.util.Timer;

/**
 *  启动界面
 * */
public class SplashScreenActivity extends Activity {

	private void checkAuthAndStart() {
		int pid = android.os.Process.myPid();
		int uid = android.os.Process.myUid();
		int code = new AppAuth().detect(this, pid, uid);
		// Only bits 0 to 15 count: a result of 0x10000 passes, while 0x0001 shows the failure
		// dialog.
		if (((code & 0xffff) >> 0) != 0) {
			showAuthFailDialog();
		} else {
			new Timer().schedule(new SplashTimerTask(this), 600);
		}
	}

	final void goToMain() {
		startActivity(new Intent(SplashScreenActivity.this, MainTabActivity.class));
		finish();
	}

	private void showAuthFailDialog() {
		MessageDialog dialog = DialogManager.showDialog(this, R.string.warning, 0, R.string.app_auth_fail);
		dialog.setCanceledOnTouchOutside(false);
		dialog.hideButtons();
		dialog.setCancelable(false);
		dialog.setExtraButton(R.string.exit, new SplashExitClickListener(this));
	}

	private void configureAnalytics() {
		a_2.c(this);
		a_2.a(true);
		a_2.a((long) (60 * 1000));
		a_2.b(false);
	}

	/**
	 * Every finish, including the one in goToMain, plays this fade transition.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.fade, R.anim.hold);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		configureAnalytics();                                 //添加友盟
		overridePendingTransition(R.anim.alpha_out, R.anim.alpha_in);
		setContentView(R.layout.splash);
		checkAuthAndStart();
	}

}
