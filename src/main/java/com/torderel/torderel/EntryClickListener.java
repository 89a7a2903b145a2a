/*
 * Callback that receives the AppInfo of a tapped entry row.
 */
package com.torderel.torderel;

import com.torderel.torderel.model.AppInfo;

public interface EntryClickListener {
  void onEntryClick(AppInfo info);
}
