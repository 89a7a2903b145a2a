package com.torderel.torderel.barcode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * The scanner's frame: a square in the middle of the preview, with the candidate points zxing
 * reports while it looks for a code.
 */
public final class ViewfinderViewQR extends View {

    private final Paint paint = new Paint();
    private final List<ResultPoint> possibleResultPoints = new ArrayList<ResultPoint>();

    public ViewfinderViewQR(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public synchronized void addPossibleResultPoint(ResultPoint point) {
        possibleResultPoints.add(point);
        postInvalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int size = Math.min(getWidth(), getHeight()) * 3 / 4;
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.GREEN);
        canvas.drawRect(left, top, left + size, top + size, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.YELLOW);
        for (ResultPoint point : possibleResultPoints) {
            canvas.drawCircle(point.getX(), point.getY(), 6, paint);
        }
        possibleResultPoints.clear();
    }
}
