/*
 * Shows a text message in the dialog_gameinfo layout, with its own background, in a window 70% as
 * wide as the display. The view is inflated at construction, so setMessage works before show().
 */
package com.torderel.torderel;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

class GameInfoDialog extends Dialog {

	private View mDialogView;
	private TextView mTextViewMess;
	 private Context mContext;
	
	protected GameInfoDialog(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public GameInfoDialog(Context context, int theme) {
		super(context,theme);
		mContext = context;
		initView();
	}

	public void initView(){
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mDialogView = inflater.inflate(R.layout.dialog_gameinfo, null);
		mDialogView.setBackgroundResource(R.drawable.bg_dialog_gameinfo);
		mTextViewMess = (TextView) mDialogView.findViewById(R.id.dialog_game_mess);
	}
	
	/**
	 * Despite the parameter name, the argument is the text itself and is set as is.
	 */
	public void setMessage(String resId) {
		mTextViewMess.setText(resId);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mDialogView);
		WindowManager m = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = m.getDefaultDisplay();
		// A 1080-pixel display gives a 756-pixel window; the height is left as copied from the
		// window's attributes.
		int width  = display.getWidth();
		width = (int)(width*0.7);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(getWindow().getAttributes());
		lp.width = width;
		getWindow().setAttributes(lp);
	}
 
}
