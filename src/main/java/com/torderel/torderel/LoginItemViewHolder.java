/*
 * Caches a login row's title and remove-icon views so getView looks them up only once.
 */
package com.torderel.torderel;

import android.widget.ImageView;
import android.widget.TextView;

class LoginItemViewHolder {

	final LoginActivity activity;
	TextView titleView;
	ImageView iconView;

	LoginItemViewHolder(LoginActivity activity) {
		this.activity = activity;
	}
}
