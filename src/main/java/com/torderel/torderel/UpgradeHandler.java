/*
 * Handles ListenerUpgradeService's upgrade messages through a weak reference, dropping them once
 * the service is collected. Each handled message sets AppState.goodsCountA to 1. A what of 1 or 2
 * calls notifyUpgrade, and any other value calls resetUpgradeFlags.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class UpgradeHandler extends Handler {

	private WeakReference<ListenerUpgradeService> serviceRef;

	public UpgradeHandler(ListenerUpgradeService service) {
		serviceRef = new WeakReference<ListenerUpgradeService>(service);
	}

	@Override
	public void handleMessage(Message msg) {

		if (null != serviceRef && null != serviceRef.get()) {

			ListenerUpgradeService service = serviceRef.get();

			AppState.goodsCountA = 1;
			switch (msg.what) {
				case 1:
				case 2:
					service.notifyUpgrade();
					break;

				default:
					service.resetUpgradeFlags();
					break;
			}
		}
	}
}
