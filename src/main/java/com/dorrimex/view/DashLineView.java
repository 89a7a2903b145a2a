package com.dorrimex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.view.View;

/**
 * The dashed vertical centre line of the seat map, 10 px wide.
 */
public class DashLineView extends View {
	private int height;
	private Paint paint = new Paint();

	public DashLineView(Context context, int height) {
		super(context);
		this.height = height;
		paint.setColor(Color.RED);
		paint.setStrokeWidth(2);
		paint.setStyle(Paint.Style.STROKE);
		paint.setPathEffect(new DashPathEffect(new float[] { 6, 4 }, 0));
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int h = getHeight() > 0 ? getHeight() : height;
		canvas.drawLine(5, 0, 5, h, paint);
	}
}
