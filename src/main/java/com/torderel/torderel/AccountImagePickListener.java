/*
 * Handles a tap in AccountEditActivity's image source dialog: it closes the dialog and starts
 * either the gallery picker or the camera for a result. Request codes 2 and 1 tell the two sources
 * apart in the activity's result handling. The camera path writes its image to the activity's
 * cropUri.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.torderel.torderel.ui.MessageDialog;
import com.torderel.torderel.util.CommonUtils;

class AccountImagePickListener implements OnItemClickListener {

	final AccountEditActivity activity;

	final MessageDialog dialog;

	AccountImagePickListener(AccountEditActivity activity, MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	/**
	 * Item 0 takes a photo into activity.cropUri with request 1. Item 1 picks from the gallery
	 * with request 2. Other items do nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int which, long id) {
		if (which == 1) {
			dialog.dismiss();
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			activity.startActivityForResult(intent, 2);
		} else if (which == 0) {
			dialog.dismiss();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.cropUri);
			intent.putExtra("return-data", true);
			// The camera intent is checked before launch, because starting an intent that no
			// installed app can handle would throw. The dialog is already dismissed whichever way
			// the check goes.
			if (CommonUtils.isIntentAvailable(activity, intent)) {
				activity.startActivityForResult(intent, 1);
			} else {
				activity.showMessage(R.string.bpe_register_camera_not_available);
			}
		}
	}
}
