/*
 * Feeds LoginActivity's list of saved accounts, one row per OrderDetail, showing each user name
 * and a remove icon. Rows reuse their views through a LoginItemViewHolder stored as the view tag.
 * Each icon tap goes through LoginItemClickListener back to the activity's delete dialog.
 */
package com.torderel.torderel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torderel.torderel.model.OrderDetail;
import com.torderel.torderel.util.CommonUtils;

import java.util.ArrayList;

class AccountListAdapter extends BaseAdapter {

	private final int layoutRes;
	final LoginActivity activity;
	private final ArrayList<OrderDetail> items;
	private final Context context;

	public AccountListAdapter(LoginActivity activity, Context context, int layoutRes, ArrayList items) {
		this.activity = activity;
		this.context = context;
		this.layoutRes = layoutRes;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids shift when items are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A holder is built only for a newly inflated row; a recycled row keeps the holder already
		// in its tag.
		if (convertView == null) {
			convertView = View.inflate(context, layoutRes, null);
			LoginItemViewHolder tag = new LoginItemViewHolder(activity);
			tag.titleView = (TextView) convertView.findViewById(R.id.title);
			tag.iconView = (ImageView) convertView.findViewById(R.id.remove_icon);

			convertView.setTag(tag);
		}
		LoginItemViewHolder tag = (LoginItemViewHolder) convertView.getTag();
		String userName = items.get(position).getUserName();
		// A null user name shows an empty title; the icon listener is always set for this position.
		tag.titleView.setText("");
		tag.iconView.setOnClickListener(new LoginItemClickListener(this, position));
		if (userName != null) {
			String str;
			// Names that pass the phone check are shown reformatted; any other name is shown as
			// stored.
			if (CommonUtils.isValidPhone(userName)) {
				str = CommonUtils.formatPhoneNumber(userName);
			} else {
				str = userName;
			}
			tag.titleView.setText(str);
		}

		return convertView;
	}
}
