/*
 * Binds a list of card history records to list rows, each showing the holder name, a masked card
 * number and a bank logo. getView reuses rows through a ViewHolder kept in the row's tag, then
 * rebinds the name, number, logo, padding and click wiring so a recycled row shows the current
 * record. Each row's panel carries its record as tag, with the record's list position written onto
 * it, and passes clicks and long clicks to the two listeners given at construction.
 */
package com.torderel.torderel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torderel.torderel.model.CardHistoryModel;
import com.torderel.torderel.util.Util;

import java.util.ArrayList;

/**
 * 
 * 功能：转账历史记录适配器
 * 
 */
class TransferHistoryAdapter extends BaseAdapter {

	/**
	 * Held by reference, so count and items follow the caller's list; getItemId returns the
	 * position, so ids change when items move.
	 */
	private ArrayList<CardHistoryModel> mList;
	private Context context;
	private OnClickListener mGetItemListener;
	private OnLongClickListener mDeleteHistoryListener;

	public TransferHistoryAdapter(Context context,
			ArrayList<CardHistoryModel> mList, OnClickListener listener,
			OnLongClickListener deleteListener) {
		super();
		this.context = context;
		this.mList = mList;
		mGetItemListener = listener;
		mDeleteHistoryListener = deleteListener;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A null convertView means there is no row to recycle: inflate one and cache its child
		// views in a ViewHolder tag so later binds skip the findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_transfer_mainbank_history, null);
			holder = new ViewHolder();
			holder.panel = (RelativeLayout) convertView
					.findViewById(R.id.panel_item);
			holder.mTextViewCardNum = (TextView) convertView
					.findViewById(R.id.tv_cardnum);
			holder.mTextViewName = (TextView) convertView
					.findViewById(R.id.tv_name);
			holder.mImageViewBankLogo = (ImageView) convertView
					.findViewById(R.id.iv_banklogo);
			holder.mViewUpPadding = convertView.findViewById(R.id.up_padding);
			holder.mTextViewLogoHint = (TextView) convertView
					.findViewById(R.id.tv_logo_hint);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Set on every bind so a recycled row shows the padding whatever state it was left in.
		holder.mViewUpPadding.setVisibility(View.VISIBLE);

		CardHistoryModel data = mList.get(position);

		/* <1>.设置持卡人姓名【不可编辑(默认)】 */
		String holderName = data.getCardholder().replaceAll(" ", "");
		// Spaces are removed before the check; a name Util.checkString accepts is shown in black,
		// otherwise a fixed placeholder string is shown in dark gray.
		if (Util.checkString(holderName)) {
			// 得到颜色资源
			holder.mTextViewName.setTextColor(context.getResources().getColor(R.color.black));
			holder.mTextViewName.setText(holderName);
		} else {
			// 得到颜色资源
			holder.mTextViewName.setTextColor(context.getResources().getColor(R.color.darkgray));
			holder.mTextViewName
					.setText(R.string.history_card_name_not_edited);
		}

		/* <2>.设置银行卡号 */
		holder.mTextViewCardNum.setText(Util.convertCNum2Asterisk(data
				.getCardNum()));

		/* <3>.根据BID显示【银行图标】，找不到时显示默认图标 */
		int resId = context.getResources().getIdentifier(
				"bank_" + mList.get(position).getBankId(), "drawable",
				"com.torderel.torderel");
		// getIdentifier returns 0 when the package has no drawable named bank_ plus the bank id,
		// so an unknown bank gets the default debit logo; for example bank id 7 looks up drawable
		// bank_7.
		if (resId == 0) {
			holder.mImageViewBankLogo.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.bank_debit_default));
		} else {
			holder.mImageViewBankLogo.setImageResource(resId);
		}
		holder.mImageViewBankLogo.setVisibility(View.VISIBLE);

		/* <4>.设置条目标签 */
		data.setListViewPosition(position); // 设置条目的偏移位置，有利于点击事件处理
		// The listeners receive the panel rather than the row, so they read the record, and the
		// position stored on it by setListViewPosition, from this tag.
		holder.panel.setTag(data);
		holder.panel.setOnClickListener(mGetItemListener);
		holder.panel.setOnLongClickListener(mDeleteHistoryListener);

		return convertView;
	}

	/**
	 * Child views found once per inflated row and stored in its tag so rebinding only sets values.
	 */
	public static class ViewHolder {
		RelativeLayout panel;
		TextView mTextViewName;
		TextView mTextViewCardNum;
		TextView mTextViewLogoHint;
		ImageView mImageViewBankLogo;
		View mViewUpPadding;
	}

}
