/*
 * Draws a column of seat-row labels, one per rowHeight pixels, from the row ids of a SeatInfo
 * list.
 */
package com.dorrimex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.util.AttributeSet;
import android.view.View;

import com.dorrimex.util.Constant;
import com.dorrimex.xml.model.SeatInfo;

import java.util.List;

public class RowView extends View
{

	private Paint paint = new Paint();
	private Bitmap marker;

	public String[] mRowids;

	public int rowHeight = Constant.SEAT_THUMB_NUM;

	public RowView(Context context)
	{
		super(context);
		// Only this constructor creates the marker and sets up paint; the others leave marker null
		// and paint at its defaults.
		marker = Bitmap.createBitmap(20, 40, Bitmap.Config.ARGB_8888);
		paint.setColor(Color.BLACK);
		paint.setTextSize(15);
		paint.setAntiAlias(true);
		paint.setTextAlign(Align.CENTER);
	}

	public RowView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public RowView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		FontMetrics fm = paint.getFontMetrics();
		// setRowids must run before drawing, or mRowids is null.
		for (int i = 0; i < mRowids.length; i++)
		{
			// ascent is negative, so (rowHeight - ascent)/2 sits below mid-row; with rowHeight 40
			// and ascent -14, row 1's text baseline is 40 + 27 - 1 = 66 and the marker top 42.
			canvas.drawBitmap(marker, 0, rowHeight * i + (rowHeight - fm.ascent) / 2 - 25, paint);
			canvas.drawText(mRowids[i], 10, rowHeight * i + (rowHeight - fm.ascent) / 2 - 1, paint);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public void setRowids(List seats)
	{
		mRowids = new String[seats.size()];
		for (int i = 0; i < seats.size(); i++)
			mRowids[i] = ((SeatInfo) seats.get(i)).rowId;
	}
}
