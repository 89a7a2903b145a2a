/*
 * Holds a row's title and subtitle views in the row tag so they are looked up only once.
 */
package com.torderel.torderel.app.supertransfer;

import android.widget.TextView;

public class PayeeFavouriteViewHolder {

    TextView titleView;

    TextView subtitleView;

}
