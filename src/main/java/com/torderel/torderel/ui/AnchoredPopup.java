/*
 * Shows a popup built from popup_anchored next to an anchor view, and caller-supplied views go
 * into its inner container. The constructor builds the view tree and passes it to the inherited
 * content setup, and addContentView fills it. showAtAnchor first calls the inherited
 * showWithWidth, then measures the root. It then works out a screen position from the anchor's
 * on-screen bounds and shows the inherited popupWindow there.
 */
package com.torderel.torderel.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torderel.torderel.R;

public class AnchoredPopup extends BasePopup {
	private View rootView;
	private LayoutInflater inflater;
	private int arrowOffset;
	private ViewGroup contentContainer;
	private int cachedWidth = 0;

	public AnchoredPopup(Context context) {
		super(context);

		this.inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		this.rootView = ((ViewGroup) this.inflater.inflate(R.layout.popup_anchored, null));
		this.contentContainer = ((ViewGroup) this.rootView.findViewById(R.id.popup2_container));

		this.rootView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		setContentView(this.rootView);

		this.arrowOffset = 4;
	}

	public void addContentView(View view) {
		this.contentContainer.addView(view);
	}

	public void showAtAnchor(View anchor, int minWidth) {

		showWithWidth(minWidth);

		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		Rect rectDest = new Rect(location[0], location[1], location[0] + anchor.getWidth(),
				location[1] + anchor.getHeight());

		this.rootView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int windowHeight = this.rootView.getMeasuredHeight();
        // The width is measured only on the first call and reused after that, so content added
        // later does not change the horizontal placement.
        if(this.cachedWidth == 0) {
            this.cachedWidth = this.rootView.getMeasuredWidth();
        }
		int screenWidth = this.windowManager.getDefaultDisplay().getWidth();
		int x, y;
		// Example: on a 720 px screen, an anchor at left 600 and 100 wide with a 300 px popup
		// gives 900 > 720. So x = 600 - 200 = 400, and the popup's right edge lines up with the
		// anchor's at 700; a negative result is clamped to 0.
		if (rectDest.left + this.cachedWidth > screenWidth) {
			x = rectDest.left - (this.cachedWidth - anchor.getWidth());
			if (x < 0) {
				x = 0;
			}
		} else {
			if (anchor.getWidth() < minWidth) {
				// Centers a span minWidth wide on the anchor, e.g. centerX 150 and minWidth 200
				// give x = 50.
				x = rectDest.centerX() - minWidth / 2;
			} else {
				x = rectDest.left;
			}
		}

		if (rectDest.top > rectDest.bottom) {
			if (windowHeight > rectDest.top) {
				y = 15;
			} else {
				y = rectDest.top - windowHeight;
			}
		} else {
			// The popup's top edge is placed at the anchor's bottom edge.
			y = rectDest.bottom;
		}

		this.popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
	}
}
