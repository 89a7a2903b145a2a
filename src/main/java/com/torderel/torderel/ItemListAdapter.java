/*
 * Binds a list of GoodsItem entries to rows inflated from community_item_layout, showing image,
 * name, unit price, count and subtotal. Rows are recycled through a GoodsItemViewHolder kept in
 * each view's tag, so findViewById runs only when a row is first inflated. The three listeners are
 * shared by all rows. Each button carries its row position as its tag, so a listener can tell
 * which item was clicked.
 */
package com.torderel.torderel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.torderel.torderel.model.GoodsItem;
import com.torderel.torderel.util.CommonUtils;

import java.util.ArrayList;

class ItemListAdapter extends BaseAdapter {

	/**
	 * The listeners go, in order, to the delete, minus and plus buttons. Only the list reference
	 * is stored, so later changes to that list show after notifyDataSetChanged.
	 */
	public ItemListAdapter(Context context, ArrayList<GoodsItem> goodsItems,
			View.OnClickListener onClickListener,
			View.OnClickListener onClickListener2,
			View.OnClickListener onClickListener3) {
		this.context = context;
		this.items = goodsItems;
		firstClickListener = onClickListener;
		secondClickListener = onClickListener2;
		thirdClickListener = onClickListener3;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The row position doubles as the id, so an item's id changes when items before it are
		// removed.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		GoodsItemViewHolder holder;
		if (view != null) {
			holder = (GoodsItemViewHolder) view.getTag();
		} else {
			view = LayoutInflater.from(context).inflate(
					R.layout.community_item_layout, null);
			holder = new GoodsItemViewHolder();
			holder.imageView = (ImageView) view
					.findViewById(R.id.logo_image);
			holder.nameText = (TextView) view
					.findViewById(R.id.item_name);
			holder.deleteButton = (ImageButton) view
					.findViewById(R.id.delete_button);
			holder.priceText = (TextView) view
					.findViewById(R.id.price_text);
			holder.minusButton = (ImageButton) view
					.findViewById(R.id.minus_button);
			holder.countText = (TextView) view
					.findViewById(R.id.count_text);
			holder.amountText = (TextView) view
					.findViewById(R.id.amount_text);
			holder.plusButton = (ImageButton) view
					.findViewById(R.id.plus_button);
			view.setTag(holder);
		}
		GoodsItem goodsitem = items.get(i);
		// AQuery loads the image with memory and file caching on, a target width of 300 and
		// goods_img as the fallback image.
		AQuery aquery = new AQuery(context);
		aquery.id(holder.imageView).image(
				"http://www.image-host.example:80/app/" + goodsitem.getGoodsImg(), true, true, 300,
				R.drawable.goods_img);
		holder.nameText.setText(goodsitem.getGoodsName());
		holder.countText
				.setText("" + goodsitem.getCount());
		// Price and amount are formatted into string resources that take one argument each.
		holder.priceText.setText(String.format(context
				.getString(R.string.goods_one_price), (new Object[] { CommonUtils.fenToYuan("" + goodsitem.getGoodsPrice()) })));
		holder.amountText.setText(String.format(context
				.getString(R.string.goods_one_amount), (new Object[] { CommonUtils.fenToYuan("" + goodsitem.getSubtotal()) })));
		// Tags are set on every bind, not only on inflation, because a recycled row may now stand
		// for a different position.
		holder.deleteButton.setTag(Integer.valueOf(i));
		holder.deleteButton.setOnClickListener(firstClickListener);
		holder.minusButton.setTag(Integer.valueOf(i));
		holder.minusButton.setOnClickListener(secondClickListener);
		holder.plusButton.setTag(Integer.valueOf(i));
		holder.plusButton.setOnClickListener(thirdClickListener);
		return view;
	}

	private Context context;
	private ArrayList<GoodsItem> items;
	private android.view.View.OnClickListener firstClickListener;
	private android.view.View.OnClickListener secondClickListener;
	private android.view.View.OnClickListener thirdClickListener;
}
