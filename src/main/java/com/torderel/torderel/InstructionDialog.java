/*
 * Shows a dialog with a title, a web page and two buttons, and keeps the agree button disabled
 * until the page has loaded and a countdown of about five seconds has run. The constructor
 * inflates the layout through initView, setWebView starts the load, and onCreate attaches the view
 * and sizes the window. The inner webViewClient drives the rest: when the page finishes it hides
 * the loading animation, shows the button panel and starts MyCount, whose ticks and finish update
 * the left button. A load error dismisses the dialog and calls loadfail on the listener given to
 * setWebLoadListener.
 */
package com.torderel.torderel;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class InstructionDialog extends Dialog {
	private Context mContext;
	private LinearLayout mPanel;
	private Button mLeftBtn;
	private Button mRightBtn;
	private WebView mWebView;
	private TextView mTitle;
	private ImageView mSplashLoading;
	private ProgressDialog mProgressDialog;
	private View mDialogView;
	/**
	 * Receives loadfail when the web view reports a load error.
	 */
	private webLoadListener mWebLoadListener;

	protected InstructionDialog(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	protected InstructionDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = context;
		initView();
	}

	public InstructionDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		initView();
	}

	/**
	 * Runs from every constructor, so the view tree exists before setters are called; it is only
	 * attached to the window in onCreate. The left button starts disabled and is enabled only by
	 * MyCount.onFinish.
	 */
	public void initView() {
		mDialogView = ((LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.dialog_instruction, null);
		mPanel = (LinearLayout) mDialogView
				.findViewById(R.id.transfer_button_panel);
		mTitle = (TextView) mDialogView
				.findViewById(R.id.transfer_instruction_title);
		mWebView = (WebView) mDialogView.findViewById(R.id.wv_transfer_instruction);
		mLeftBtn = (Button) mDialogView
				.findViewById(R.id.transfer_agree);
		mLeftBtn.setEnabled(false);
		mRightBtn = (Button) mDialogView
				.findViewById(R.id.transfer_disagree);
		mSplashLoading = (ImageView) mDialogView
				.findViewById(R.id.instruction_splash_loading);
		mSplashLoading.setVisibility(View.VISIBLE);
		(new Handler()).postDelayed(new Runnable() {
			@Override
			public void run() {
				// The animation is started from a post 50 ms later rather than inline; any
				// exception, such as a ClassCastException when the drawable is not an
				// AnimationDrawable, is ignored.
				try {
				((AnimationDrawable) mSplashLoading.getDrawable()).start();
				} catch (Exception ex) {
				}
			}
		}, 50);
	}

	public void setDialogTitle(int resource) {
		mTitle.setText(resource);
	}

	/**
	 * Caching is turned off so each call fetches the page again, and the inner client is installed
	 * before loadUrl so the finish and error callbacks reach this dialog.
	 */
	public void setWebView(String url){		
		mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		mWebView.setWebViewClient(new webViewClient());
		mWebView.loadUrl(url);
	}

	/**
	 * Keeps the button's layout text; clicks have no effect until the countdown enables the
	 * button.
	 */
	public void setPositiveButton(android.view.View.OnClickListener clickListener) {
		mLeftBtn.setVisibility(View.VISIBLE);
		mLeftBtn.setOnClickListener(clickListener);
	}

	public void setPositiveButton(int resource,android.view.View.OnClickListener clickListener) {
		mLeftBtn.setVisibility(View.VISIBLE);
		mLeftBtn.setText(mContext.getString(resource));
		mLeftBtn.setOnClickListener(clickListener);
	}

	public void setNegativeButton(android.view.View.OnClickListener clickListener) {
		mRightBtn.setVisibility(View.VISIBLE);
		mRightBtn.setOnClickListener(clickListener);
	}

	public void setNegativeButton(int resource,android.view.View.OnClickListener clickListener) {
		mRightBtn.setVisibility(View.VISIBLE);
		mRightBtn.setText(mContext.getString(resource));
		mRightBtn.setOnClickListener(clickListener);
	}

	/**
	 * Dismisses only when a progress dialog exists and is showing; any exception is ignored.
	 */
	private void progressDialogDismiss() {
		try {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		} catch (Exception ex) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mDialogView);
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		Display d = wm.getDefaultDisplay();
		final int screenWidth = d.getWidth();
		final int screenHeigth = d.getHeight();
		// For a 1080 x 1920 display, 1080 * 0.97 = 1047.6 and 1920 * 0.9 = 1728, and the int casts
		// truncate these to 1047 and 1728.
		int width = (int) (screenWidth * 0.97);
		int height = (int) (screenHeigth * 0.9);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// Copying the current attributes first keeps every window setting except width and height.
		params.copyFrom(getWindow().getAttributes());
		params.width = width;
		params.height = height;
		this.getWindow().setAttributes(params);
	}

	public void setWebLoadListener(webLoadListener webLoadListener) {
		mWebLoadListener = webLoadListener;
	}

	class webViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true for every URL keeps the web view from following any link; only this
			// one exact URL, compared ignoring case, opens SuggestionActivity.
			if(url.equalsIgnoreCase("openiboxpaysuggestion://iboxpaysuggestion")){
				
				mContext.startActivity(new Intent(mContext, SuggestionActivity.class));
			}	
			return true;
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// The dialog is dismissed before the listener is told the load failed.
			dismiss();
			mWebLoadListener.loadfail();
		}

		@Override
		public void onPageFinished(WebView view, String url) {

			super.onPageFinished(view, url);
			try {
				mSplashLoading.setVisibility(View.GONE);
				mPanel.setVisibility(View.VISIBLE);
				// Counts down 5200 ms in 1000 ms steps, so the agree button becomes usable about
				// five seconds after the page finishes.
				MyCount cd = new MyCount(5200, 1000);
				cd.start();
				progressDialogDismiss();
			} catch (Exception ex) {
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

	}

	interface webLoadListener {
		void loadfail();
	}

	/**
	 * Shows the remaining seconds on the agree button, then enables it.
	 */
	public class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Removes the seconds suffix by restoring the plain agreement text.
			mLeftBtn.setEnabled(true);
			mLeftBtn.setText(R.string.cbx_agreement);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (millisUntilFinished < 5200) {
				// Integer division drops the fraction, so 4180 ms remaining shows the agreement
				// text followed by (4).
				mLeftBtn.setText(mContext.getString(R.string.cbx_agreement) + "(" + millisUntilFinished / 1000+ ")");
			}
		}
	}
}
