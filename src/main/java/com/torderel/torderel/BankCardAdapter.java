/*
 * Binds card history models to recycled rows that show a masked card number, the cardholder name
 * or a hint, and a bank icon looked up by resource name. Each row's views are cached in a holder
 * kept in the view tag, so they are only looked up when a row is first inflated. Every bound row
 * gets a click listener and a long-click listener. Both post the row's card to the handler the
 * owner passed in, and each uses its own fixed code as the message's what.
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

class BankCardAdapter extends BaseAdapter {
	
	/**
	 * Package-visible so the item listeners can post to it.
	 */
	Handler handler;

	private Context context;
	private ArrayList<CcardHistoryModel> cards;

	public BankCardAdapter(Context context, ArrayList<CcardHistoryModel> cards, Handler handler) {
		super();
		this.context = context;
		this.cards = cards;
		this.handler = handler;
	}

	private void setItemClickListener(View view, int position, CcardHistoryModel model) { 
		view.setOnClickListener(new BankCardItemClickListener(this,position, model));
	}
	
	private void setItemLongClickListener(View view, int position, CcardHistoryModel model) { 
		view.setOnLongClickListener(new BankCardItemLongClickListener(this, position, model));
	}

	@Override
	public int getCount() {
		return cards.size();
	}

	@Override
	public Object getItem(int position) {
		return cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		BankCardViewHolder holder = null;
		// A null convertView means a new row, so it is inflated and its views are cached in the
		// tag. Otherwise the cached holder is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(				
					R.layout.transfer_debit_item_row, null);

			holder = new BankCardViewHolder(this);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.textview_title);
			holder.subtitleView = (TextView) convertView
					.findViewById(R.id.textview_subtitle);
			holder.bankIcon = (ImageView)convertView.findViewById(R.id.imageview_bank);
			holder.statusView = (TextView)convertView.findViewById(R.id.label_unbind_tickable);
			convertView.setTag(holder);
		} else {
			holder = (BankCardViewHolder) convertView.getTag();
		}

		CcardHistoryModel model = cards.get(position);
		
		String cardholder = "";
		// Spaces are removed before the second check, so a stored " A B " is shown as "AB".
		if(CommonUtils.isValidString(model.getCardholder())){
			cardholder = model.getCardholder().replaceAll(" ", "");
		}
		
		if(CommonUtils.isValidString(cardholder)){ 
			holder.subtitleView.setTextColor(context.getResources().getColor(R.color.gray));
			holder.subtitleView.setText(cardholder);
		}else{
			holder.subtitleView.setTextColor(context.getResources().getColor(R.color.weak_gray));
			holder.subtitleView.setText(R.string.name_note_hint);
		}
		
		holder.titleView.setText(CommonUtils.maskCardNumber(model.getCardNum()));

		if(CommonUtils.isValidString(model.getBankAbbrev())){
			// parseInt drops leading zeros, so an abbreviation of 007 looks up drawable bank_7,
			// and a non-numeric abbreviation makes parseInt throw. getIdentifier returns 0 when no
			// drawable has that name, and 0 selects the default bank icon.
			int bankIcon = context.getResources().getIdentifier("bank_" + Integer.parseInt(model.getBankAbbrev()), "drawable", "com.torderel.torderel"); 
			if(bankIcon==0){
				holder.bankIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.default_bank_icon));
			}else{
				holder.bankIcon.setImageResource(bankIcon);
			}
			holder.bankIcon.setVisibility(View.VISIBLE);
		}else{
			holder.bankIcon.setVisibility(View.GONE);
		}
		model.setCardStatus(position);

		// The listeners get 16776961 and 16776962 where a row index would go. The handler
		// therefore sees these codes as what and can tell rows apart only by the card in obj.
		this.setItemClickListener(convertView,16776961 , model);
		this.setItemLongClickListener(convertView,16776962 , model);
		return convertView;
	}
}
