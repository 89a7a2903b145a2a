/*
 * Holds the child views of one seat selection row (title, hall, time, price, count, status and two
 * images) so the row can be reused; the activity argument is ignored.
 */
package com.dorrimex.movie;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class SeatViewHolder
{
    RelativeLayout rootLayout;
    
    TextView titleText;
    TextView hallText;
    TextView timeText;
    TextView priceText;
    TextView countText;
    TextView statusText;
    
    ImageView iconImage;
    ImageView logoImage;
    
    SeatViewHolder(SelectSeatActivity activity)
    {
    }
  
}
