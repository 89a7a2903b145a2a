/*
 * Wraps an inflated progress layout and exposes setText for its text view.
 */
package com.dorrimex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrimex.util.AppUtil;

public class ProgressView extends LinearLayout
{

	private LinearLayout root;

	private TextView textView;

	private LayoutInflater inflater;

	public ProgressView(Context context)
	{
		super(context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The layout is inflated with no parent, then added as the only child.
		root = (LinearLayout) inflater.inflate(AppUtil
				.getResourceLayoutId("gewara_progress_view"), null);
		addView(root);

		initTextView();
	}

	public ProgressView(Context context, AttributeSet att)
	{
		super(context, att);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		root = (LinearLayout) inflater.inflate(AppUtil
				.getResourceLayoutId("gewara_progress_view"), null);
		addView(root);

		// Only the XML constructor centres its content.
		setGravity(Gravity.CENTER);
		initTextView();
	}

	private void initTextView()
	{
		// Both constructors call this after inflating root, so setText can rely on textView.
		textView = (TextView) root.findViewById(AppUtil
				.getResourceId("progress_view_text"));

	}

	public void setText(int textResourceId)
	{
		textView.setText(textResourceId);
	}

	public void setText(String text)
	{
		textView.setText(text);
	}

}
