/*
 * Holds the views of one goods row so ItemListAdapter looks them up once per inflated view and
 * reuses them through the view's tag.
 */
package com.torderel.torderel;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class GoodsItemViewHolder {

	public GoodsItemViewHolder() {
	}

	ImageView imageView;
	TextView nameText;
	TextView priceText;
	TextView countText;
	TextView amountText;
	ImageButton deleteButton;
	ImageButton minusButton;
	ImageButton plusButton;
}
