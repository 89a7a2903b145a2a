package com.torderel.torderel.model;

import android.content.Context;
import android.content.Intent;

/**
 * Shares the visiting card as text (the share link, then the QR image URL) through the apps that
 * take ACTION_SEND, such as SMS or chat.
 */
public class CardSender {

	public void send(Context context, String shareUrl, String imageUrl) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, shareUrl + " " + imageUrl);
		Intent chooser = Intent.createChooser(intent, null);
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
}
