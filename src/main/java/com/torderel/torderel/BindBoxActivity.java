/*
 * Screen for the merchant's bound boxes. On create it requires login, shows a progress dialog and
 * requests the bound list through ApiClient with BindBoxHandler. The result methods showBoxList,
 * handleListError, onBoxBound, handleRequestFailure and toLoginAndFinish each dismiss that
 * progress dialog before acting. The box row and the connect button are wired to
 * DisBindClickListener and BindClickListener.
 */
package com.torderel.torderel;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torderel.torderel.model.BindBoxModel;
import com.torderel.torderel.util.DialogHelper;

import java.util.ArrayList;

public class BindBoxActivity extends BaseActivity {

	TextView bContent;
	private TextView title, boxStatus;
	private ImageView bImg;
	private RelativeLayout bLayout;
	private Button connect;
	private Handler bindHandler;

	/**
	 * Set to the latest instance in initData, even when login is required.
	 */
	public static Activity instance = null;

	private View.OnClickListener bLayoutListener = new DisBindClickListener(this);
	private View.OnClickListener connectListener = new BindClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.layer_bottom_in,
				R.anim.zoom_out_exit);
		setContentView(R.layout.bind_box_layout);

		initViews();
		initData();
		setListeners();
	}

	/**
	 * 跳转到登录页面并关闭当前页面
	 */
	final void toLoginAndFinish() {
		dismissProgress();
		goToLogin();
		finish();
	}

	/**
	 * 获取绑定列表失败
	 *
	 * @param msg
	 */
	void handleListError(Message msg) {
		// Shows the text in msg.obj, or the fallback string when it has none, then closes the
		// screen.
		dismissProgress();
		DialogHelper.showToastWithFallback(this, (String) msg.obj,
				R.string.btn_bind_api_fail);
		finish();
	}

	void showBoxList(ArrayList<BindBoxModel> list) {
		dismissProgress();
		// Every entry writes the same row, so the row ends up showing the last box id; a null or
		// empty list hides the row and shows a toast instead.
		if (list != null && list.size() > 0) {
			findViewById(R.id.bind_box_sep).setVisibility(View.GONE);
			for (int i = 0; i < list.size(); i++) {
				boxStatus.setVisibility(View.VISIBLE);
				bImg.setVisibility(View.VISIBLE);
				bContent.setText(list.get(i).getBoxId().toString());
			}
		} else {
			findViewById(R.id.bindlist_tv).setVisibility(View.INVISIBLE);
			bLayout.setVisibility(View.INVISIBLE);
			findViewById(R.id.hint).setVisibility(View.GONE);
			findViewById(R.id.bind_box_sep).setVisibility(View.VISIBLE);
			DialogHelper.showToast(this,
					R.string.btn_bind_list_empty);
		}
	}

	/**
	 * 绑定成功后刷新绑定列表
	 */
	final void onBoxBound() {
		// pageIndex 0 makes checkDeviceReady start authorisation again; the list is then requested
		// again, which requires merchant to be non-null.
		AppState.pageIndex = 0;
		dismissProgress();

		DialogHelper.showToast(this,
				R.string.hint_bind_box_success);
		ApiClient.getBindBoxList(this, bindHandler, merchant.getSesskey());
	}

	/**
	 * 请求失败
	 */
	final void handleRequestFailure() {
		dismissProgress();
		DialogHelper.showToast(this, R.string.msg_response_beep);
		finish();

	}

	/**
	 * 设置点击事件
	 */
	private void setListeners() {
		bLayout.setOnClickListener(bLayoutListener);
		connect.setOnClickListener(connectListener);
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		title = (TextView) this.findViewById(R.id.title);

		bLayout = (RelativeLayout) findViewById(R.id.box_info_layout);

		bContent = (TextView) bLayout
				.findViewById(R.id.box_info_name);
		boxStatus = (TextView) bLayout
				.findViewById(R.id.box_info_status);
		bImg = (ImageView) bLayout.findViewById(R.id.bind_box_divide_img);
		connect = (Button) findViewById(R.id.connect);
	}

	/**
	 * 初始化数据并请求绑定列表
	 */
	private void initData() {
		bindHandler = new BindBoxHandler(this);
		title.setText(R.string.title_box_bindbox_list);
		// When not logged in, ensureLoggedIn opens the login page and no list request is made.
		if (ensureLoggedIn()) {
			progressDialog = this
					.showProgress(getString(R.string.btn_bind_check_connection));

			ApiClient.getBindBoxList(this, bindHandler, merchant.getSesskey());
		}
		instance = this;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes with the reverse animation; the key is still passed to BaseActivity, which
		// also opens the options menu for the Menu key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			overridePendingTransition(R.anim.zoom_in_entry,
					R.anim.layer_top_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
