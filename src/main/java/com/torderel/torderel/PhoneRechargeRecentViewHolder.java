/*
 * Caches one recent-number row's text and delete-icon views, kept as the row's tag.
 */
package com.torderel.torderel;

import android.widget.ImageView;
import android.widget.TextView;

class PhoneRechargeRecentViewHolder {

    ImageView iconView;
    TextView titleView;
}
