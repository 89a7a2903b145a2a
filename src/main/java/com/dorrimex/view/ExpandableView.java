/*
 * Builds a vertical block whose first child is a clickable header with an icon, title and expand
 * button, and whose later child is a content view added through addContentView. A click on the
 * header goes to an ExpandToggleListener built with this view, and the package-visible
 * contentView, expanded and expandButton fields are the state such a listener can reach.
 */
package com.dorrimex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrimex.util.AppUtil;

public class ExpandableView extends LinearLayout
{
	// content view
	View contentView;

	// state of this view
	boolean expanded = false;

	// header view
	private RelativeLayout header;

	// ui component in header view
	private TextView title;

	// ui component in header view
	private ImageView icon;

	// ui component in header view
	ImageView expandButton;

	// context
	private Context context;

	// inflater
	private LayoutInflater inflater;

	public ExpandableView(Context context, AttributeSet att)
	{
		super(context, att);
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		header = (RelativeLayout) inflater.inflate(AppUtil
				.getResourceLayoutId("gewara_expand_item"), null);
		addView(header);

		title = (TextView) header.findViewById(AppUtil
				.getResourceId("expand_item_title"));
		icon = (ImageView) header.findViewById(AppUtil
				.getResourceId("expand_item_icon"));
		expandButton = (ImageView) header.findViewById(AppUtil
				.getResourceId("expand_item_expand"));

		header.setOnClickListener(new ExpandToggleListener(this));
	}

	// add content view
	public void addContentView(View contentView)
	{
		// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; the view goes after the
		// header, and contentView keeps only the latest one added.
		super.addView(contentView, -1, -2);

		this.contentView = contentView;

		// fade in animation
		Animation animation = AnimationUtils.loadAnimation(context,
				android.R.anim.fade_in);
		this.contentView.setAnimation(animation);

		// Requests a redraw so the fade-in set above can start.
		invalidate();
	}

	// set header views
	public void setViewRes(int iconRes, int titleRes, int bgRes, int exapndRes)
	{
		header.setBackgroundResource(bgRes);
		icon.setImageResource(iconRes);
		title.setText(titleRes);
		expandButton.setImageResource(exapndRes);
	}
}
