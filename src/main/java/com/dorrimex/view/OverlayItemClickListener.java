/*
 * Click handler bound to one stub index of a CustomListOverlay; it reads that stub's detail and
 * then hides the overlay's popup.
 */
package com.dorrimex.view;

import android.view.View;

final class OverlayItemClickListener implements View.OnClickListener {
  private CustomListOverlay overlay;
  private final int index;
  
  OverlayItemClickListener(CustomListOverlay overlay, int index) {
    this.overlay = overlay;
    this.index = index;
  }
  
  public final void onClick(View v) {
    // index must be within the overlay's stubs list.
    String detail = ((MapItemStub) overlay.stubs.get(index)).detail;
    overlay.popup.setVisibility(View.INVISIBLE);
  }
}
