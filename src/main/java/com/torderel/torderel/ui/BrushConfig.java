/*
 * Holds the stroke width, color and blur a brush paints with, plus a change code. The constructor
 * starts from a 2-pixel black brush with no blur, applies a preset chosen by brush type, then
 * stores the type as the change code. Each later setter that alters the width or blur sets the
 * code to 5. PainterThread.applyBrush copies these fields into its Paint.
 */
package com.torderel.torderel.ui;

import android.graphics.BlurMaskFilter;
import android.graphics.Color;

/**
 *刷子配置
 */
public class BrushConfig {
    final PainterCanvas canvas;

    public float strokeWidth;

    public int color;

    public BlurMaskFilter.Blur blurStyle;

    public int blurRadius;

    public int changeCode;

    public BrushConfig(PainterCanvas canvas, int brushType, int brushColor) {
        this.canvas = canvas;
        strokeWidth = 2.0f;
        color = Color.BLACK;
        blurStyle = null;
        blurRadius = 0;
        changeCode = 5;

        // preset
        switch (brushType) {
        case 1:
        	setWidthAndBlur(2f, brushColor, BlurMaskFilter.Blur.INNER, 10);
            break;
        case 2:
        	setWidthAndBlur(15f, brushColor, BlurMaskFilter.Blur.NORMAL, 15+3);
            break;
        case 3:
        	setWidthAndColor(20f, brushColor);
            break;
        case 4:
        	setWidthAndColor(2f, brushColor);
            break;
        case 5:
        	setColor(brushColor);
            break;
        }
        setChangeCode(brushType);
    }

    public void setStrokeWidth(float width) {
        if (strokeWidth != width) {
            setChangeCode(5);
        }
        // Widths of zero or below are stored as 1.
        strokeWidth = (width > 0.f) ? width : 1.f;
    }

    public void setWidthAndColor(float width, int color) {
        setStrokeWidth(width);
        setColor(color);
    }

    public void setWidthAndBlur(float width, int color, BlurMaskFilter.Blur blur, int blurRadius) {
        setStrokeWidth(width);
        setBlurMask(blur, blurRadius);
        setColor(color);
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Style codes map 1 to NORMAL, 2 to SOLID, 3 to OUTER and 4 to INNER; any other code clears
     * the blur.
     */
    public void setBlurStyleAndRadius(int style, int radius) {
        int tmp = 0;
        
        // The current style is turned into the same code as its ordinal plus one, because Blur
        // declares NORMAL, SOLID, OUTER and INNER in that order, and no style counts as 0. For
        // example, SOLID has ordinal 1 and gives code 2, so passing 2 with the same radius leaves
        // the change code alone.
        if (blurStyle != null) {
        	tmp = blurStyle.ordinal() + 1;
        }
        if (tmp != style || this.blurRadius != radius) {
            setChangeCode(5);
        }

        switch (style) {
        case 1:
            blurStyle = BlurMaskFilter.Blur.NORMAL;
            break;
        case 2:
            blurStyle = BlurMaskFilter.Blur.SOLID;
            break;
        case 3:
            blurStyle = BlurMaskFilter.Blur.OUTER;
            break;
        case 4:
            blurStyle = BlurMaskFilter.Blur.INNER;
            break;
        default:
            blurStyle = null;
        }

        blurRadius = radius;
    }

    public void setBlurMask(BlurMaskFilter.Blur style, int radius) {
        if (this.blurStyle != style || this.blurRadius != radius) {
            setChangeCode(5);
        }

        this.blurStyle = style;
        this.blurRadius = radius;
    }

    public void setChangeCode(int code) {
        changeCode = code;
    }
}
