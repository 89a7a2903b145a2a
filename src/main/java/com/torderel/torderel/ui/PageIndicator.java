package com.torderel.torderel.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One dot per page, the current page's dot filled dark. Type 2 draws on a light background (home
 * grid), any other type on a dark one.
 */
public class PageIndicator extends View {
    private int pages;
    private int current;
    private int type;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;

    public PageIndicator(Context context, int pages, int type) {
        super(context);
        this.pages = pages;
        this.type = type;
        radius = 4 * context.getResources().getDisplayMetrics().density;
        spacing = 4 * radius;
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 4 * context.getResources().getDisplayMetrics().density;
        spacing = 4 * radius;
    }

    public void initView() {
        current = 0;
        redraw();
    }

    public void setPages(int pages) {
        this.pages = pages;
        if (current >= pages) {
            current = 0;
        }
    }

    public void setCurrentPage(int page) {
        if (page >= 0 && page < pages) {
            current = page;
            invalidate();
        }
    }

    public void redraw() {
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) (pages * spacing) + getPaddingLeft() + getPaddingRight();
        int h = (int) (spacing) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = (getWidth() - pages * spacing) / 2 + spacing / 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < pages; i++) {
            if (type == 2) {
                paint.setColor(i == current ? Color.rgb(0x33, 0x33, 0x33) : Color.rgb(0xBB, 0xBB, 0xBB));
            } else {
                paint.setColor(i == current ? Color.WHITE : Color.rgb(0x77, 0x77, 0x77));
            }
            canvas.drawCircle(x + i * spacing, y, radius, paint);
        }
    }
}
