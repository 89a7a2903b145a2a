/*
 * Builds a general dialog from the dialog layout, with an icon, a title, a scrollable message or a
 * single-choice list, and up to two buttons. Each constructor calls initView, which inflates the
 * layout once and caches its views, so the setters can shape the dialog before show(). onCreate
 * then sets that view as the content and sizes the window to 85% of the display width with wrapped
 * height.
 */
package com.torderel.torderel;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

public class CustomDialog extends Dialog {

	private View mDialogView;
	private TextView mTile;
	private TextView mMessage;
	private Button mLeftBtn;
	private Button mRightBtn;
	private ImageView mImage;
	private ListView mListView;
	private ScrollView mScrollView;
	 private Context mContext;
	
	protected CustomDialog(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	protected CustomDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = context;
		initView();
	}

	public CustomDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		initView();
	}

	public void initView(){
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mDialogView = inflater.inflate(R.layout.dialog, null);
		mImage = (ImageView) mDialogView.findViewById(R.id.dialog_icon);
		mTile = (TextView) mDialogView.findViewById(R.id.dialog_title);
		mMessage = (TextView) mDialogView.findViewById(R.id.dialog_message);
		// The positive button field is bound to dialog_btnright and the negative one to
		// dialog_btnleft, so setPositiveButton drives the view with the right-hand id.
		mLeftBtn = (Button) mDialogView.findViewById(R.id.dialog_btnright);
		mRightBtn = (Button) mDialogView.findViewById(R.id.dialog_btnleft);
		mListView = (ListView) mDialogView.findViewById(R.id.dialog_listview);
		mScrollView = (ScrollView)mDialogView.findViewById(R.id.scrollView);
	}
	
	public void setDialogIcon(int resId){
	    mImage.setImageResource(resId);
	}
	
	@Override
	public void setTitle(int resId) {
		mTile.setText(mContext.getString(resId));
	}

	public void setTitle(String title) {
		mTile.setText(title);
	}

	/**
	 * Both message overloads show the scroll view, the content panel and the divider, and hide
	 * dialog_padding before setting the text.
	 */
	public void setMessage(int resId) {
		mScrollView.setVisibility(View.VISIBLE);
		((LinearLayout) mDialogView.findViewById(R.id.contentPanel))
				.setVisibility(View.VISIBLE);
		((LinearLayout) mDialogView.findViewById(R.id.dialog_line))
		 		.setVisibility(View.VISIBLE);
		 mDialogView.findViewById(R.id.dialog_padding)
	     .setVisibility(View.GONE);
		mMessage.setText(mContext.getString(resId));
	}

	public void setMessage(String mess) {
		mScrollView.setVisibility(View.VISIBLE);
		((LinearLayout) mDialogView.findViewById(R.id.contentPanel))
				.setVisibility(View.VISIBLE);
		((LinearLayout) mDialogView.findViewById(R.id.dialog_line))
		.setVisibility(View.VISIBLE);
		mDialogView.findViewById(R.id.dialog_padding)
		.setVisibility(View.GONE);
		mMessage.setText(mess);
	}
	
	/**
	 * List mode shows the content panel and the list and allows one checked row. It also hides
	 * dialog_padding and the whole button row, so buttons set earlier or later stay hidden.
	 */
	public void setListView(ArrayAdapter<String> adapter,AdapterView.OnItemClickListener listener){
		((LinearLayout) mDialogView.findViewById(R.id.contentPanel))
				.setVisibility(View.VISIBLE);
		mListView.setVisibility(View.VISIBLE);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(listener);
		mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);  
		 mDialogView.findViewById(R.id.dialog_padding)
	     .setVisibility(View.GONE);
		 mDialogView.findViewById(R.id.btn_layout)
		 .setVisibility(View.GONE); 
		 
	}

	/**
	 * Shows the button with the label the layout gives it; the overload taking a resource id also
	 * replaces that label.
	 */
	public void setPositiveButton(android.view.View.OnClickListener listener) {
		mLeftBtn.setVisibility(View.VISIBLE);
		mLeftBtn.setOnClickListener(listener);
	}
	
	public void setPositiveButton(int resId,android.view.View.OnClickListener listener) {
		mLeftBtn.setVisibility(View.VISIBLE);
		mLeftBtn.setText(mContext.getString(resId));
		mLeftBtn.setOnClickListener(listener);
	}
	
	/**
	 * Centers the button row and gives the positive button wrap-content size, replacing whatever
	 * layout params it had from the XML.
	 */
	public void setPositiveButtonCenter(){
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		((LinearLayout) mDialogView.findViewById(R.id.btn_layout)).setGravity(Gravity.CENTER_HORIZONTAL);
		mLeftBtn.setLayoutParams(param);
	}
	
	public void setNegativeButton(android.view.View.OnClickListener listener) {
		mRightBtn.setVisibility(View.VISIBLE);
		mRightBtn.setOnClickListener(listener);
	}

	public void setNegativeButton(int resId,android.view.View.OnClickListener listener) {
		mRightBtn.setVisibility(View.VISIBLE);
		mRightBtn.setText(mContext.getString(resId));
		mRightBtn.setOnClickListener(listener);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mDialogView);
		// The width is 85% of the default display width, truncated to an int, so a 1080-pixel
		// display gives 918.
		WindowManager m = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = m.getDefaultDisplay();
		int width  = display.getWidth();
		width = (int)(width*0.85);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(getWindow().getAttributes());
		lp.width = width;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(lp);
	}
 
}
