/*
 * Holds one bank card row's views, found once at inflation and reused through the row's tag.
 */
package com.torderel.torderel;

import android.widget.ImageView;
import android.widget.TextView;

public class BankCardViewHolder {
	final BankCardAdapter adapter;
	TextView titleView;
	TextView statusView;
	TextView subtitleView;
	ImageView bankIcon;

	public BankCardViewHolder(BankCardAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
