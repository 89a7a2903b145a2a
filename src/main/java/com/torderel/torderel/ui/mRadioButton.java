/*
 * A CompoundButton styled as a radio button whose toggle does nothing, so taps leave its checked
 * state unchanged and it changes through setChecked instead. getId and setId keep the id in the
 * public radioId field rather than passing it to the superclass.
 */
package com.torderel.torderel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class mRadioButton extends CompoundButton {
	public int radioId;

	public mRadioButton(Context context) {
		this(context, null);
	}

	public mRadioButton(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.radioButtonStyle);
	}

	public mRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void toggle() {}

	@Override
	public int getId() {
		return this.radioId;
	}

	@Override
	public void setId(int id) {
		this.radioId = id;
	}

}
