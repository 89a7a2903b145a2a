/*
 * Caches the five views of one transaction list row, stored as that row view's tag.
 */
package com.torderel.torderel;

import android.widget.ImageView;
import android.widget.TextView;

public class ListItemHolder {
    ImageView icon;
    TextView title;
    TextView amount;
    TextView date;
    TextView status;
}
