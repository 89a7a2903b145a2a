/*
 * Holds the child views of one card row so a recycled row can skip findViewById.
 */
package com.torderel.torderel;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CardViewHolder {
  ImageView icon;
  TextView title;
  ImageView arrow;
  RelativeLayout container;
  View divider;
}
