package com.torderel.torderel.util;

import android.text.style.ClickableSpan;
import android.view.View;

import com.torderel.torderel.StringsConsumer;

/**
 * A clickable piece of text that calls its listener.
 */
public class LinkClickSpan extends ClickableSpan {

	private final StringsConsumer listener;

	public LinkClickSpan(StringsConsumer listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View widget) {
		listener.accept();
	}
}
