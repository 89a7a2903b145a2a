/*
 * A dialog that shows a web page behind a loading animation and keeps its confirm button disabled
 * until a countdown ends. The constructor inflates every view before onCreate, so setters and
 * loadUrl can be called right after construction. loadUrl attaches DialogWebViewClient, which
 * swaps the animation for the content and starts CountdownTimer when the page finishes. onCreate
 * then sizes the window to most of the screen.
 */
package com.torderel.torderel;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoadingWebDialog extends Dialog {

	/**
	 * Shared with DialogWebViewClient and CountdownTimer, which use it to start activities and
	 * read strings.
	 */
	Context context;

	private View rootView;
	private ProgressDialog progressDialog;

	private TextView titleView;

	private WebView webView;
	LinearLayout contentLayout;

	Button confirmButton;
	private Button cancelButton;

	ImageView loadingImage;

	/**
	 * Set through setCallback and called by DialogWebViewClient after a load error; it has no
	 * default.
	 */
	LoadingWebDialogCallback callback;

	public LoadingWebDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		initView();
	}

	final void dismissLoading() {
		try {
			if (null != progressDialog && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			// ignore
		}
	}

	public void initView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.dialog_loading_webview, null);
		contentLayout = (LinearLayout) rootView
				.findViewById(R.id.dialog_content_linear);

		titleView = (TextView) rootView.findViewById(R.id.dialog_title);
		webView = (WebView) rootView.findViewById(R.id.dialog_webview);

		confirmButton = (Button) rootView
				.findViewById(R.id.dialog_btn_webview_positive);
		// Stays disabled until CountdownTimer.onFinish enables it, so confirm cannot be tapped
		// during the countdown.
		confirmButton.setEnabled(false);
		cancelButton = (Button) rootView
				.findViewById(R.id.dialog_btn_webview_negive);

		loadingImage = (ImageView) rootView
				.findViewById(R.id.dialog_web_loading);
		loadingImage.setVisibility(View.VISIBLE);
		// new Handler() binds to the constructing thread's Looper, so the dialog must be built on
		// a thread that has one, such as the main thread.
		new Handler().postDelayed(new AnimationStartRunnable(this), 50);
	}

	public void setTitleText(int title) {
		titleView.setText(title);
	}

	public void setConfirmListener(View.OnClickListener listener) {
		confirmButton.setVisibility(View.VISIBLE);
		confirmButton.setOnClickListener(listener);
	}

	public void setCallback(LoadingWebDialogCallback callback) {
		this.callback = callback;
	}

	public void loadUrl(String url) {
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		// LOAD_NO_CACHE fetches the page from the network on each load instead of reusing a cached
		// copy.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setWebViewClient(new DialogWebViewClient(this));
		webView.loadUrl(url);
	}

	public void setCancelListener(View.OnClickListener listener) {
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setOnClickListener(listener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(rootView);
		Display display = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int deviceWidth = display.getWidth();
		int deviceHeight = display.getHeight();
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(getWindow().getAttributes());
		// Example: a 1080 x 1920 display gives a 1047 x 1728 window, because the int casts
		// truncate 1047.6 and 1728.0.
		lp.width = (int) (deviceWidth * 0.97); // 宽度
		lp.height = (int) (deviceHeight * 0.90); // 高度
		getWindow().setAttributes(lp);
	}
}
