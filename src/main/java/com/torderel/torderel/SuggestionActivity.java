package com.torderel.torderel;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torderel.torderel.util.DialogHelper;

/**
 * 意见反馈
 */
public class SuggestionActivity extends BaseActivity {

	// TextWatcher text输入监听事件
	private TextWatcher textWatcher = new SuggestionTextWatcher(this);

	// 点击监听事件
	private View.OnClickListener clickListener = new SuggestionSubmitClickListener(
			this);

	// 意见反馈输入框
	EditText suggestionInput;

	// 提交按钮
	Button submitButton;

	Handler submitHandler;

	// title
	private TextView titleView;

	private void bindViews() {
		// title
		titleView = (TextView) findViewById(R.id.title_text);

		suggestionInput = (EditText) findViewById(R.id.suggestion_input);
		submitButton = (Button) findViewById(R.id.suggestion_submit);
	}

	private void initState() {
		// Both the handler and the title are set only after bindViews has looked up the views,
		// so titleView is non-null here.
		submitHandler = new SuggestionHandler(this);
		titleView.setText(R.string.account_suggestion);
	}

	private void bindListeners() {
		suggestionInput.addTextChangedListener(textWatcher);
		submitButton.setOnClickListener(clickListener);
	}

	// 提交意见反馈
	final void submitSuggestion() {
		// With no merchant nothing is sent. The feedback text is trimmed before it goes to
		// ApiClient.sendSuggestion.
		if (merchant != null) {
			ApiClient.sendSuggestion(this, new SuggestionSendCallback(this),
					merchant.getSesskey(), suggestionInput.getText().toString().trim());
		}
	}

	@Override
	public void showMessage(int messageId) {
		dismissProgress();
		DialogHelper.showToast(this, messageId);
		// Each message shown re-enables submit, so the user can retry after a reply.
		submitButton.setEnabled(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_fade_out);
		setContentView(R.layout.suggestion);
		// The order matters: views are looked up first, because initState and bindListeners both
		// use them.
		bindViews();
		initState();
		bindListeners();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with the reverse slide animation, and the key event still goes on to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);
		}
		// 判断键盘事件是否执行
		boolean isexec = super.onKeyDown(keyCode, event);
		return isexec;
	}

	// 按钮可以再次点击
	@Override
	protected void onResume() {
		super.onResume();
		submitButton.setEnabled(true);
	}
}
