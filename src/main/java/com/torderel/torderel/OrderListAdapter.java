/*
 * Supplies list rows for QrOrder records, plus one trailing row that shows a load-more label. The
 * list given to the constructor is kept by reference, and addMore appends to that same list and
 * refreshes the view. Data rows show an icon, a title, the creation time and a status text.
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

class OrderListAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<QrOrder> listItem;
	
	public OrderListAdapter(Context con,ArrayList<QrOrder> list){
		context=con;
		listItem=list;
	}
	
	// one extra row at the end for the "load more" item
	@Override
	public int getCount() {
		return listItem.size()+1;
	}

	@Override
	public Object getItem(int position) {
		// Only positions below listItem.size() hold a record.
		return listItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Data rows use their order serial parsed as a long, so a serial that is not a valid long
		// makes parseLong throw NumberFormatException; the trailing row gets -1.
		return position < (getCount()-1) ? Long.parseLong(listItem.get(position)
				.getOrderSerial()) : -1;
	}

	public void addMore(ArrayList<QrOrder> list){
		listItem.addAll(list);
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View myconvertView;
		// The trailing row is inflated fresh on every call and never reuses convertView.
		if(position==(getCount()-1)){
			myconvertView = LayoutInflater.from(context).inflate(
					R.layout.list_moreitem, null);
			TextView tvMore = (TextView) myconvertView
					.findViewById(R.id.tv_moreitem);
			tvMore.setText(R.string.records_addmore);
		}else{
			myconvertView = convertView;
			// A recycled view is reused only when it contains ivItemType; a view without that id,
			// such as one inflated from another layout, is replaced by a new records_list row.
			if (myconvertView == null
					|| myconvertView
							.findViewById(R.id.ivItemType) == null)
				myconvertView = LayoutInflater.from(context).inflate(
						R.layout.records_list, null);
			// The holder is built on every call and not stored on the view, so each bind repeats
			// the findViewById lookups.
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.ivItemType = (ImageView) myconvertView
					.findViewById(R.id.ivItemType);
			viewHolder.tvItemTitle = (TextView) myconvertView
					.findViewById(R.id.tvItemTitle);
			viewHolder.tvItemDate = (TextView) myconvertView
					.findViewById(R.id.tvItemDate);
			viewHolder.tvItemStatus = (TextView) myconvertView
					.findViewById(R.id.tvItemStatus);
			viewHolder.ivItemType.setImageResource(R.drawable.qr_small_icon);
			String productName=listItem.get(position).getProductName();
			// When the product name fails Util.checkString, the order serial is shown as the
			// title.
			if(Util.checkString(productName)){
				viewHolder.tvItemTitle.setText(productName);
			}else{
				viewHolder.tvItemTitle.setText(listItem.get(position).getOrderSerial());
			}
			viewHolder.tvItemDate.setText(listItem.get(position).getCreateTime());
			// Status 0 shows the success text and status 4 the overtime text; any other value
			// shows the unpaid text, parsed as HTML.
			if (listItem.get(position).getOrderStatus()==0){
				viewHolder.tvItemStatus.setText(R.string.qr_paystatus_success);
			}else if(listItem.get(position).getOrderStatus()==4){
				viewHolder.tvItemStatus.setText(R.string.qr_paystatus_overtime);
			} else{
				viewHolder.tvItemStatus.setText(Html.fromHtml(context.getString(R.string.qr_paystatus_nopay)));
			}
		}
		return myconvertView;
	}

	public static class ViewHolder {
		ImageView ivItemType;
		TextView tvItemTitle;
		TextView tvItemDate;
		TextView tvItemStatus;
	}
}
