package com.dorrimex.more;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Plain field holder for one order row's views.
 */
final class OrderViewHolder
{
    TextView orderNoText;
    TextView movieNameText;
    TextView cinemaNameText;
    TextView playItemText;
    TextView seatText;
    TextView mobileText;
    TextView statusText;
    TextView checkPassText;

    LinearLayout buttonLayout;
    RelativeLayout statusLayout;
    RelativeLayout checkPassLayout;

    ImageButton confirmButton;
    ImageButton cancelButton;

    OrderViewHolder(MoreOrderActivity activity)
    {
    }
}
