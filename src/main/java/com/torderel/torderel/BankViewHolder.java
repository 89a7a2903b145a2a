/*
 * Caches a bank row's logo and name views, stored as the row's tag.
 */
package com.torderel.torderel;

import android.widget.ImageView;
import android.widget.TextView;

public class BankViewHolder
{
  TextView nameView;
  ImageView logoView;
}
