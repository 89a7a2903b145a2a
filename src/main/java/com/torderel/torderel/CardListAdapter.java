/*
 * Supplies rows for a list of saved card records. getView inflates a row only when no recycled
 * view is given and keeps the row's child views in an ItemViewHolder tag. bindItemView then fills
 * the row on every call with the masked card number, the cardholder or a gray placeholder, and a
 * bank icon. The icon is found by matching the record's bank abbreviation against bank_names, and
 * that index picks the drawable name from bank_icons. Row clicks and long clicks become messages 4
 * and 3 on the handler passed in.
 */
package com.torderel.torderel;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torderel.torderel.model.CcardHistoryModel;
import com.torderel.torderel.util.CommonUtils;

import java.util.ArrayList;

public class CardListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<CcardHistoryModel> items;
	/**
	 * These are parallel arrays: one index names a bank in bankNames and its drawable resource
	 * name in bankIcons.
	 */
	private String[] bankNames;
	private String[] bankIcons;
	Handler handler;
	public CardListAdapter(Context context,ArrayList<CcardHistoryModel> items,Handler handler){
		this.context = context;
		this.items = items;
		this.handler = handler;
		bankNames = context.getResources().getStringArray(R.array.bank_names);
    	bankIcons = context.getResources().getStringArray(R.array.bank_icons);
	}
	
	/**
	 * The row is inflated without a parent, and the holder tag lets bindItemView reach the child
	 * views without looking them up again.
	 */
	private View inflateItemView(){
		View view = LayoutInflater.from(context).inflate(R.layout.card_list_item, null);
		ItemViewHolder holder = new ItemViewHolder();
	    holder.titleView = (TextView) view.findViewById(R.id.card_list_item_title);
	    holder.valueView = (TextView) view.findViewById(R.id.card_list_item_value);
	    holder.iconView = (ImageView) view.findViewById(R.id.card_list_item_image);
	    holder.emptyView = (TextView) view.findViewById(R.id.card_list_item_empty);
	    view.setTag(holder);
	    
	    return view;
	}
	
	private void bindItemView(int index,View itemView){
		ItemViewHolder holder = (ItemViewHolder) itemView.getTag();
		CcardHistoryModel item = items.get(index);
		
		String cardholder = "";
		if(CommonUtils.isValidString(item.getCardholder())){
			// Spaces are stripped, so a cardholder made only of spaces counts as missing and gets
			// the gray placeholder text.
			cardholder = item.getCardholder().replaceAll(" ", "");
    	}
		if (CommonUtils.isValidString(cardholder)) {
    		holder.valueView.setTextColor(context.getResources().getColor(R.color.dark_gray));
    		holder.valueView.setText((CharSequence)cardholder);
    	}
    	else {
    		holder.valueView.setTextColor(context.getResources().getColor(R.color.gray));
    		holder.valueView.setText(R.string.cardholder_value);
    	}
		
		String cardNo = CommonUtils.maskCardNumber(item.getCardNum());
	    holder.titleView.setText(cardNo);
	    
	    String bankCode = "";
    	if (CommonUtils.isValidString(item.getBankAbbrev())) {
    		bankCode = item.getBankAbbrev().replaceAll(" ", "");
    	}
    	// Stays -1 when the abbreviation is empty or matches no entry. For example, an
    	// abbreviation equal to bankNames[2] gives i = 2 and the drawable named bankIcons[2].
    	int i = -1;
    	if(CommonUtils.isValidString(bankCode)){
    		for (int j=0; j < bankNames.length; j++){
    			if (bankNames[j].equals(bankCode)) {
    				i = j;
    				break;
    			}
    		}
    	}
    	
    	if(i >= 0){
    		//为定义的银行类型，显示银行icon图片
    		int iconId = context.getResources().getIdentifier(bankIcons[i].toString(), "drawable", "com.torderel.torderel");
    		holder.emptyView.setVisibility(View.GONE);
    		holder.iconView.setVisibility(View.VISIBLE);
    		holder.iconView.setImageResource(iconId);
    	}
    	else{
    		//为未定义的银行类型，隐藏银行icon图片
    		holder.emptyView.setVisibility(View.VISIBLE);
    		holder.iconView.setVisibility(View.GONE);
    	}
    	
	    // Listeners are replaced on every bind, because a recycled row may have held a different
	    // record and position.
	    setItemClickListener(itemView, item);
	    setItemLongClickListener(index,itemView);
	    
	}
	
	private void setItemClickListener(View itemView, final CcardHistoryModel item){
		itemView.setOnClickListener(new ItemClickListener(this, item));
	}
	
	private void setItemLongClickListener(int index,View itemView){
		itemView.setOnLongClickListener(new ItemLongClickListener(this, index));
	}
	
	public void setItems(ArrayList<CcardHistoryModel> items) {
		this.items = items;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		//initial view if not exist
		if(convertView == null){
			convertView = inflateItemView();
		}
		
		//bind data
		bindItemView(index,convertView);
		
		return convertView;
	}

}
