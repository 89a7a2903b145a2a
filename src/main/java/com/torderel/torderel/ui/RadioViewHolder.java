/*
 * Holds a radio row's header text, radio button and divider; newItemView stores it as the row's
 * tag for bindView.
 */
package com.torderel.torderel.ui;

import android.view.View;
import android.widget.TextView;

class RadioViewHolder {
    TextView titleView;
    mRadioButton radioButton;
    View divider;

    final RadioListAdapter adapter;

    RadioViewHolder(RadioListAdapter radioListAdapter) {
        this.adapter = radioListAdapter;
    }
}
