/*
 * Caches a payer row's title and subtitle views in the row tag so they are looked up once.
 */
package com.torderel.torderel.app.supertransfer;

import android.widget.TextView;

public class PayerFavouriteViewHolder {

    TextView titleView;

    TextView subtitleView;

}
