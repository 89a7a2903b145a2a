/*
 * Holds the five views of one cinema list row; its constructor stores nothing.
 */
package com.dorrimex.cinema;

import android.widget.ImageView;
import android.widget.TextView;

final class CinemaItemHolder {
	ImageView logoView;
	TextView nameText;
	TextView distanceText;
	TextView scoreText;
	TextView addressText;

	CinemaItemHolder(CinemaListActivity activity) {
	}
}
