/*
 * Holds one app entry's image button and its name label together.
 */
package com.torderel.torderel.ui;

import android.widget.ImageButton;
import android.widget.TextView;

public class AppItem {
	ImageButton mAppIBtn;
	TextView mAppName;
}
