/*
 * The strings it receives are ignored; each accept call opens the protocol instruction screen with
 * a fixed flags value.
 */
package com.torderel.torderel;

import android.content.Intent;

class ZhiFuBaoProtocolListener implements StringsConsumer {
	final ZhiFuBaoActivity activity;

	ZhiFuBaoProtocolListener(ZhiFuBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void accept(String... strings) {
		Intent intent = new Intent(activity, ProtocolInstructionActivity.class);
		intent.setFlags(1001053);
		activity.startActivity(intent);
	}
}
