/*
 * Caches the four child views of one record row, which PayRecordAdapter stores in the row's tag.
 */
package com.torderel.torderel;

import android.widget.ImageView;
import android.widget.TextView;

public class RecordViewHolder {

	ImageView icon;

	TextView title;

	TextView time;

	TextView amount;
	
}
