package com.torderel.torderel;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Watches the audio jack for the card reader (a headset with a microphone): keeps
 * AppState.isDebugMode (reader plugged) and tells the screens through the
 * "com.torderel.torderel.authibox" broadcast, int extra "msg" 1 plugged / 0 pulled out.
 */
public class ListenerBroadcastService extends Service {

	private final BroadcastReceiver plugReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			boolean plugged = intent.getIntExtra("state", 0) == 1
					&& intent.getIntExtra("microphone", 0) == 1;
			AppState.isDebugMode = plugged;
			Intent box = new Intent(Consts.AUTHACTION).setPackage(getPackageName());
			sendBroadcast(box.putExtra("msg", plugged ? 1 : 0));
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(plugReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(plugReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
