/*
 * View holder for a province row, holding its arrow image and name label.
 */
package com.dorrimex.more;

import android.widget.ImageView;
import android.widget.TextView;

final class ProvinceViewHolder {
		ProvinceViewHolder(CitySettingAdapter adapter) {
			super();
		}
		
		ImageView arrowImage;
		TextView nameText;
	}
