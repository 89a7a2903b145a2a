/*
 * Adapter that feeds goods images to a Gallery on GoodsPurchaseActivity. Each row view carries a
 * GoodsViewHolder as its tag, and that holder is reused when the view is recycled.
 * GoodsAddClickListener later reads the holder's loaded flag through the same tag to decide
 * whether the item may fly to the cart. Images load through the activity's shared query helper,
 * with a progress bar and a default product drawable.
 */
package com.torderel.torderel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.torderel.torderel.model.GoodsItem;

import java.util.ArrayList;

/**
 * 展示图片的适配器。
 */
class GoodsListAdapter extends BaseAdapter {
    final GoodsPurchaseActivity activity;
    private Context context;
    private ArrayList<GoodsItem> goods;

    public GoodsListAdapter(GoodsPurchaseActivity activity, Context c, ArrayList goods) {
        this.activity = activity;
        this.context = c;
        this.goods = goods;
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    /**
     * getItem and getItemId both return the position itself, not a GoodsItem.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsViewHolder holder;
        // A recycled view already holds its holder as its tag; only a fresh inflate builds a
        // holder and binds the image and progress views to it.
        if (convertView != null) {
            holder = (GoodsViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.photo_gallery_item, parent, false);
            holder = new GoodsViewHolder(activity);
            holder.image = (ImageView) convertView.findViewById(R.id.boxImage);
            holder.progress = (ProgressBar) convertView.findViewById(R.id.progressBar);
            convertView.setTag(holder);
        }
        RelativeLayout infoLayout = (RelativeLayout) convertView.findViewById(R.id.boxInfoLayout);
        if (goods != null) {
            infoLayout.setBackgroundResource(R.drawable.photo_name_background);
            infoLayout.setVisibility(View.VISIBLE);
            // The view is measured first, then given Gallery layout params of exactly that
            // measured size.
            activity.measureView(convertView);
            convertView.setLayoutParams(new Gallery.LayoutParams(convertView.getMeasuredWidth(), convertView.getMeasuredHeight()));
            activity.query.id(holder.image).progress(holder.progress).image("http://www.store.example:80/app/" + goods.get(position).getGoodsImg(), true, true, 300, R.drawable.icon_default_product, null, -1, Float.MAX_VALUE);
            // loaded turns true as soon as the image request is made.
            holder.loaded = true;
        } else {
            infoLayout.setVisibility(View.INVISIBLE);
            holder.progress.setVisibility(View.VISIBLE);
            convertView.setBackgroundResource(R.drawable.border_image_default);
            holder.image.setImageBitmap(null);
            holder.loaded = false;
        }
        return convertView;
    }
}
