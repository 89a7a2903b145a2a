/*
 * Feeds the recent recharge numbers to a list view, one row per SessionInfo. getView reuses a
 * recycled row when one is given. Otherwise it inflates layoutResId and caches the row's text and
 * delete views in a view holder stored as the row's tag. bindItemView then writes the number and
 * wires the delete icon to a PhoneRechargeRecentClickListener for that position. A null item list
 * behaves as empty.
 */
package com.torderel.torderel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torderel.torderel.model.SessionInfo;

import java.util.ArrayList;

class PhoneRechargeRecentAdapter extends BaseAdapter {
    final PhoneRechargeActivity activity;
    private final Context context;
    private final int layoutResId;
    /**
     * The list passed in is kept as given, so edits made to it appear in the rows after
     * notifyDataSetChanged.
     */
    private final ArrayList<SessionInfo> items;

    public PhoneRechargeRecentAdapter(PhoneRechargeActivity activity,
                                      Context context, int layoutResId, ArrayList items) {
        this.activity = activity;
        this.context = context;
        this.layoutResId = layoutResId;
        this.items = items;
    }

    private View createItemView() {
        // The row is inflated without a parent, so layout params from the layout's root element
        // are not applied.
        View localView = ((LayoutInflater) this.context
                .getSystemService("layout_inflater")).inflate(this.layoutResId,
                null);
        PhoneRechargeRecentViewHolder localViewHolder = new PhoneRechargeRecentViewHolder();
        localViewHolder.titleView = ((TextView) localView.findViewById(R.id.phone_record_text));
        localViewHolder.iconView = ((ImageView) localView
                .findViewById(R.id.phone_record_delete));
        localView.setTag(localViewHolder);
        return localView;
    }

    private void bindItemView(int position, View view) {
        PhoneRechargeRecentViewHolder localViewHolder = (PhoneRechargeRecentViewHolder) view.getTag();
        String phoneNum = this.items.get(position).getPhoneNum();
        // Rows with a null phone number show empty text and no delete action.
        if (phoneNum != null) {
            localViewHolder.titleView.setText(phoneNum);
            // A new listener is set on every bind because a recycled row may earlier have shown
            // another position.
            localViewHolder.iconView
                    .setOnClickListener(new PhoneRechargeRecentClickListener(
                            this, position));
        } else {
            localViewHolder.titleView.setText("");
            localViewHolder.iconView.setOnClickListener(null);
        }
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
    public long getItemId(int id) {
        // The position itself serves as the row id.
        return this.items == null ? 0L : id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View localView = convertView;
        if (localView == null) {
            localView = createItemView();
        }
        bindItemView(position, localView);
        return localView;
    }

}
