/*
 * Backs a list of banks. Each row shows a logo looked up by bank id and the bank name, on a
 * background chosen by the row's place in the list. The adapter reads the list it was given
 * directly, so that list's size and order at display time decide the rows. getItem returns the
 * BankTranModel and getItemId returns the position.
 */
package com.torderel.torderel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torderel.torderel.model.BankTranModel;

import java.util.ArrayList;

class BankArrayAdapter extends BaseAdapter {

    private final Context context;
    private ArrayList<BankTranModel> bankList;

    public static class ViewHolder {
        ImageView bankLogo;
        TextView bankName;
        LinearLayout panel;
    }

    public BankArrayAdapter(Context context, ArrayList<BankTranModel> bankList){
        this.context = context;
        this.bankList = bankList;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        // A new holder is filled on every call, whether or not the row view is recycled, so each
        // call repeats the findViewById lookups; the holder is never attached to the row.
        ViewHolder holder = new ViewHolder();
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context
              .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.list_item_banks, null);

        }
        // A clickable row would consume the touch; turning that off lets the list's own item click
        // handling receive it.
        rowView.setClickable(false);
        holder.bankLogo = (ImageView) rowView.findViewById(R.id.ivItemImg);
        holder.bankName = (TextView) rowView.findViewById(R.id.tvItemTitle);
        holder.panel = (LinearLayout)rowView.findViewById(R.id.list_panel);
        
        int res_id = 0;
        // The logo is found by name, e.g. bank id 102 gives "bank_logo_102" in package
        // com.torderel.torderel. A result of 0 means there is no such drawable.
        res_id = context.getResources().getIdentifier("bank_logo_" + bankList.get(position).getBankId(),  "drawable", "com.torderel.torderel");
        if(res_id==0){
            holder.bankLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.bank_logo_default));
        }else{
            holder.bankLogo.setImageResource(res_id);
        }
        holder.bankName.setText(bankList.get(position).getBankName());
        // Position 0 is checked first, so a one-item list gets the top background. With 3 items,
        // rows 0, 1 and 2 get the top, middle and bottom backgrounds.
        if(position==0){
            holder.panel.setBackgroundResource(R.drawable.recordslist_item_bg_top);
        }else if(position == (bankList.size()-1)){
            holder.panel.setBackgroundResource(R.drawable.recordslist_item_bg_bottom);
        }else{
            holder.panel.setBackgroundResource(R.drawable.recordslist_item_bg);
        }
        return rowView;
    }

    @Override
    public int getCount() {
        return bankList.size();
    }

    @Override
    public Object getItem(int position) {
        return bankList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
