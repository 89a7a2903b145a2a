/*
 * Ties one row's AppInfo to a click and passes it to the adapter's listener. The listener field is
 * read when the click happens, not when this object is created.
 */
package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.model.AppInfo;

class EntryItemClickListener implements View.OnClickListener {
  final EntryListAdapter adapter;
  final AppInfo item;

  EntryItemClickListener(EntryListAdapter adapter, AppInfo item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override public void onClick(View v) {
    adapter.listener.onEntryClick(item);
  }
}
