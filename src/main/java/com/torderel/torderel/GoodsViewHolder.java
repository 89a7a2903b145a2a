/*
 * Per-row holder kept as a gallery view's tag: the image, its progress bar, and whether loading
 * has started.
 */
package com.torderel.torderel;

import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * 图片视图资源
 */
class GoodsViewHolder {

    final GoodsPurchaseActivity activity;

    ImageView image;
    ProgressBar progress;
    boolean loaded;

    GoodsViewHolder(GoodsPurchaseActivity activity) {
        this.activity = activity;
    }
}
