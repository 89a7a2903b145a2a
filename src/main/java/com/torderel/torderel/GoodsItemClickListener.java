/*
 * Opens GoodsInfoActivity for a tapped goods entry and passes the GoodsItem under the "goods"
 * extra; entries without a valid info URL ignore the tap.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torderel.torderel.model.GoodsItem;
import com.torderel.torderel.util.CommonUtils;

/**
 * 点击商品项
 */
class GoodsItemClickListener implements AdapterView.OnItemClickListener {

    final GoodsPurchaseActivity activity;

    GoodsItemClickListener(GoodsPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
        // The position indexes goodsList directly, so the list must be the one the gallery is
        // showing.
        GoodsItem goods = activity.goodsList.get(arg2);
        String url = goods.getGoodsInfoUrl();
        if (CommonUtils.isValidString(url)) {
            Intent intent = new Intent(activity, GoodsInfoActivity.class);
            intent.putExtra("goods", goods);
            activity.startActivity(intent);
        }
    }

}
