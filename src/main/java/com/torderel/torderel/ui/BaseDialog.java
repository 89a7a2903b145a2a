/*
 * A themed dialog built from the base_dialog layout, with a title, a message area, a custom
 * content area, a list view, a two-button panel and a single submit button. Views are inflated and
 * looked up when the dialog is constructed. The setters show or fill only the parts a caller needs
 * and leave the rest as the layout defines them. When the dialog is first created, its window is
 * sized to mScreenRatio of the screen width with wrapped height.
 */
package com.torderel.torderel.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torderel.torderel.R;
import com.torderel.torderel.util.Util;

/**
 * 自定义对话框
 */
public class BaseDialog extends Dialog {

	public Context mContext;

	/**
	 * Fraction of the screen width the window takes. It is read only in onCreate, so it must be
	 * set before the dialog is first shown.
	 */
	private double mScreenRatio;

	public View mDialogView;

	public LinearLayout mContent;

	private TextView mMessage;

	private Button mSubmit;

	private ListView mListView;

	public LinearLayout mButtonPanel;

	public Button mLeftBtn;

	public Button mRightBtn;

	public TextView mTitle;

	public BaseDialog(Context context) {
		// Both constructors inflate and look up every view at once, so the setters work before
		// show.
		super(context, R.style.cusdom_dialog);
		mContext = context;
		initView();
	}

	public BaseDialog(Context context, int cusdomDialog) {
		super(context, cusdomDialog);
		mContext = context;
		initView();
	}

	/**
	 * Initial view
	 */
	public void initView() {
		mScreenRatio = 0.9d;
		// Inflated with a null parent, so the root layout attributes of base_dialog are not
		// applied. onCreate sets the window width and height instead.
		mDialogView = ((LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.base_dialog, null);
		mTitle = (TextView) mDialogView.findViewById(R.id.dialog_title);
		mContent = (LinearLayout) mDialogView.findViewById(R.id.dialog_content);
		mLeftBtn = (Button) mDialogView.findViewById(R.id.dialog_lbtn);
		mRightBtn = (Button) mDialogView.findViewById(R.id.dialog_rbtn);
		mMessage = (TextView) mDialogView.findViewById(R.id.dialog_message);
		mSubmit = (Button) mDialogView.findViewById(R.id.dialog_submit);
		mButtonPanel = (LinearLayout) mDialogView
				.findViewById(R.id.dialog_btn_layout);
		mListView = (ListView) mDialogView.findViewById(R.id.dialog_listview);
	}

	/**
	 * Set width size
	 * 
	 * @param screenRatio
	 */
	public void setScreenRatio(double screenRatio) {
		mScreenRatio = screenRatio;
	}

	/**
	 * Set title name
	 * 
	 * @param titleRes
	 */
	@Override
	public void setTitle(int titleRes) {
		// Resource id 0 leaves the current title unchanged.
		if (titleRes != 0) {
			mTitle.setText(mContext.getString(titleRes));
		}
	}

	/**
	 * Set title name
	 * 
	 * @param text
	 */
	public void setTitle(String text) {
		if (Util.checkString(text)) {
			mTitle.setText(text);
		}
	}

	public void setTitle(int titleRes, int leftDrawable) {
		if (titleRes != 0) {
			mTitle.setText(mContext.getString(titleRes));
		}
		// -1 clears any left icon, 0 leaves it as it is, and any other value is loaded as a
		// drawable resource.
		switch (leftDrawable) {
		case -1:
			mTitle.setCompoundDrawables(null, null, null, null);
			break;
		case 0:
			break;
		default:
			Drawable drawable = mContext.getResources().getDrawable(
					leftDrawable);
			// setCompoundDrawables draws nothing without bounds, so they are set from the
			// drawable's minimum size.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			mTitle.setCompoundDrawables(drawable, null, null, null);
			break;
		}

	}

	public void setTitle(String text, int leftDrawable) {
		if (Util.checkString(text)) {
			mTitle.setText(text);
		}
		switch (leftDrawable) {
		case -1:
			mTitle.setCompoundDrawables(null, null, null, null);
			break;
		case 0:
			break;
		default:
			Drawable drawable = mContext.getResources().getDrawable(
					leftDrawable);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			mTitle.setCompoundDrawables(drawable, null, null, null);
			break;
		}
	}

	/**
	 * Set the content of alignment
	 * 
	 * @param gravity
	 */
	public void setMessageGravity(int gravity) {
		mMessage.setGravity(gravity);
	}

	/**
	 * Set the content of the message
	 * 
	 * @param mess
	 */
	public void setMessage(String mess) {
		// The message view becomes visible only once text is set.
		mMessage.setVisibility(View.VISIBLE);
		mMessage.setText(mess);
	}

	/**
	 * Set the content of the message
	 * 
	 * @param message
	 */
	public void setMessage(int message) {
		mMessage.setVisibility(View.VISIBLE);
		mMessage.setText(message);
	}

	/**
	 * Add the content view
	 * 
	 * @param contentView
	 */
	public void addContent(View contentView) {
		mContent.addView(contentView);
		mContent.setVisibility(View.VISIBLE);
	}

	/**
	 * add list dialog
	 * 
	 * @param adapter
	 * @param listener
	 */
	public void setListView(ArrayAdapter<String> adapter,
			AdapterView.OnItemClickListener listener) {
		((LinearLayout) mDialogView.findViewById(R.id.dialog_layout))
				.setVisibility(View.GONE);
		((LinearLayout) mDialogView.findViewById(R.id.dialog_listview_layout))
				.setVisibility(View.VISIBLE);
		// The normal message layout was hidden and the list layout shown above. Items are
		// single-choice, and clicks go to the given listener.
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(listener);
		mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}

	/**
	 * Bottom button panel
	 */
	public void setButtonPanelVisible(View.OnClickListener lLisenter,
			View.OnClickListener rLisenter) {
		mButtonPanel.setVisibility(View.VISIBLE);
		// A null left listener falls back to dismissing the dialog. The right listener is set as
		// given, including null.
		if (lLisenter == null) {
			mLeftBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		} else {
			mLeftBtn.setOnClickListener(lLisenter);
		}
		mRightBtn.setOnClickListener(rLisenter);
	}

	/**
	 * Bottom button panel
	 */
	public void setButtonPanelVisible(int lText, View.OnClickListener lLisenter,
			int rText, View.OnClickListener rLisenter) {
		mButtonPanel.setVisibility(View.VISIBLE);
		// Text id 0 keeps the button's current label.
		if (lText != 0) {
			mLeftBtn.setText(mContext.getResources().getString(lText));
		}
		if (lLisenter == null) {
			mLeftBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		} else {
			mLeftBtn.setOnClickListener(lLisenter);
		}
		if (rText != 0) {
			mRightBtn.setText(mContext.getResources().getString(rText));
		}
		mRightBtn.setOnClickListener(rLisenter);
	}

	/**
	 * Bottom button panel
	 */
	public void setButtonPanelGone() {
		mButtonPanel.setVisibility(View.GONE);
	}

	public void setDownloadBtnVisible() {
		setButtonPanelGone();
		mSubmit.setVisibility(View.VISIBLE);
		// Disabled so the button only shows text, such as download progress, and ignores clicks.
		mSubmit.setEnabled(false);
	}

	public void setDownloadBtnText(String text) {
		mSubmit.setText(text);
	}

	public void setDownloadBtnText(int text) {
		mSubmit.setText(text);
	}

	/**
	 * Show submit button
	 */
	public void setSubmitVisible() {
		mSubmit.setVisibility(View.VISIBLE);
		// The default action just closes the dialog.
		mSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Show submit button
	 */
	public void setSubmitVisible(View.OnClickListener listener) {
		mSubmit.setVisibility(View.VISIBLE);
		mSubmit.setOnClickListener(listener);
	}

	/**
	 * Show submit button
	 */
	public void setSubmitVisible(int text, View.OnClickListener listener) {
		mSubmit.setVisibility(View.VISIBLE);
		mSubmit.setText(mContext.getString(text));
		mSubmit.setOnClickListener(listener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mDialogView);
		Display display = ((WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// Example: a 1080 px wide screen with the default 0.9 ratio gives a 972 px wide window,
		// and the height wraps the content.
		int screenWidth = display.getWidth();
		screenWidth = (int) (screenWidth * mScreenRatio);
		android.view.WindowManager.LayoutParams params = new android.view.WindowManager.LayoutParams();
		// Starting from a copy of the current attributes keeps the theme's other window settings.
		params.copyFrom(getWindow().getAttributes());
		params.width = screenWidth;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(params);
	}

}
