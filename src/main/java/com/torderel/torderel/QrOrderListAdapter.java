/*
 * Backs a list view of QR orders, adding one trailing row that shows the load-more text. Rows from
 * 0 to size minus 1 are drawn from the QrOrder list passed to the constructor. The adapter keeps
 * that same list object and appends to it in addMore before asking the view to redraw. getView
 * spots the trailing row by comparing the position with getCount() minus one.
 */
package com.torderel.torderel;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torderel.torderel.model.QrOrder;
import com.torderel.torderel.util.Util;

import java.util.ArrayList;

class QrOrderListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<QrOrder> listItem;

	public QrOrderListAdapter(Context con, ArrayList<QrOrder> list) {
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
		// Data rows use their order serial parsed as a long as the id, and the trailing row gets
		// -1. With three orders, getCount is 4, so positions 0 to 2 parse serials and position 3
		// returns -1.
		return position < getCount() - 1 ? Long.parseLong(listItem
				.get(position).getOrderSerial()) : -1;
	}

	public void addMore(ArrayList<QrOrder> moreList) {
		listItem.addAll(moreList);
		// This makes the list ask for getCount again and redraw, which moves the load-more row to
		// the new end.
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View statusView = convertView;
		// The load-more row is inflated fresh on each call and never reuses the recycled view.
		if (position == getCount() - 1) {
			statusView = LayoutInflater.from(context).inflate(
					R.layout.list_moreitem, null);
			((TextView) statusView.findViewById(R.id.tv_moreitem))
					.setText(R.string.records_addmore);
		} else {
			// The recycled view may be a load-more row, so it is reused only when it holds an
			// ivItemType view; otherwise the order row layout is inflated.
			if (convertView == null
					|| convertView.findViewById(R.id.ivItemType) == null) {
				statusView = LayoutInflater.from(context).inflate(
						R.layout.qrrecords_list, null);
			}
			ViewHolder holder = new ViewHolder();
			holder.ivItemType = (ImageView) statusView
					.findViewById(R.id.ivItemType);
			holder.tvItemTitle = (TextView) statusView
					.findViewById(R.id.tvItemTitle);
			holder.tvItemPayMoney = (TextView) statusView
					.findViewById(R.id.tvItemPayMoney);
			holder.tvItemDate = (TextView) statusView
					.findViewById(R.id.tvItemDate);
			holder.tvItemStatus = (TextView) statusView
					.findViewById(R.id.tvItemStatus);

			holder.ivItemType.setImageResource(R.drawable.qr_small_icon);

			String productName = listItem.get(position).getProductName();
			int orderType = listItem.get(position).getOrderType();
			String reason = listItem.get(position).getReason();
			// The title falls back in order. First comes the product name when checkString accepts
			// it. For order types 2 and 3, a label with the reason comes next. Any other type
			// shows the order serial.
			if (Util.checkString(productName)) {
				holder.tvItemTitle.setText(productName);
			} else {
				if (orderType == 2) {
					holder.tvItemTitle.setText("付款  (" + reason + ")");
				} else if (orderType == 3) {
					holder.tvItemTitle.setText("收款  (" + reason + ")");
				} else {
					holder.tvItemTitle.setText(listItem.get(position)
							.getOrderSerial());
				}
			}

			// The int order money is turned into a string and passed through toYuanByFen before it
			// is placed in the rmb_trim format.
			holder.tvItemPayMoney.setText(String.format(
					context.getString(R.string.rmb_trim),
					Util.toYuanByFen("" + listItem.get(position).getOrderMoney())));
			String createTime = listItem.get(position).getCreateTime();
			holder.tvItemDate.setText(Util.formatTimeToday(createTime));
			// Order status 0 shows the paid text and colour, and 4 shows the overtime text. Every
			// other value shows the not-paid text, which is parsed as HTML first.
			if (listItem.get(position).getOrderStatus() == 0) {
				holder.tvItemStatus.setTextColor(context.getResources()
						.getColor(R.color.qrpos_paid));
				holder.tvItemStatus.setText(R.string.qr_paystatus_success);
			} else if (listItem.get(position).getOrderStatus() == 4) {
				holder.tvItemStatus.setTextColor(context.getResources()
						.getColor(R.color.qrpos_expired));
				holder.tvItemStatus.setText(R.string.qr_paystatus_overtime);
			} else {
				holder.tvItemStatus.setTextColor(context.getResources()
						.getColor(R.color.qrpos_wait_topay));
				holder.tvItemStatus.setText(Html.fromHtml(context
						.getString(R.string.qr_paystatus_nopay)));
			}
		}
		return statusView;
	}

	/**
	 * A new holder is made on each getView call only to group the view lookups; it is never
	 * attached to the view.
	 */
	public static class ViewHolder {
		ImageView ivItemType;// 图标
		TextView tvItemTitle;// 标题
		TextView tvItemPayMoney;// 交易金额
		TextView tvItemDate;// 交易时间
		TextView tvItemStatus;// 交易状态
	}

}
