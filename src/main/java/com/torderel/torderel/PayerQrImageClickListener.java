/*
 * Enlarges the payer QR code when clicked. If the activity holds a QR bitmap, a StatusDialog shows
 * a filtered copy scaled to 180 by 180 dp, converted to pixels for the screen density. With no
 * bitmap, the click does nothing.
 */
package com.torderel.torderel;

import android.graphics.Bitmap;
import android.view.View;

import com.torderel.torderel.util.CommonUtils;

class PayerQrImageClickListener implements View.OnClickListener {
	
	final QrTransOrderInfoPayerActivity activity;

	PayerQrImageClickListener(QrTransOrderInfoPayerActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		if(activity.qrBitmap !=null){
			StatusDialog dlg = new StatusDialog(activity);
			dlg.showMessage(R.string.loading_bigimage);
			dlg.setBitmap(Bitmap.createScaledBitmap(
					activity.qrBitmap,
					CommonUtils.dpToPx(activity, 180),
					CommonUtils.dpToPx(activity, 180),
					true
			));
			dlg.setTitle(R.string.title_activity_show_bigimage);
			dlg.show();
		}
	}

}
