/*
 * Shows a goods detail page in a WebView, loading the URL of the GoodsItem passed as the "goods"
 * extra, and shows a progress dialog while it loads. addToCart merges the item into the shared
 * AppState.gasStations list, and getTotalAmount sums the subtotals in that list. The back key
 * steps back through the web history before it closes the screen.
 */
package com.torderel.torderel;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.torderel.torderel.model.GoodsItem;

import java.util.Iterator;

public class GoodsInfoActivity extends BaseActivity {

    private TextView titleView;

    private WebView webView;

    private Button closeButton;

    GoodsItem selectedGoods;

    ProgressDialog loadingDialog;

    private View.OnClickListener closeClickListener = new GoodsInfoBuyClickListener(
            this);

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.header_title_text_view);
        webView = (WebView) findViewById(R.id.goods_info);
        closeButton = (Button) findViewById(R.id.goods_in_cart);
    }

    private void loadGoodsInfo() {
        titleView.setText(R.string.goods_info_title);
        loadingDialog = showProgress(getString(R.string.goods_info_loading));
        loadingDialog.show();

        selectedGoods = (GoodsItem) getIntent().getSerializableExtra("goods");

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setWebViewClient(new GoodsInfoWebViewClient(this));
        webView.loadUrl(selectedGoods.getGoodsInfoUrl());

    }

    private void bindListeners() {
        closeButton.setOnClickListener(closeClickListener);
    }

    /**
     * Returns 0 for an empty list. Subtotals are int, so the sum is an int as well.
     */
    final int getTotalAmount() {
        int totalCount = 0;
        for (GoodsItem goods : AppState.gasStations) {
            totalCount += goods.getSubtotal();
        }
        return totalCount;
    }

    /**
     * An entry with the same goods number has its count raised by one and the price added to its
     * subtotal. For example, price 30, count 2 and subtotal 60 become count 3 and subtotal 90.
     * isNew is true when a match was found. Without a match, selectedGoods is added with count 1
     * and a subtotal of one price, which is also what happens when the list is empty.
     */
    final void addToCart() {
        if (AppState.gasStations.size() <= 0) {
            selectedGoods.setCount(1);
            selectedGoods.setSubtotal(selectedGoods.getGoodsPrice());
            AppState.gasStations.add(selectedGoods);
        } else {
            boolean isNew = false;
            Iterator<GoodsItem> cartGoods = AppState.gasStations.iterator();
            while (cartGoods.hasNext()) {
                GoodsItem cartItem = cartGoods.next();
                if (cartItem.getGoodsNo().equals(selectedGoods.getGoodsNo())) {
                    cartItem.setCount(cartItem.getCount() + 1);
                    cartItem.setSubtotal(cartItem.getSubtotal() + cartItem.getGoodsPrice());
                    isNew = true;
                }
            }
            if (!isNew) {
                selectedGoods.setCount(1);
                selectedGoods.setSubtotal(selectedGoods.getGoodsPrice());
                AppState.gasStations.add(selectedGoods);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_info);

        bindViews();
        loadGoodsInfo();
        bindListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first press with web history goes back one page and consumes the key. Otherwise the
        // screen finishes with a slide animation, and the key is still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0 && webView.canGoBack()) {
                webView.goBack();
                return true;
            }

            finish();

            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        }
        return super.onKeyDown(keyCode, event);
    }
}
