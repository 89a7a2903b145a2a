/*
 * Adapts a list of AppInfo entries to rows with an icon, a name and a description, reusing rows
 * through an EntryViewHolder kept in the view tag. Each bind gives the row a new
 * EntryItemClickListener, which reports that row's AppInfo to the EntryClickListener. getCount,
 * getItem and getItemId treat a null list as empty.
 */
package com.torderel.torderel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torderel.torderel.model.AppInfo;
import com.torderel.torderel.util.CommonUtils;

import java.util.ArrayList;

class EntryListAdapter extends BaseAdapter {
  private ArrayList<AppInfo> items;
  private final Context context;
  EntryClickListener listener;

  public EntryListAdapter(Context context, ArrayList<AppInfo> items, EntryClickListener listener) {
    this.context = context;
    this.items = items;
    this.listener = listener;
  }

  @Override public int getCount() {
    // A null list gives a count of 0, so the list view never asks getView for a row.
    return (items == null) ? 0 : items.size();
  }

  @Override public Object getItem(int position) {
    return (items == null) ? null : items.get(position);
  }

  @Override public long getItemId(int position) {
    return (items == null) ? 0 : position;
  }

  @Override public View getView(int i, View view, ViewGroup viewgroup) {
    EntryViewHolder holder;
    if (view == null) {
      LayoutInflater factory = LayoutInflater.from(context);
      view = factory.inflate(R.layout.list_entry_item, null);
      holder = new EntryViewHolder();
      holder.icon = (ImageView) view.findViewById(R.id.entry_item_icon);
      holder.name = (TextView) view.findViewById(R.id.entry_item_name);
      holder.description = (TextView) view.findViewById(R.id.entry_item_description);
      view.setTag(holder);
    } else {
      holder = (EntryViewHolder) view.getTag();
    }

    AppInfo item = items.get(i);

    String code = item.getAppId();
    String name = item.getAppName();
    String description = item.getAppDetail();

    // Only three codes set an icon: the coloured one when status is 1 and the grey one otherwise.
    // A blank code, or any other code, makes no call to setImageResource.
    if (CommonUtils.isValidString(code)) {
      if (code.equals("1001055")) {
        holder.icon.setImageResource(item.getAppStatus() == 1 ? R.drawable.doublerefund :
            R.drawable.doublerefund_grey);
      } else if (code.equals("1001004")) {
        holder.icon.setImageResource(item.getAppStatus() == 1 ? R.drawable.integral : R.drawable.integral_grey);
      } else if (code.equals("1001023")) {
        holder.icon.setImageResource(item.getAppStatus() == 1 ? R.drawable.ic_gift : R.drawable.ic_gift_grey);
      }
    }

    // A blank name or description leaves its text view unchanged rather than clearing it.
    if (CommonUtils.isValidString(name)) {
      holder.name.setText(name);
    }

    if (CommonUtils.isValidString(description)) {
      holder.description.setText(items.get(i).getAppDetail());
    }

    // A new listener is created on every bind, so a recycled row always reports the item it
    // currently shows.
    view.setOnClickListener(new EntryItemClickListener(this, item));

    return view;
  }
}
