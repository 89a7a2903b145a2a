/*
 * Adapter that renders each Order as a card of labelled fields, with the layout chosen by the
 * order's status. Each label comes from a string resource and is joined to the order value through
 * Html.fromHtml. Status new shows confirm and cancel buttons, wired to click listeners that
 * receive this adapter and the order. Status success shows the pickup code row, and paid shows
 * only the status line. Views are recycled through an OrderViewHolder kept in the view tag.
 */
package com.dorrimex.more;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrimex.util.AppUtil;
import com.dorrimex.xml.model.Order;

import java.util.ArrayList;

final class OrderListAdapter extends BaseAdapter {
	public OrderListAdapter(MoreOrderActivity activity, Activity context,
			ArrayList orders) {
		super();
		this.activity = activity;
		this.orders = orders;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private ArrayList orders;
	private LayoutInflater inflater;
	MoreOrderActivity activity;

	public final int getCount() {
		return orders.size();
	}

	/**
	 * Returns the position itself rather than the Order; getView reads orders directly.
	 */
	public final Object getItem(int position) {
		return position;
	}

	public final long getItemId(int id) {
		return id;
	}

	public final View getView(int position, View convertView,
			ViewGroup myParent) {

		OrderViewHolder holder;
		// A recycled view already holds its holder in the tag set at the end of getView.
		if (convertView != null) {
			holder = (OrderViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(
					AppUtil.getResourceLayoutId("gewara_order_item"), null);
			holder = new OrderViewHolder(activity);
		}
		holder.orderNoText = (TextView) convertView.findViewById(AppUtil
				.getResourceId("more_order_orderno"));

		convertView.findViewById(AppUtil
				.getResourceId("more_order_item"));

		// Child views are looked up again on every bind, for recycled and new rows alike, so the
		// holder always points at this view's widgets.
		holder.buttonLayout = (LinearLayout) convertView.findViewById(AppUtil
				.getResourceId("more_order_btn_ll"));

		holder.orderNoText = (TextView) convertView.findViewById(AppUtil
				.getResourceId("more_order_orderno"));
		holder.movieNameText = (TextView) convertView.findViewById(AppUtil
				.getResourceId("more_order_moviename"));
		holder.cinemaNameText = (TextView) convertView.findViewById(AppUtil
				.getResourceId("more_order_cinemaname"));
		holder.playItemText = (TextView) convertView.findViewById(AppUtil
				.getResourceId("more_order_playitem"));
		holder.seatText = (TextView) convertView.findViewById(AppUtil
				.getResourceId("more_order_seat"));
		holder.mobileText = (TextView) convertView.findViewById(AppUtil
				.getResourceId("more_order_mobile"));
		holder.statusText = (TextView) convertView.findViewById(AppUtil
				.getResourceId("more_order_status"));
		holder.checkPassText = (TextView) convertView.findViewById(AppUtil
				.getResourceId("more_order_checkpass"));

		holder.statusLayout = (RelativeLayout) convertView
				.findViewById(AppUtil.getResourceId("more_order_status_rl"));
		holder.checkPassLayout = (RelativeLayout) convertView
				.findViewById(AppUtil.getResourceId("more_order_checkpass_rl"));

		// The order at this position in the list given by OrderListTask; getCount uses the size of
		// the same list.
		Order order = (Order) orders.get(position);

		// 订单号
		holder.orderNoText.setText(Html.fromHtml("<font color='#e16407'>"
				+ activity.getString(AppUtil
						.getResourceStringId("more_order_tradeno"))
				+ order.tradeNo));
		// 电影名称控件
		holder.movieNameText
				.setText(Html
						.fromHtml(activity
								.getString(AppUtil
										.getResourceStringId("more_order_moviename"))
								+ order.movieName));
		// 影院名称控件
		holder.cinemaNameText.setText(Html.fromHtml(activity
				.getString(AppUtil.getResourceStringId("more_order_cinema"))
				+ order.cinemaName));
		// 场次范围控件
		holder.playItemText.setText(Html
				.fromHtml(activity.getString(AppUtil
						.getResourceStringId("more_order_playitem"))
						+ order.openTime));
		// 座位控件
		holder.seatText.setText(Html.fromHtml(activity.getString(AppUtil
				.getResourceStringId("more_order_seat"))
				+ order.seat));
		// 接受短信电话控件
		holder.mobileText.setText(Html.fromHtml(activity.getString(AppUtil
				.getResourceStringId("more_order_mobile"))
				+ order.mobile));

		// Status is compared literal-first, so a null or unknown status matches no branch and
		// leaves visibility and backgrounds as inflated or as last set on a recycled view.
		if ("new".equals(order.status)) {
			holder.statusLayout.setBackgroundResource(AppUtil
					.getResourceDrawableId("gewara_more_bottom_xml"));
			holder.confirmButton = (ImageButton) convertView
					.findViewById(AppUtil
							.getResourceId("gewara_more_order_confirm"));

			// Listeners are replaced on every bind, so a recycled row always acts on the order it
			// currently shows.
			holder.confirmButton
					.setOnClickListener(new DiscountClickListener(this, order));
			holder.cancelButton = (ImageButton) convertView
					.findViewById(AppUtil.getResourceId("more_order_cancel"));
			holder.cancelButton
					.setOnClickListener(new CancelOrderClickListener(this, order));
			holder.statusText
					.setText(activity.getString(AppUtil
							.getResourceStringId("more_order_status"))
							+ activity.getString(AppUtil
									.getResourceStringId("more_order_unpay")));
			// Unpaid orders show the action buttons and hide the pickup code row.
			holder.buttonLayout.setVisibility(View.VISIBLE);
			holder.checkPassLayout.setVisibility(View.GONE);
		} else if ("success".equals(order.status)) {
			// For a successful order the status row takes the middle background and the
			// pickup-code row below it takes the bottom one, so the card still ends with a bottom
			// piece.
			holder.statusLayout.setBackgroundResource(AppUtil
					.getResourceDrawableId("gewara_more_middle_xml"));
			holder.checkPassLayout.setBackgroundResource(AppUtil
					.getResourceDrawableId("gewara_more_bottom_xml"));
			holder.checkPassLayout.setVisibility(View.VISIBLE);
			holder.statusText.setText(Html.fromHtml(activity
					.getString(AppUtil
							.getResourceStringId("more_order_status"))
					+ activity.getString(AppUtil
							.getResourceStringId("more_order_paysuccess"))));
			// No actions are offered once payment has succeeded.
			holder.buttonLayout.setVisibility(View.GONE);
			// 取票码
			holder.checkPassText.setText(activity.getString(AppUtil
					.getResourceStringId("more_order_checkpass"))
					+ order.checkPass);
		} else if ("paid".equals(order.status)) {
			// A paid order ends at its status row, so that row gets the bottom background and both
			// the pickup code and the buttons are hidden.
			holder.statusLayout.setBackgroundResource(AppUtil
					.getResourceDrawableId("gewara_more_bottom_xml"));
			holder.checkPassLayout.setVisibility(View.GONE);
			holder.statusText.setText(activity.getString(AppUtil
					.getResourceStringId("more_order_status"))
					+ activity.getString(AppUtil
							.getResourceStringId("more_order_paid")));
			holder.buttonLayout.setVisibility(View.GONE);
		}
		// The tag is set after binding so the next reuse of this view finds the same holder.
		convertView.setTag(holder);
		return convertView;
	}
}
