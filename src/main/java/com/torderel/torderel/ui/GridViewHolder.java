/*
 * Holds a tile's icon and label views; newItemView stores it as the view's tag and bindItem reads
 * it back.
 */
package com.torderel.torderel.ui;

import android.widget.ImageView;
import android.widget.TextView;

class GridViewHolder {

    ImageView icon;
    TextView label;

    final GridAdapter adapter;

    GridViewHolder(GridAdapter adapter) {
        this.adapter = adapter;
    }
}
