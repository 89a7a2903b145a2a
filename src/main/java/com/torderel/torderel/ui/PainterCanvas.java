package com.torderel.torderel.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The signature surface: touches draw into PainterThread's bitmap, which the thread paints onto the
 * surface; each finished stroke is kept as the undo snapshot and counted in historyCount.
 */
public class PainterCanvas extends SurfaceView implements SurfaceHolder.Callback {
    int historyCount;
    PaintCallback paintCallback;
    private PainterThread thread;
    private final BrushConfig brush;
    private boolean changed;

    public PainterCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        brush = new BrushConfig(this, 4, Color.BLACK);
        thread = newThread(null);
    }

    private PainterThread newThread(Bitmap bitmap) {
        PainterThread t = new PainterThread(this, getHolder());
        t.initHistory();
        t.applyBrush(brush);
        if (bitmap != null) {
            t.setBitmap(bitmap, false);
            t.setImageMode();
        }
        return t;
    }

    public void setPresetSize(float size) {
        brush.setStrokeWidth(size);
        thread.applyBrush(brush);
    }

    public void setPainterCanvasDrawListener(PaintCallback callback) {
        paintCallback = callback;
    }

    public PainterThread getThread() {
        return thread;
    }

    public Bitmap getBitmap() {
        return thread.getBitmap();
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public void saveToFile(String path) throws FileNotFoundException {
        FileOutputStream out = new FileOutputStream(path);
        try {
            getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            try {
                out.close();
            } catch (IOException e) {
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0 && thread.getBitmap() == null) {
            thread.setBitmap(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888), true);
            thread.setImageMode();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (thread.getBitmap() == null) {
            return false;
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            if (historyCount == 0 && paintCallback != null) {
                paintCallback.onStateReset();
            }
            thread.drawTo((int) event.getX(), (int) event.getY());
            break;
        case MotionEvent.ACTION_MOVE:
            for (int i = 0; i < event.getHistorySize(); i++) {
                thread.drawTo((int) event.getHistoricalX(i), (int) event.getHistoricalY(i));
            }
            thread.drawTo((int) event.getX(), (int) event.getY());
            break;
        case MotionEvent.ACTION_UP:
            thread.drawTo((int) event.getX(), (int) event.getY());
            thread.saveHistory();
            changed = true;
            break;
        }
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (thread.getState() == Thread.State.TERMINATED) {
            thread = newThread(thread.getBitmap());
        }
        thread.startDrawing();
        if (thread.getState() == Thread.State.NEW) {
            thread.start();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        thread.stopDrawing();
        try {
            thread.join();
        } catch (InterruptedException e) {
        }
    }
}
