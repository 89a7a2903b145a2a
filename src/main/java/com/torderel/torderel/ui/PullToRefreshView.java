package com.torderel.torderel.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torderel.torderel.R;

/**
 * A ListView under the pull_to_refresh_header. Pulling the list down from its top reveals the header;
 * released beyond the header's height it calls the ActionCallback, and onRefreshComplete hides it again.
 */
public class PullToRefreshView extends LinearLayout {
    private static final int DONE = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;

    private final View header;
    private final ImageView arrowView;
    private final View progressBar;
    private final TextView tipsView;
    private final TextView lastUpdatedView;
    private final ListView listView;
    private final int headerHeight;
    private final int touchSlop;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private HeaderScrollRunnable scrollTask;
    private ActionCallback refreshListener;
    private int state = DONE;
    private int headerScroll;
    private float startY;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this, false);
        headerHeight = header.getLayoutParams().height;
        arrowView = (ImageView) header.findViewById(R.id.head_arrowImageView);
        progressBar = header.findViewById(R.id.head_progressBar);
        tipsView = (TextView) header.findViewById(R.id.head_tipsTextView);
        lastUpdatedView = (TextView) header.findViewById(R.id.head_lastUpdatedTextView);
        addView(header);
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setHeaderScroll(headerHeight);
        setState(DONE);
    }

    public ListView getListView() {
        return listView;
    }

    public void setLastUpdateTxt(String text) {
        lastUpdatedView.setText(text);
    }

    public void setOnRefreshListener(ActionCallback listener) {
        refreshListener = listener;
    }

    public void onRefreshComplete() {
        setState(DONE);
        smoothScrollTo(headerHeight);
    }

    public void resetHeader() {
        if (scrollTask != null) {
            scrollTask.stop();
        }
        setState(DONE);
        setHeaderScroll(headerHeight);
    }

    /** Hides the given number of header pixels above the list (0 = header fully shown). */
    void setHeaderScroll(int y) {
        headerScroll = y;
        LayoutParams lp = (LayoutParams) header.getLayoutParams();
        lp.topMargin = -y;
        header.setLayoutParams(lp);
    }

    private void smoothScrollTo(int target) {
        if (scrollTask != null) {
            scrollTask.stop();
        }
        scrollTask = new HeaderScrollRunnable(this, handler, headerScroll, target);
        handler.post(scrollTask);
    }

    private void setState(int newState) {
        state = newState;
        arrowView.setVisibility(newState == REFRESHING ? View.GONE : View.VISIBLE);
        arrowView.setRotation(newState == RELEASE ? 180 : 0);
        progressBar.setVisibility(newState == REFRESHING ? View.VISIBLE : View.GONE);
        tipsView.setText(newState == REFRESHING ? R.string.loading
                : newState == RELEASE ? R.string.pull_to_refresh_release : R.string.pull_to_refresh_pull);
    }

    private boolean listAtTop() {
        return listView.getChildCount() == 0
                || (listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            startY = ev.getY();
            return false;
        }
        return ev.getAction() == MotionEvent.ACTION_MOVE && state != REFRESHING
                && ev.getY() - startY > touchSlop && listAtTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state == REFRESHING) {
            return true;
        }
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            startY = ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            int pulled = (int) Math.max(0, (ev.getY() - startY) / 2);
            setHeaderScroll(headerHeight - pulled);
            int next = pulled >= headerHeight ? RELEASE : PULL;
            if (next != state) {
                setState(next);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (state == RELEASE) {
                setState(REFRESHING);
                smoothScrollTo(0);
                if (refreshListener != null) {
                    refreshListener.onConfirm();
                }
            } else {
                setState(DONE);
                smoothScrollTo(headerHeight);
            }
            break;
        }
        return true;
    }
}
