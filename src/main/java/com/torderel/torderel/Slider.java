/*
 * Implements a two-position slide switch whose button moves one button width between position 0
 * and position 1. onInterceptTouchEvent records the down point, marks pressed when it lands on the
 * button, and takes over the gesture once horizontal travel passes the threshold. On ACTION_UP,
 * onTouchEvent moves the button toward the side the finger went, using animateTo. animateTo clears
 * canSlide and attaches SliderAnimationListener. The label listeners and that animation listener
 * are built with this view and work on its package-private fields.
 */
package com.torderel.torderel;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

class Slider extends FrameLayout {
	private float downX;
	private float downY;
	private boolean pressed;
	int position;
	Button slideButton;
	private int touchSlop;
	private TextView leftLabel;
	private TextView rightLabel;
	SelectionCallback callback;
	private Context context;
	private Rect buttonRect;

	/**
	 * Holds 0 while idle and 1 once a horizontal drag has passed the threshold; it is reset on up
	 * or cancel.
	 */
	private int dragState = 0;
	int minPosition = 0;
	int maxPosition = 1;
	boolean canSlide = true;
	private FrameLayout contentView;
	private VelocityTracker velocityTracker;


	public Slider(Context con, AttributeSet attrs) {
		super(con, attrs);
		context = con;
		initView();
	}

	public Slider(Context context) {
		super(context);
		this.context = context;
		initView();
	}



	private void initView() {
		buttonRect = new Rect();
		pressed = false;
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		position = 0;
		// Inflated without a parent, then added as this frame's child at the end of initView.
		contentView = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.slide_select_input_view, null);
		slideButton = (Button) contentView.findViewById(R.id.slide_select_button);
		slideButton.setClickable(false);
		slideButton.setFocusable(false);
		leftLabel = (TextView) contentView.findViewById(R.id.slide_left_label);
		rightLabel = (TextView) contentView.findViewById(R.id.slide_right_label);
		bindListeners();
		this.addView(contentView);
	}

	private View.OnClickListener leftClickListener = new SliderPrevClickListener(this);

	private View.OnClickListener rightClickListener = new SliderNextClickListener(this);

	private Animation.AnimationListener animationListener = new SliderAnimationListener(this);

	/**
	 * Offsets are pixels relative to the button's laid-out place: 0 to w moves from position 0 to
	 * 1, and w to 0 moves back. Fill-after keeps the button at the end point, because the
	 * animation does not move its layout.
	 */
	final void animateTo(int start, int end) {
		TranslateAnimation animation = new TranslateAnimation(start, end, 0.0F, 0.0F);
		animation.setDuration(140L);
		animation.setFillEnabled(true);
		animation.setFillAfter(true);
		animation.setAnimationListener(animationListener);
		slideButton.startAnimation(animation);
		canSlide = false;
		slideButton.invalidate();
	}

	private void bindListeners() {
		leftLabel.setOnClickListener(leftClickListener);
		rightLabel.setOnClickListener(rightClickListener);
	}


	public void setCallback(SelectionCallback callback) {
		this.callback = callback;
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int top = slideButton.getTop();
		boolean isDrag = false;
		int action = ev.getAction();
		// Once a drag has been taken over, further moves are intercepted without inspection.
		if (action != MotionEvent.ACTION_MOVE || dragState == 0) {
			switch (action) {
				case MotionEvent.ACTION_DOWN:
					downX = ev.getX();
					downY = ev.getY();
					// Finds the button's left edge from position: with width 100 and position 1,
					// the button spans 100 to 200 in x. The down point must fall strictly inside
					// that span and within the button's vertical bounds.
					int buttonPos = position * slideButton.getWidth();
					if (downX > buttonPos && downX < buttonPos + slideButton.getWidth() && downY > top && downY < top + slideButton.getHeight()) {
						pressed = true;
					}
					break;
				case MotionEvent.ACTION_MOVE:
					// Sets the threshold to 6 px here, replacing the scaled slop read in initView.
					// For example, a move from x=50 to x=57 (delta 7) starts a drag.
					touchSlop = 6;
					float curX = ev.getX();
					int delta = (int) Math.abs(curX - downX);
					isDrag = delta > touchSlop;
					if (isDrag) {
						dragState = 1;
					}
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					dragState = 0;
					break;
			}
			if (dragState == 0) {
				return false;
			} else {
				return true;
			}
		}

		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);

		int action = ev.getAction();
		slideButton.getHitRect(buttonRect);
		switch (action) {
			case MotionEvent.ACTION_UP:
				velocityTracker.computeCurrentVelocity(1000);
				if (pressed && canSlide) {
					pressed = false;
					// position only ever changes within 0..1. Java evaluates the arguments left to
					// right, so at position 0 with width 100 this calls animateTo(0, 100) and
					// leaves position at 1.
					if (ev.getX() > downX && position < 1) {
						animateTo(position * slideButton.getWidth(), ++position * slideButton.getWidth());
					} else if (ev.getX() < downX && position > 0) {
						animateTo(position * slideButton.getWidth(), --position * slideButton.getWidth());
					}
				}

				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				dragState = 0;
				break;
			case MotionEvent.ACTION_CANCEL:
				dragState = 0;
				break;
		}
		return true;
	}

}
