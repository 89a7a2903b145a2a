/*
 * Holds the icon and the two text views of an entry row for reuse.
 */
package com.torderel.torderel;

import android.widget.ImageView;
import android.widget.TextView;

public class EntryViewHolder {
  ImageView icon;
  TextView name;
  TextView description;
}
