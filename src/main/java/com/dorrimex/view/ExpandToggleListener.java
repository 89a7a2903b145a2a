/*
 * Toggles an ExpandableView open or closed on each click by swapping the button's image level and
 * the content's visibility, then flipping the view's shared expanded flag.
 */
package com.dorrimex.view;

import android.view.View;

final class ExpandToggleListener implements View.OnClickListener {
  private ExpandableView expandableView;
  
  ExpandToggleListener(ExpandableView view) {
    expandableView = view;
  }
  
  public final void onClick(View v) {
    
    if (expandableView.expanded) {
      expandableView.expandButton.setImageLevel(0);
      expandableView.contentView.setVisibility(View.GONE);
    } else {
      expandableView.expandButton.setImageLevel(1);
      expandableView.contentView.setVisibility(View.VISIBLE);
    }
    expandableView.invalidate();

    // Flipped last, because the branch above has to read the old value.
    expandableView.expanded = !expandableView.expanded;
  }
}
