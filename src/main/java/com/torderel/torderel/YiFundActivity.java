/*
 * Shows a pager of fund products fetched from the server, an action button, and a usage hint that
 * appears only on the first visit. onCreate binds the views first. initScreen then creates the
 * handler and AQuery client, opens a progress dialog and requests the fund list at an image size
 * chosen from the screen width. bindListeners runs last and attaches the pager and button
 * listeners. showLoadError is the path that closes the dialog when loading fails.
 */
package com.torderel.torderel;

import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.androidquery.AQuery;
import com.androidquery.util.AQUtility;
import com.torderel.torderel.model.GoodsModel;
import com.torderel.torderel.ui.PageIndicator;
import com.torderel.torderel.util.AppPreferences;
import com.torderel.torderel.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class YiFundActivity extends BaseActivity {
    private Button actionButton;
    ViewPager guidePager;
    PageIndicator pageIndicator;
    ArrayList<GoodsModel> products;
    List<String> imageUrls;
    List<View> pageViews;
    PagerAdapter pagerAdapter = new FundPagerAdapter(this);
    private ViewPager.OnPageChangeListener pageChangeListener = new FundPageChangeListener(
            this);
    private View.OnClickListener actionClickListener = new SelfDonateClickListener(
            this);

    /**
     * Ends the loading state opened in initScreen and reports the error.
     */
    final void showLoadError() {
        this.dismissProgress();
        this.showMessage(R.string.selfdonateFundText28);
    }

    private void bindViews() {
        this.actionButton = (Button) findViewById(R.id.confirmButton);
        this.guidePager = (ViewPager) findViewById(R.id.guidePager);
        this.pageIndicator = (PageIndicator) findViewById(R.id.selectedPoint);
    }

    /**
     * Created in initScreen, so it is null until onCreate has run.
     */
    Handler messageHandler;
    AQuery queryClient;

    private void initScreen() {
        this.messageHandler = new FundHandler(this);
        this.queryClient = new AQuery(this);
        // 显示使用指引
        SharedPreferences prefs = AppPreferences.getPreferences(this);
        // The hint is shown only when YIFUND_GUIDE holds no valid string. Writing "second"
        // immediately means later visits skip it, even if this visit is interrupted.
        String fundGuide = prefs.getString("YIFUND_GUIDE", "");
        if (!CommonUtils.isValidString(fundGuide)) {
            prefs.edit().putString("YIFUND_GUIDE", "second").commit();
            this.queryClient.id(R.id.hint_layout).visible()
                    .clicked(new HideOnClickListener(this));
        }
        this.queryClient.id(R.id.textTipTopic).text(R.string.selfdonateFundText38);
        this.actionButton.setVisibility(View.VISIBLE);
        this.actionButton.setText(R.string.selfdonateFundText41);
        // The dialog stays up until something dismisses it, for example showLoadError.
        this.progressDialog = showProgress(this.getString(R.string.loadingMsg));
        this.progressDialog.show();
        // Size passed to queryFoundations. A display 1080 pixels wide asks for "720", and one 540
        // pixels wide keeps "480". Any width of 720 or more gets "720".
        String size = "480";
        Point point = CommonUtils.getDisplaySize(this);
        if (point.x >= 720) {
            size = "720";
        }
        this.queryFunds(size);
        AppState.activityStack.add(this);
    }

    /**
     * Sends the fund query with the chosen size. The reply is handled by a new FundQueryCallback
     * bound to this activity.
     */
    private void queryFunds(String size) {
        ApiClient
                .queryFoundations(this, new FundQueryCallback(this), size);
    }

    private void bindListeners() {
        this.actionButton.setOnClickListener(this.actionClickListener);
        this.guidePager.setOnPageChangeListener(this.pageChangeListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_fund_main);
        this.bindViews();
        this.initScreen();
        this.bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Starts AQuery's background cache cleanup, but only when this activity is the root of its
        // task.
        if (this.isTaskRoot())
            AQUtility.cleanCacheAsync(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause repeats the cleanup so the cache is also trimmed when the root screen goes to
        // the background without being destroyed.
        if (this.isTaskRoot())
            AQUtility.cleanCacheAsync(this);
    }
}
