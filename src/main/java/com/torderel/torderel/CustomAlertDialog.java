/*
 * Dialog built from one inflated layout holding a title, a message, two buttons, a list area and a
 * scroll area. The constructor inflates the layout and looks up each child view, so the setters
 * work before the dialog is shown. onCreate then installs that view and sizes the window to 85% of
 * the display width, with a height that wraps its content. Buttons keep the layout's visibility
 * until a setter makes one visible with its text and click listener.
 */
package com.torderel.torderel;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

public class CustomAlertDialog extends Dialog {

	private Context context;
	private View contentView;
	private ListView listView;
	private ScrollView scrollView;
	private ImageView iconView;
	private Button positiveButton;
	private Button negativeButton;
	private TextView titleView;

	private TextView messageView;

	public CustomAlertDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		initViews();
	}

	/**
	 * Runs from the constructor, and every setter below relies on the fields it fills.
	 */
	public void initViews() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.loading2, null);
		iconView = (ImageView) contentView.findViewById(R.id.dialog_icon);
		titleView = (TextView) contentView.findViewById(R.id.dialog_title);
		messageView = (TextView) contentView.findViewById(R.id.dialog_message);
		positiveButton = (Button) contentView.findViewById(R.id.dialog_button_positive);
		negativeButton = (Button) contentView.findViewById(R.id.dialog_button_negative);
		listView = (ListView) contentView.findViewById(R.id.dialog_list_view);
		scrollView = (ScrollView) contentView.findViewById(R.id.dialog_scroll_view);
	}
	
	/**
	 * The int is used as a string resource id for the message text. The text area is shown and the
	 * list area hidden, so the dialog shows one or the other.
	 */
	public void showMessage(int icon) {
		scrollView.setVisibility(View.VISIBLE);
		LinearLayout textView = (LinearLayout) contentView.findViewById(R.id.text_area);
		textView.setVisibility(View.VISIBLE);
		View listView = (View) contentView.findViewById(R.id.list_area);
		listView.setVisibility(View.GONE);
		messageView.setText(context.getString(icon));
	}
	
	/**
	 * Set the title according to the id which will show in TextView
	 * 
	 * @param titleId
	 *            The id of the String resource for the title
	 */
	@Override
	public void setTitle(int titleId) {
		titleView.setText(context.getString(titleId));
	}

	/**
	 * Set the title text which will show in TextView
	 * 
	 * @param title
	 *            The text of the title
	 */
	public void setTitleText(String title) {
		titleView.setText(title);
	}
		
		
	/**
	 * Calling this shows the button, with its text taken from a string resource id.
	 */
	public void setPositiveButton(int buttonText, View.OnClickListener listener) {
		positiveButton.setVisibility(View.VISIBLE);
		positiveButton.setText(context.getString(buttonText));
		positiveButton.setOnClickListener(listener);
	}

	public void setNegativeButton(int buttonText, View.OnClickListener listener) {
		negativeButton.setVisibility(View.VISIBLE);
		negativeButton.setText(context.getString(buttonText));
		negativeButton.setOnClickListener(listener);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentView);

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// For example, a display 1080 pixels wide gives a dialog width of 918.
		int width = (int) (wm.getDefaultDisplay().getWidth() * 0.85);
		// set the layout with 85% screen width and wrap_content height
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// Starts from the window's current attributes so that only width and height change.
		params.copyFrom(getWindow().getAttributes());
		params.width = width;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(params);
	}

}
