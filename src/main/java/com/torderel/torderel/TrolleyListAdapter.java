/*
 * Binds shopping-cart goods to list rows, each with a picture, the goods number as name, the
 * quantity, unit price and subtotal, plus buttons to decrease, increase or clear the item. Rows
 * are recycled through a ViewHolder kept in the row tag, and every bind resets the texts, image
 * and button wiring. The three buttons are tagged with the row position and share listeners
 * supplied by the caller, so a listener reads the tag to find which entry of the caller's list to
 * change.
 */
package com.torderel.torderel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.torderel.torderel.model.GoodsItem;
import com.torderel.torderel.util.Util;

import java.util.ArrayList;

class TrolleyListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference; the positions put on the buttons index into this list, so they match it
	 * only until the list changes and the rows are rebound.
	 */
	private ArrayList<GoodsItem> mArrayListProducts;
	private OnClickListener subNumListener;
	private OnClickListener addNumListener;
	private OnClickListener clearListener;

	public TrolleyListAdapter(Context context,
			ArrayList<GoodsItem> mArrayListProducts,
			OnClickListener subNumListener, OnClickListener addNumListener,
			OnClickListener clearListener) {
		super();
		this.context = context;
		this.mArrayListProducts = mArrayListProducts;
		this.subNumListener = subNumListener;
		this.addNumListener = addNumListener;
		this.clearListener = clearListener;
	}

	@Override
	public int getCount() {
		return mArrayListProducts.size();
	}

	@Override
	public Object getItem(int position) {
		return mArrayListProducts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		View view = null;
		ViewHolder vh = null;

		if (convertview != null) {
			view = convertview;
			vh = (ViewHolder) view.getTag();
		} else {
			view = LayoutInflater.from(context).inflate(
					R.layout.list_item_boxpurchase_trolley, null);
			vh = new ViewHolder();
			vh.imgv_goodpic = (ImageView) view.findViewById(R.id.imgv_goodpic);
			vh.tv_goodsname = (TextView) view.findViewById(R.id.tv_goodsname);
			vh.goodsnum_sub = (ImageButton) view
					.findViewById(R.id.goodsnum_sub);
			vh.goodsnum_count = (TextView) view
					.findViewById(R.id.goodsnum_count);
			vh.goodsnum_add = (ImageButton) view.findViewById(R.id.goodsnum_add);
			vh.goods_one_price = (TextView) view.findViewById(R.id.goods_one_price);
			vh.goods_one_amount = (TextView) view.findViewById(R.id.goods_one_amount);
			vh.goods_clear = (ImageButton) view.findViewById(R.id.goods_clear);
			view.setTag(vh);
		}

		GoodsItem pm = mArrayListProducts.get(position);
		// AQuery loads the picture from a fixed image host using the item's image name, with
		// memory and file caching on, a target width of 300 pixels and goods_img as the fallback
		// drawable.
		new AQuery(context)
				.id(vh.imgv_goodpic)
				.image("http://www.shop.example:80/goods/" + pm.getGoodsImg(),
						true, true, 300, R.drawable.goods_img);
		vh.tv_goodsname.setText(pm.getGoodsNo());
		vh.goodsnum_count.setText(pm.getCount() + "");
		// Amounts are integers in fen and are shown in yuan through Util.toYuanByFen and the
		// format strings; for example 1250 fen stands for 12.50 yuan.
		vh.goods_one_price.setText(String.format(
				context.getString(R.string.goods_one_price),
				Util.toYuanByFen(pm.getGoodsPrice() + "")));
		vh.goods_one_amount.setText(String.format(
				context.getString(R.string.goods_one_amount),
				Util.toYuanByFen(pm.getSubtotal() + "")));

		// Tags are rewritten on every bind because a recycled row's buttons still hold the
		// position of the item they showed before.
		vh.goodsnum_sub.setTag(position);
		vh.goodsnum_sub.setOnClickListener(subNumListener);
		vh.goodsnum_add.setTag(position);
		// Re-enabled on every bind so a button disabled while the row showed another item comes
		// back enabled.
		vh.goodsnum_add.setEnabled(true);
		vh.goodsnum_add.setOnClickListener(addNumListener);
		vh.goods_clear.setTag(position);
		vh.goods_clear.setOnClickListener(clearListener);

		return view;
	}

	public static class ViewHolder {
		ImageView imgv_goodpic;
		TextView tv_goodsname;
		ImageButton goodsnum_sub;
		TextView goodsnum_count;
		ImageButton goodsnum_add;
		TextView goods_one_price;
		TextView goods_one_amount;
		ImageButton goods_clear;
	}

}
