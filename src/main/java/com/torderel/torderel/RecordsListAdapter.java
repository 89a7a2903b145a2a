/*
 * Backs a list view of transaction records, with one row per RecordListModel plus a trailing
 * load-more row. It follows the same pattern as the QR order adapter, and addMore appends to the
 * list the adapter was given. Each record row takes its icon and title from the record's order
 * type string and its date from the order time. Its amount text comes from the order money in the
 * rmb_trim format.
 */
package com.torderel.torderel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torderel.torderel.model.RecordListModel;
import com.torderel.torderel.util.Util;

import java.util.ArrayList;

class RecordsListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<RecordListModel> listItem;

	public RecordsListAdapter(Context con, ArrayList<RecordListModel> list) {
		context = con;
		this.listItem = list;
	}

	@Override
	public int getCount() {
		// 返回View个数时为实际数据个数+1，解决加载更多显示问题
		return listItem.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return listItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The trailing row's id is -1. Data rows parse getOrdSerial as a long, so their serials
		// must be numeric strings or parseLong throws.
		return position < getCount() - 1 ? Long.parseLong(listItem
				.get(position).getOrdSerial()) : -1;
	}

	public void addMore(ArrayList<RecordListModel> moreList) {
		listItem.addAll(moreList);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View statusView = convertView;
		// The last position, equal to the record count, always gets a newly inflated load-more row
		// with the records_addmore text.
		if (position == getCount() - 1) {
			statusView = LayoutInflater.from(context).inflate(
					R.layout.list_moreitem, null);
			((TextView) statusView.findViewById(R.id.tv_moreitem))
					.setText(R.string.records_addmore);
		} else {
			// A recycled view is reused as a record row only when it holds ivItemType; a recycled
			// load-more row is replaced by a new records_list view.
			if (convertView == null
					|| convertView.findViewById(R.id.ivItemType) == null) {
				statusView = LayoutInflater.from(context).inflate(
						R.layout.records_list, null);
			}
			ViewHolder holder = new ViewHolder();
			holder.ivItemType = (ImageView) statusView
					.findViewById(R.id.ivItemType);
			holder.tvItemTitle = (TextView) statusView
					.findViewById(R.id.tvItemTitle);
			holder.tvItemDate = (TextView) statusView
					.findViewById(R.id.tvItemDate);
			holder.tvItemStatus = (TextView) statusView
					.findViewById(R.id.tvItemStatus);

			// The order type is compared as a string with equals, so it must not be null. A code
			// such as " 4" with padding does not match and falls to the default branch.
			String itemOrderType = listItem.get(position).getOrdType();
			// Each listed code picks its own icon and title string. Any code not listed gets the
			// common icon and the other-type title.
			if (itemOrderType.equals("4")) {
				holder.ivItemType.setImageResource(R.drawable.type_electricity);
				holder.tvItemTitle.setText(context
						.getString(R.string.records_order_type_electricity));
			} else if (itemOrderType.equals("2")) {
				holder.ivItemType.setImageResource(R.drawable.type_phone);
				holder.tvItemTitle.setText(context
						.getString(R.string.home_phone));
			} else if (itemOrderType.equals("19")) {
				holder.ivItemType.setImageResource(R.drawable.type_transfer);
				holder.tvItemTitle.setText(context
						.getString(R.string.home_transfer));
			} else if (itemOrderType.equals("18")) {
				holder.ivItemType.setImageResource(R.drawable.type_broadband);
				holder.tvItemTitle.setText(context
						.getString(R.string.home_broadband));
			} else if (itemOrderType.equals("3")) {
				holder.ivItemType.setImageResource(R.drawable.type_water);
				holder.tvItemTitle.setText(context
						.getString(R.string.records_order_type_water));
			} else if (itemOrderType.equals("1")) {
				holder.ivItemType.setImageResource(R.drawable.type_card);
				holder.tvItemTitle.setText(context
						.getString(R.string.home_credit_card));
			} else if (itemOrderType.equals("5")) {
				holder.ivItemType.setImageResource(R.drawable.type_fire);
				holder.tvItemTitle.setText(context
						.getString(R.string.home_gas));
			} else if (itemOrderType.equals("16")) {
				holder.ivItemType.setImageResource(R.drawable.type_parter);
				String googsName = listItem.get(position).getGoodsName();
				if (Util.checkString(googsName)) {
					holder.tvItemTitle.setText(googsName);
				} else {
					holder.tvItemTitle.setText(context
							.getString(R.string.records_order_type_parter));
				}
			} else if (itemOrderType.equals("22")) {
				holder.ivItemType.setImageResource(R.drawable.type_qq);
				holder.tvItemTitle
						.setText(context.getString(R.string.home_qq));
			} else if (itemOrderType.equals("27")) {
				holder.ivItemType.setImageResource(R.drawable.type_alipay);
				holder.tvItemTitle.setText(context
						.getString(R.string.home_zhifubao));
			} else if (itemOrderType.equals("28")) {
				holder.ivItemType.setImageResource(R.drawable.type_game);
				holder.tvItemTitle.setText(context
						.getString(R.string.home_gamerecharge));
			} else if (itemOrderType.equals("34")) {
				holder.ivItemType.setImageResource(R.drawable.type_fund);
				holder.tvItemTitle
						.setText(context.getString(R.string.home_yifund));
			} else if (itemOrderType.equals("31")) {
				holder.ivItemType.setImageResource(R.drawable.type_goods);
				holder.tvItemTitle.setText(context
						.getString(R.string.home_goodspurchase));
			} else {
				holder.ivItemType.setImageResource(R.drawable.type_common);
				holder.tvItemTitle.setText(context
						.getString(R.string.records_order_type_other));
			}
			String ordTime = listItem.get(position).getOrdTime();
			// The raw order time string is passed to formatTimeToday, and its result becomes the
			// date text.
			holder.tvItemDate.setText(Util.formatTimeToday(ordTime));

			// When checkString rejects the money string, "0.00" goes straight into the format and
			// toYuanByFen is skipped.
			if (Util.checkString(listItem.get(position).getOrdMoney())) {
				holder.tvItemStatus.setText(String.format(
						context.getString(R.string.rmb_trim), Util
								.toYuanByFen(listItem.get(position)
										.getOrdMoney())));
			} else {
				holder.tvItemStatus.setText(String.format(
						context.getString(R.string.rmb_trim), "0.00"));
			}
		}
		return statusView;
	}

	/**
	 * Unlike the QR adapter's holder, this one has no pay-money view, so the amount text is
	 * written into tvItemStatus.
	 */
	public static class ViewHolder {
		ImageView ivItemType;// 图标
		TextView tvItemTitle;// 标题
		TextView tvItemDate;// 交易时间
		TextView tvItemStatus;// 交易状态
	}

}
