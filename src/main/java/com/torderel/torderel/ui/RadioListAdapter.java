/*
 * Lists CardIndexItem rows as radio choices inside a dialog, grouped under index headers. setData
 * supplies the items, the preselected position, the dialog and the listener, then refreshes the
 * list; until then the count is 0. Each bound row shows a header and divider only where its index
 * flag starts a new group, and checks the radio button at selectedIndex. Each row also gets a
 * click listener that records the choice, reports it and dismisses the dialog.
 */
package com.torderel.torderel.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torderel.torderel.R;
import com.torderel.torderel.model.CardIndexItem;

import java.util.List;

public class RadioListAdapter extends BaseAdapter {

	private Context context;
	private List<CardIndexItem> items;
	Dialog dialog;
	int selectedIndex;
	OnItemSelectListener listener;

	public RadioListAdapter(Context context) {
		this.context = context;
	}

	private View newItemView() {
		View root = View.inflate(this.context, R.layout.radio_list_item, null);
		RadioViewHolder holder = new RadioViewHolder(this);
		holder.titleView = ((TextView) root.findViewById(R.id.radio_item_title));
		holder.divider = root.findViewById(R.id.radio_item_divider);
		holder.radioButton = ((mRadioButton) root.findViewById(R.id.radio_item_button));
		root.setTag(holder);
		return root;
	}

	private void bindView(View root, int position) {
		CardIndexItem item = items.get(position);
		CardIndexItem lastItem = null;

		// Only rows after the first compare their flag with the previous one.
		if (position >= 1) {
			lastItem = items.get(position - 1);
		}
		if (item != null) {
			RadioViewHolder holder = (RadioViewHolder) root.getTag();
			if (holder != null) {
				String title = item.getIndexFlg();
				String lastTitle = null;
				if (lastItem != null) {
					lastTitle = lastItem.getIndexFlg();
					// Example: flags A, A, B show headers on rows 0 and 2 only; an empty flag
					// after the first row also hides the header.
					if (TextUtils.isEmpty(title) || title.equals(lastTitle)) {
						holder.divider.setVisibility(View.GONE);
						holder.titleView.setVisibility(View.GONE);
					} else {
						holder.divider.setVisibility(View.VISIBLE);
						holder.titleView.setVisibility(View.VISIBLE);
						holder.titleView.setText(title);
					}
				} else {
					// The first row always shows its header, even when its flag is empty.
					holder.divider.setVisibility(View.VISIBLE);
					holder.titleView.setVisibility(View.VISIBLE);
					holder.titleView.setText(title);
				}

				holder.radioButton.setText(item.getCardName());
				// The checked state comes only from selectedIndex, since mRadioButton ignores
				// toggles.
				holder.radioButton.setChecked(this.selectedIndex == position);
				// A new listener is set on every bind, because a recycled row may now hold a
				// different position.
				holder.radioButton.setOnClickListener(new RadioListClickListener(this, position, item));
			}
		}
	}

	public void setData(List<CardIndexItem> data, int selectedIndex, Dialog dialog,
			OnItemSelectListener listener) {
		this.items = data;
		this.selectedIndex = selectedIndex;
		this.dialog = dialog;
		this.listener = listener;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items == null ? null : this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = null;
		if (convertView == null) {
			itemView = newItemView();
		} else {
			itemView = convertView;
		}
		bindView(itemView, position);
		return itemView;
	}
}
