/*
 * Click handler for a grid tile that posts a Message to the adapter's Handler, with its code as
 * what and the tile's AppInfo, or null, as obj.
 */
package com.torderel.torderel.ui;

import android.view.View;

import com.torderel.torderel.model.AppInfo;

class GridClickListener implements View.OnClickListener {
    final GridAdapter adapter;
    final int what;
    final AppInfo item;

    GridClickListener(GridAdapter adapter, int what, AppInfo item) {
        this.adapter = adapter;
        this.what = what;
        this.item = item;
    }

    public void onClick(View view) {
        this.adapter.handler.obtainMessage(this.what, this.item).sendToTarget();
    }
}
