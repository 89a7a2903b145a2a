package com.torderel.torderel.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The guide's pager: reports each new step, and -1 when swiped on past the last page.
 */
public class PageScrollLayout extends HorizontalPager {
    private OnProgressListener scrollListener;

    public PageScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(OnProgressListener listener) {
        scrollListener = listener;
    }

    @Override
    void onPageChanged(int page) {
        if (scrollListener != null) {
            scrollListener.onStepChanged(page);
        }
    }

    @Override
    void onPastLastPage() {
        if (scrollListener != null) {
            scrollListener.onStepChanged(-1);
        }
    }
}
