/*
 * Feeds QrOrder rows plus one trailing "load more" row to a list view. setItems swaps in the list
 * and refreshes the view. getView inflates the footer for the last position and otherwise reuses
 * or builds a row through createView, whose ListItemHolder tag lets bindView fill the row without
 * repeated view lookups. A null or empty list yields no rows, not even the footer.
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
import com.torderel.torderel.util.CommonUtils;

import java.util.ArrayList;

public class TransactionListAdapter extends BaseAdapter {

    private Context context;
    /**
     * This is null until setItems is called, and getCount treats null and empty alike.
     */
    private ArrayList<QrOrder> items;

    public TransactionListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Inflates one order row without a parent and tags it with a holder of its five views, the tag
     * that bindView relies on.
     */
    private View createView() {
        View view = LayoutInflater.from(context).inflate(R.layout.qrrecords_list, null);
        ListItemHolder holder = new ListItemHolder();
        holder.icon = (ImageView) view.findViewById(R.id.icon);
        holder.title = (TextView) view.findViewById(R.id.title);
        holder.amount = (TextView) view.findViewById(R.id.amount);
        holder.date = (TextView) view.findViewById(R.id.time);
        holder.status = (TextView) view.findViewById(R.id.status);
        view.setTag(holder);
        return view;
    }

    private void bindView(View view, QrOrder item) {
        ListItemHolder holder = (ListItemHolder) view.getTag();
        holder.icon.setImageResource(R.drawable.qr_small_icon);
        String productName = item.getProductName();
        int orderType = item.getOrderType();
        String reason = item.getReason();
        // The title prefers a valid product name. Without one, order types 2 and 3 show their
        // fixed label followed by the reason in parentheses, and any other type shows the order
        // serial.
        if(CommonUtils.isValidString(productName))
        {
            holder.title.setText(productName);
        }
        else if (orderType == 2)
        {
            holder.title.setText("付款  (" + reason + ")");
        }
        else if(orderType == 3){
            holder.title.setText("收款  (" + reason + ")");
        }
        else
        {
            holder.title.setText(item.getOrderSerial());
        }
        holder.amount.setText(String.format(context.getString(R.string.rmb_trim),
                CommonUtils.formatAmount(item.getOrderMoney() + "")));
        holder.date.setText(CommonUtils.formatDate(item.getCreateTime()));
        // Status 0 shows the paid text and color, and 4 shows the overtime text with the expired
        // color. Any other value shows the unpaid text, parsed as HTML.
        if (item.getOrderStatus().intValue() == 0) {
            holder.status.setTextColor(context.getResources().getColor(R.color.qrpos_paid));
            holder.status.setText(R.string.qr_paystatus_success);
        } else if (item.getOrderStatus().intValue() == 4) {
            holder.status.setTextColor(context.getResources().getColor(R.color.qrpos_expired));
            holder.status.setText(R.string.qr_paystatus_overtime);
        } else {
            holder.status.setTextColor(context.getResources().getColor(R.color.qrpos_wait_topay));
            holder.status.setText(Html.fromHtml(context.getString(R.string.qr_paystatus_nopay)));
        }
    }

    public void setItems(ArrayList<QrOrder> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    // one extra row for the "load more" footer
    @Override
    public int getCount() {
        // For example, 3 orders give a count of 4, with position 3 being the footer.
        return items == null || items.size() == 0 ? 0 : items.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The footer position equals items.size(), so it returns null.
        return items == null || position >= items.size() ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from the order serial parsed as a long, so serials must be numeric; the
        // footer gets -1.
        return position < getCount() - 1 ? Long.parseLong(items.get(position).getOrderSerial()) : -1;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (position == getCount() - 1) {
            // The footer is inflated fresh on every call rather than reusing the recycled view.
            view = LayoutInflater.from(context).inflate(R.layout.list_moreitem, null);
            TextView text = (TextView) view.findViewById(R.id.action_text);
            text.setText(R.string.records_addmore);
        } else {
            // A recycled footer view has no R.id.icon, so it is rebuilt as an order row before
            // binding.
            if (view == null || view.findViewById(R.id.icon) == null)
                view = createView();
            bindView(view, items.get(position));
        }
        return view;
    }
}
