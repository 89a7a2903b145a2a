/*
 * Shows the saved payee cards as two-line rows and turns row taps into handler messages. getView
 * fills each row from a CcardHistoryModel and writes the row position into that model. It then
 * attaches a click listener that posts code 0xFFFF01 and a long-click listener that posts
 * 0xFFFF02, each with the model as the message object. The listeners reach the handler through
 * this adapter, so every row message lands on the handler the owning screen passed in.
 */
package com.torderel.torderel.app.supertransfer;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torderel.torderel.R;
import com.torderel.torderel.model.CcardHistoryModel;
import com.torderel.torderel.util.CommonUtils;

import java.util.ArrayList;

/**
 * 收款人收藏夹数据适配器
 */
class PayeeFavouriteAdapter extends BaseAdapter {

    private Context context;
    /**
     * Only the reference is stored, not a copy, and getCount, getItem and getView read it live, so
     * whoever changes the list must call notifyDataSetChanged afterwards.
     */
    private ArrayList<CcardHistoryModel> items;
    /**
     * Package-visible so the row listeners can post messages through it.
     */
    Handler handler;

    public PayeeFavouriteAdapter(Context context, ArrayList<CcardHistoryModel> items,
                                 Handler handler) {
        this.context = context;
        this.items = items;
        this.handler = handler;
    }

    private void bindClickListener(View rowView, int what, CcardHistoryModel ccardHistoryModel) {
        rowView.setOnClickListener(new PayeeFavouriteRowClickListener(this, what, ccardHistoryModel));
    }

    private void bindLongClickListener(View rowView, int what,
                                       CcardHistoryModel ccardHistoryModel) {
        rowView.setOnLongClickListener(new PayeeFavouriteLongClickListener(this, what,
            ccardHistoryModel));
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
        // Ids are just positions, so an id changes when rows before it are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        PayeeFavouriteViewHolder cache;
        // A row is inflated only when no recycled view is offered; the holder kept in the view tag
        // lets recycled rows skip the findViewById lookups.
        if (rowView == null) {
            rowView = LayoutInflater.from(context).inflate(R.layout.item_list_gas_card, null);
            cache = new PayeeFavouriteViewHolder();
            cache.titleView = (TextView) rowView.findViewById(R.id.title);
            cache.subtitleView = (TextView) rowView.findViewById(R.id.subtitle);
            rowView.setTag(cache);
        } else {
            cache = (PayeeFavouriteViewHolder) rowView.getTag();
        }

        CcardHistoryModel payee = items.get(position);

        // Spaces are removed before the name is shown. The second check runs on the stripped name,
        // or on an empty string if the raw name failed the first check; a failure there shows
        // account_nohead in the light colour.
        String cardHolder = "";
        if (CommonUtils.isValidString(payee.getCardholder())) {
            cardHolder = payee.getCardholder().replaceAll(" ", "");
        }

        if (CommonUtils.isValidString(cardHolder)) {
            cache.titleView.setTextColor(context.getResources().getColor(R.color.content_color));
            cache.titleView.setText(cardHolder);
        } else {
            cache.titleView.setTextColor(context.getResources().getColor(R.color.light_color));
            cache.titleView.setText(R.string.account_nohead);
        }

        cache.subtitleView.setText(CommonUtils.maskCardNumber(payee.getCardNum()));

        context.getResources().getIdentifier("bank_" + items.get(position).getBankId(),
                "drawable", "com.torderel.torderel");

        // Writes the current row index into the model's card status. The delete confirmation
        // copies it into the screen's pageFlag, and the handler later uses it as the index to
        // remove.
        payee.setCardStatus(position);

        // New listeners are built on every bind, so a recycled row always posts the model that is
        // now at its position.
        bindClickListener(rowView, 0xFFFF01, payee);
        bindLongClickListener(rowView, 0xFFFF02, payee);

        return rowView;
    }

}
