/*
 * Wraps a PopupWindow so subclasses only supply a content view and a width. The constructor
 * installs an OutsideTouchListener that dismisses the window on outside touches. showWithWidth
 * refuses to run until setContentView has stored a view, then applies the background, size and
 * touch settings; it does not put the window on screen itself.
 */
package com.torderel.torderel.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class BasePopup {
    protected Context context;
    protected View contentView;
    protected WindowManager windowManager;
    protected PopupWindow popupWindow;
    protected Drawable background = null;

    public BasePopup(Context context) {
        this.context = context;

        popupWindow = new PopupWindow(context);

        OutsideTouchListener listener = new OutsideTouchListener(this);

        popupWindow.setTouchInterceptor(listener);

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Width is in pixels or a LayoutParams constant, and the height always wraps the content.
     */
    protected void showWithWidth(int width) {
        if (contentView == null) {
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }

        // An empty BitmapDrawable stands in when no background was chosen, so the window always
        // has a background drawable.
        if (background == null) {
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        } else {
            popupWindow.setBackgroundDrawable(background);
        }

        popupWindow.setWidth(width);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Outside touchability is what lets the touch interceptor receive ACTION_OUTSIDE events,
        // and focusability lets the window take key input.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(contentView);
    }

    public void setContentView(View root) {
        contentView = root;
        popupWindow.setContentView(contentView);
    }
}
