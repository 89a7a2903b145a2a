package com.torderel.torderel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class StringArrayAdapter extends BaseAdapter {

    private final Context    context;
    private final String[] items;

    public StringArrayAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.length;
    }

    @Override
    public Object getItem(int position) {
        return this.items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View viewHolder = convertView;
        if (viewHolder == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            viewHolder = inflater.inflate(R.layout.simple_list_item_line, null);
        }
        String string = this.items[position];
        if (string != null) {
            TextView textView = (TextView) viewHolder.findViewById(R.id.title);
            textView.setText(string);
        }
        return viewHolder;
    }
}
