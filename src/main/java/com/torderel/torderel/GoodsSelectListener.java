/*
 * Tracks the gallery's selected item. It stores the selected view as itemContainer and its
 * position as selectedIndex, and fills the hint, number and price texts from goodsList.
 */
package com.torderel.torderel;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torderel.torderel.util.CommonUtils;

/**
 * 选择商品
 */
class GoodsSelectListener implements AdapterView.OnItemSelectedListener {

    final GoodsPurchaseActivity activity;

    GoodsSelectListener(GoodsPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Skipped while the gallery has no child views.
        if (activity.gallery.getChildCount() <= 0) {
            return;
        }
        activity.itemContainer = (FrameLayout) arg1;
        activity.hintView.setText(activity.goodsList.get(arg2).getGoodsName());
        RelativeLayout infoLayout = (RelativeLayout) activity.itemContainer.findViewById(R.id.boxInfoLayout);
        // Children are fetched by position within boxInfoLayout: index 2 is the number text and
        // index 1 the price, so reordering that layout breaks this.
        TextView numView = (TextView) infoLayout.getChildAt(2);
        TextView priceView = (TextView) infoLayout.getChildAt(1);
        numView.setText(activity.goodsList.get(arg2).getGoodsNo());
        // The integer price is turned into a string, formatted by formatAmount, then placed into
        // the symbol_format string.
        priceView.setText(String.format(activity.getString(R.string.symbol_format),
                CommonUtils.formatAmount(activity.goodsList.get(arg2).getGoodsPrice() + "")));
        activity.selectedIndex = arg2;
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
}
