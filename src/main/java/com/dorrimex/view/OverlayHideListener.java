/*
 * Click handler that hides the overlay's popup with INVISIBLE, so the popup keeps its layout
 * space.
 */
package com.dorrimex.view;

import android.view.View;

final class OverlayHideListener implements View.OnClickListener {
  private CustomListOverlay overlay;
  
  OverlayHideListener(CustomListOverlay overlay) {
    this.overlay = overlay;
  }
  
  public final void onClick(View v) {
    overlay.popup.setVisibility(View.INVISIBLE);
  }
}
