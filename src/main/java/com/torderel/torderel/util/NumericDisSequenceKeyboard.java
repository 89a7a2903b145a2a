package com.torderel.torderel.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;

import com.torderel.torderel.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * On-screen PIN pad of the pay screen: its direct children are the ten digit buttons plus
 * btn_confirm and btn_delete; setShuffleFlag(true) deals the digits onto the buttons in a new
 * random order.
 */
public class NumericDisSequenceKeyboard extends GridLayout {

	public NumericDisSequenceKeyboard(Context context, AttributeSet attrs) {
		super(context, attrs);
		setColumnCount(3);
		LayoutInflater.from(context).inflate(R.layout.numericdissequencekeyboard, this, true);
	}

	public void setShuffleFlag(boolean shuffle) {
		List<String> digits = new ArrayList<String>();
		for (int i = 0; i < 10; i++) {
			digits.add(String.valueOf(i));
		}
		if (shuffle) {
			Collections.shuffle(digits);
		}
		int d = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			if (v.getId() != R.id.btn_confirm && v.getId() != R.id.btn_delete && v instanceof Button) {
				((Button) v).setText(digits.get(d++));
			}
		}
	}
}
