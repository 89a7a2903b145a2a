/*
 * Thread that owns the drawing bitmap and repeatedly renders to the surface. Strokes go into the
 * bitmap through drawTo, while run locks the surface canvas and shows the bitmap, a guide line or
 * nothing, depending on the draw mode. saveHistory and clearCanvas keep pixel copies in an
 * UndoState and report the owner's history count through its PaintCallback. run waits for
 * setBitmap and loops only while the startDrawing flag is set, and initHistory must precede undo,
 * saveHistory and clearCanvas.
 */
package com.torderel.torderel.ui;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.SurfaceHolder;

import java.nio.ByteBuffer;

/**
 * 处理用户绘画的线程
 */

public class PainterThread extends Thread {

    final PainterCanvas painter;
    /**
     * Volatile so that a change made on another thread is seen by the run loop.
     */
    private volatile boolean running;
    private int drawMode;
    private SurfaceHolder surfaceHolder;
    private Bitmap bitmap;
    private Canvas bufferCanvas;
    private Paint paint;
    private UndoState history;
    private float strokeWidth;
    private int backgroundColor;
    /**
     * Holds the last drawn point; -1 means the next drawTo starts a new stroke.
     */
    private int lastX;
    private int lastY;

    public PainterThread(PainterCanvas painterCanvas, SurfaceHolder surfaceHolder2) {
        painter = painterCanvas;
        surfaceHolder = surfaceHolder2;

        strokeWidth = 2.0f;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.rgb(0, 0, 0));
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        backgroundColor = Color.WHITE;

        lastX = -1;
        lastY = -1;
    }

    /**
     * Polls every 100 ms until setBitmap has supplied a bitmap; an interrupt is printed and
     * polling continues.
     */
    private void waitForBitmap() {
        while (bitmap == null) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies all pixel bytes (rowBytes times height) into a new array, then increments the owner's
     * history count and reports it.
     */
    private byte[] copyBitmapBytes() {
        byte[] saved = new byte[bitmap.getRowBytes() * bitmap.getHeight()];
        ByteBuffer bb = ByteBuffer.wrap(saved);
        bitmap.copyPixelsToBuffer(bb);

        painter.historyCount++;
        painter.paintCallback.onSizeChanged(painter.historyCount);
        return saved;
    }

    /**
     * If a snapshot exists and undoApplied is false, undoBuffer is pointed at that same snapshot
     * array. undoApplied ends up false in every case.
     */
    public void undo() {
        lastX = -1;
        lastY = -1;

        if (history.snapshot != null && !history.undoApplied) {
            history.undoBuffer = history.snapshot;
        }

        history.undoApplied = false;
    }

    /**
     * A new stroke begins with a dot whose diameter equals the stroke width. Later points draw a
     * segment from the previous point, and a point equal to the previous one is skipped.
     */
    public void drawTo(int x, int y) {
        if (lastX > 0) {
            // Avoid duplicated points
            if (lastX - x == 0 && lastY - y == 0) {
                return;
            }

            bufferCanvas.drawLine(x, y, lastX, lastY, paint);
        } else {
            bufferCanvas.drawCircle(x, y, strokeWidth * 0.5f, paint);
        }

        lastX = x;
        lastY = y;
    }

    /**
     * The drawing canvas wraps the given bitmap, so drawTo paints straight into it. With
     * clearCanvas true, the bitmap is first filled with the background color.
     */
    public void setBitmap(Bitmap bitmap, boolean clearCanvas) {
        this.bitmap = bitmap;

        if (clearCanvas) {
            this.bitmap.eraseColor(backgroundColor);
        }

        bufferCanvas = new Canvas(this.bitmap);
    }

    public void applyBrush(BrushConfig config) {
        paint.setColor(config.color);
        strokeWidth = config.strokeWidth;
        paint.setStrokeWidth(config.strokeWidth);

        // A blur filter is used only with a style and a positive radius; otherwise any earlier
        // filter is removed.
        if (config.blurStyle != null && config.blurRadius > 0) {
            paint.setMaskFilter(new BlurMaskFilter(config.blurRadius, config.blurStyle));
        } else {
            paint.setMaskFilter(null);
        }
    }

    public void saveHistory() {
        history.snapshot = copyBitmapBytes();
        // Resetting the last point makes the next point start a new stroke instead of joining the
        // previous one.
        lastX = -1;
        lastY = -1;
    }

    public void clearCanvas() {
        bitmap.eraseColor(backgroundColor);
        history.undoBuffer = null;
        history.snapshot = null;

        painter.historyCount = 0;
        painter.paintCallback.onSizeChanged(painter.historyCount);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void startDrawing() {
        running = true;
    }

    public void stopDrawing() {
        running = false;
    }

    public void setIdleMode() {
        drawMode = 0;
    }

    public void setImageMode() {
        drawMode = 1;
    }

    public void setLineMode() {
        drawMode = 2;
    }

    public boolean isIdleMode() {
        return drawMode == 0;
    }

    public boolean isImageMode() {
        return drawMode == 1;
    }

    public boolean isRunning() {
        return running;
    }

    public void initHistory() {
        history = new UndoState(this);
    }

    @Override
    public void run() {
        waitForBitmap();

        // Each pass locks the canvas, draws for the current mode while holding the surface
        // holder's lock, and posts the canvas in finally. lockCanvas can return null, so drawing
        // and posting happen only when there is a canvas.
        while (isRunning()) {
            Canvas c = null;
            try {
                c = surfaceHolder.lockCanvas();
                synchronized (surfaceHolder) {
                    switch (drawMode) {
                    case 0:
                        break;
                    case 1:
                        if (c != null) {
                            c.drawBitmap(bitmap, 0, 0, null);
                        }
                        break;
                    case 2:
                        if (c != null) {
                            c.drawColor(backgroundColor);

                            c.drawLine(50, bitmap.getHeight() / 100 * 35, bitmap.getWidth() - 50, bitmap.getHeight() / 100 * 35, paint);
                        }
                        break;
                    }
                }
            } finally {
                if (c != null) {
                    surfaceHolder.unlockCanvasAndPost(c);
                }

                // In idle mode each pass sleeps 100 ms, so the loop does not post frames at full
                // speed.
                if (isIdleMode()) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }
    }

}
