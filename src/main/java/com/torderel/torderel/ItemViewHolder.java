/*
 * Holds the child views of one card row, kept as the row's tag by CardListAdapter.
 */
package com.torderel.torderel;

import android.widget.ImageView;
import android.widget.TextView;

public class ItemViewHolder {
	TextView valueView;
    TextView titleView;
    ImageView iconView;
    TextView emptyView;
}
