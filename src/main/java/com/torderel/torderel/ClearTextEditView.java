/*
 * An EditText that shows a clear icon at its right edge while it has text, has focus and is
 * enabled. Tapping that icon empties the field and an optional linked field. updateClearIcon
 * switches iconState. setCompoundDrawables keeps any right drawable as clearIcon but draws it only
 * while iconState is 1, so the icon must have been passed in once before it can appear. With
 * formatMode 1, losing focus pads the text to an amount with two decimals. Only the attribute-set
 * constructors read formatMode and attach InputFormatWatcher.
 */
package com.torderel.torderel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.torderel.torderel.util.CommonUtils;

/**
 * Class Name : ClearTextEditView
 * Class Description : 可清除EditView
 */
public class ClearTextEditView extends EditText {
    private Drawable clearIcon; //清除图标
    private Rect iconBounds; //图标位置信息
    /**
     * Records what updateClearIcon last applied, so the drawables are reset only when the state
     * changes; onTouchEvent also checks it.
     */
    private int iconState = 0; //0：图标隐藏 1：图标显示
    private Context context;
    EditText editView = this;  //本身
    private EditText relativeEdit; //与本控件关联的控件，清除本控件时，关联控件同时被清除
    /**
     * Value 1 turns on amount padding in onFocusChanged; the one-argument constructor leaves it at
     * 0.
     */
    int formatMode;
    int pointType = 2;   //为2时，只有一位小数的金额末尾补一个0


    /**
     * @Title: updateClearIcon
     * @Description: 更新清除图标
     */
    final void updateClearIcon(String str, boolean isFocused) {
        try {
            // A disabled field never shows the icon, even when it has text and focus.
            if (str.length() > 0 && isFocused && editView.isEnabled()) {
                if (iconState != 1) {
                    iconState = 1;
                    setCompoundDrawables(null, null, clearIcon, null);
                }
            } else {
                if (iconState != 0) {
                    iconState = 0;
                    setCompoundDrawables(null, null, null, null);
                }
            }
        } catch (Exception ex) {
        }
    }

    public ClearTextEditView(Context context) {
        super(context);
        this.context = context;
    }

    public ClearTextEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.iboxEditView);
        // Reads index 0 of the iboxEditView styleable and defaults to 0, which means no
        // formatting.
        formatMode = typedArray.getInt(0, 0);
        typedArray.recycle();

        addTextChangedListener(textWatcher);
    }

    public ClearTextEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.iboxEditView);
        formatMode = typedArray.getInt(0, 0);
        typedArray.recycle();

        addTextChangedListener(textWatcher);
    }

    @Override
    protected void finalize() throws Throwable {
        clearIcon = null;
        iconBounds = null;
        super.finalize();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        String text;
        // The trimmed text is captured before super runs, and that is what gets padded, so
        // surrounding spaces are dropped when the amount is rewritten.
        text = this.getText().toString().trim();
        this.updateClearIcon(text, focused);
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        try {
            // 金额格式时，失去焦点后补齐两位小数
            if (formatMode == 1 && CommonUtils.isValidString(text) && !focused) {
                // The number of digits after the point is length - pointIndex - 1: "12" becomes
                // "12.00", "12." becomes "12.00", "12.5" becomes "12.50" only when pointType is 2,
                // and "12.50" is left as it is.
                int pointIndex = text.indexOf(".");
                if (pointIndex == -1) {
                    this.setText(text + ".00");
                } else if (text.length() - pointIndex - 1 == 0) {
                    this.setText(text + "00");
                } else if (text.length() - pointIndex - 1 == 1 && pointType == 2) {
                    this.setText(text + "0");
                }
                // Puts the cursor at the end of the text after any rewrite.
                this.setSelection(this.getText().toString().length());
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            if (this.isEnabled() && null != clearIcon && iconState == 1) {
                int eventX, eventY;
                iconBounds = clearIcon.getBounds();
                eventX = (int) event.getX();
                eventY = (int) event.getY();
                // 点击位置落在右侧图标区域内时清空内容
                if (eventX >= (this.getWidth() - this.getPaddingRight() - iconBounds
                        .width())
                        && eventX <= (this.getWidth() - this.getPaddingRight())
                        && eventY >= this.getPaddingTop()
                        && eventY <= (this.getHeight() - this.getPaddingBottom())) {
                    this.setText("");
                    if (null != relativeEdit) {
                        relativeEdit.setText("");
                    }
                    // Turns the tap into a cancel before passing it to super, so the clearing tap
                    // is not handled as an ordinary touch.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
            }
        } catch (Exception ex) {

        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top,
                                     Drawable right, Drawable bottom) {
        if (right != null) {
            this.clearIcon = right;
        }
        // While the icon is hidden, the right drawable is dropped from display even if one was
        // passed, though it is still kept as clearIcon for later.
        if (iconState == 0) {
            right = null;
        }
        // PhoneRechargeActivity is told to show its contact control only when no clear icon is
        // drawn.
        if (context instanceof PhoneRechargeActivity) {
            ((PhoneRechargeActivity) context).setContactVisible(null == right);
        }
        super.setCompoundDrawables(left, top, right, bottom);
    }

    // 文本变化监听
    public TextWatcher textWatcher = new InputFormatWatcher(this);

    /**
     * @param pointType
     * @Title: setIboxTypePoint
     * @Description: 设置只有一位小数时是否补0
     */
    public void setIboxTypePoint(int pointType) {
        this.pointType = pointType;
    }

    /**
     * @param editText
     * @Title: setRelativeEditTxt
     * @Description: 设置本控件的关联控件
     */
    public void setRelativeEditTxt(EditText editText) {
        this.relativeEdit = editText;
    }
}
