/*
 * Backs a payment-record list with one row per record and one extra "load more" footer row at the
 * end. setItems swaps in a new list and tells the list to redraw. getView inflates the footer for
 * the last position. For any other position, getView reuses or builds a record row through
 * createViewHolder and then fills it with bindView. Each row keeps its child views in a
 * RecordViewHolder stored as the view's tag, so binding never has to search the view tree again.
 */
package com.torderel.torderel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torderel.torderel.model.RecordListModel;
import com.torderel.torderel.util.CommonUtils;

import java.util.ArrayList;

public class PayRecordAdapter extends BaseAdapter {

	/**
	 * Used both to inflate layouts and to read string resources for titles and amounts.
	 */
	private Context context;

	/**
	 * Null until setItems is called; the adapter keeps the caller's list reference rather than a
	 * copy.
	 */
	private ArrayList<RecordListModel> items;

	public PayRecordAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Inflates a record row with no parent and looks up its icon, title, date and amount views
	 * once. It then attaches them as a RecordViewHolder tag, which bindView reads back with
	 * getTag.
	 */
	private View createViewHolder() {
		View convertView = LayoutInflater.from(this.context).inflate(
				R.layout.main_list_item, null);

		RecordViewHolder rvh = new RecordViewHolder();
		rvh.icon = (ImageView) convertView.findViewById(R.id.record_icon);
		rvh.title = (TextView) convertView.findViewById(R.id.listRecordTitle);
		rvh.time = (TextView) convertView.findViewById(R.id.record_date);
		rvh.amount = (TextView) convertView.findViewById(R.id.listAmountNum);

		convertView.setTag(rvh);

		return convertView;
	}

	/**
	 * Expects a row built by createViewHolder, since it casts the tag to RecordViewHolder. The
	 * ordType string picks an icon and title pair through an equals chain, and any code not listed
	 * gets the unknown icon and title. For example, ordType "16" with a non-empty goodsName shows
	 * that name instead of the default custom title.
	 */
	private void bindView(View convertView, RecordListModel model) {
		RecordViewHolder rvh = (RecordViewHolder) convertView.getTag();

		String orderType = model.getOrdType();
		String merId = model.getMerId();
		if (orderType.equals("4")) {
			rvh.icon.setImageResource(R.drawable.ic_record_blank);
			rvh.title.setText(this.context.getString(R.string.title_record_blank));
		} else if (orderType.equals("2")) {
			rvh.icon.setImageResource(R.drawable.ic_record_phone_order);
			rvh.title.setText(this.context.getString(R.string.title_record_phone_order));

		} else if (orderType.equals("37")) {
			rvh.icon.setImageResource(R.drawable.ic_record_blank_pay);
			rvh.title.setText(this.context.getString(R.string.title_record_blank_pay));

		} else if (orderType.equals("19")) {
			// The literal sits on the left of equals, so a null merId takes the else branch
			// instead of throwing. Only an exact match picks the swipe-sign pair.
			if ("123456789111125".equals(merId)) {
				rvh.icon.setImageResource(R.drawable.ic_record_swipe_sign);
				rvh.title.setText(this.context.getString(R.string.title_swipe_sign_record));
			} else {
				rvh.icon.setImageResource(R.drawable.ic_record_alipay_sign);
				rvh.title.setText(this.context.getString(R.string.title_alipay_sign_record));
			}
		} else if (orderType.equals("18")) {
			rvh.icon.setImageResource(R.drawable.ic_record_swipe_finish);
			rvh.title.setText(this.context.getString(R.string.title_record_swipe_finish));
		} else if (orderType.equals("3")) {
			rvh.icon.setImageResource(R.drawable.ic_record_cash_exchange);
			rvh.title.setText(this.context.getString(R.string.title_record_alipay_exchange));

		} else if (orderType.equals("1")) {
			rvh.icon.setImageResource(R.drawable.ic_record_bank_point);
			rvh.title.setText(this.context.getString(R.string.title_record_bank_point));

		} else if (orderType.equals("5")) {
			rvh.icon.setImageResource(R.drawable.ic_record_order_five);
			rvh.title.setText(this.context.getString(R.string.title_record_order_five));

		} else if (orderType.equals("16")) {
			rvh.icon.setImageResource(R.drawable.ic_record_custom);
			// the record may carry its own title
			String customTitle = model.getGoodsName();
			if (CommonUtils.isValidString(customTitle)) {
				rvh.title.setText(customTitle);
			} else {
				rvh.title.setText(this.context.getString(R.string.title_record_custom));
			}
		} else if (orderType.equals("22")) {
			rvh.icon.setImageResource(R.drawable.ic_record_alipay);
			rvh.title.setText(this.context.getString(R.string.title_record_alipay));
		} else if (orderType.equals("27")){
			rvh.icon.setImageResource(R.drawable.ic_record_qr_unionpay);
			rvh.title.setText(this.context.getString(R.string.title_record_cash_vcard));
		} else if (orderType.equals("28")) {
			rvh.icon.setImageResource(R.drawable.ic_record_qr_swipe_finish);
			rvh.title.setText(this.context.getString(R.string.title_record_qr_swipe_finish));

		} else if (orderType.equals("34")) {
			rvh.icon.setImageResource(R.drawable.ic_record_qr_payment);
			rvh.title.setText(this.context.getString(R.string.title_record_qr_payment));

		} else if (orderType.equals("31")) {
			rvh.icon.setImageResource(R.drawable.ic_record_qr_swipe_set);
			rvh.title.setText(this.context.getString(R.string.title_record_qr_swipe_set));

		} else if (orderType.equals("35")){
			rvh.icon.setImageResource(R.drawable.ic_record_swipe_floor);
			rvh.title.setText(this.context.getString(R.string.orders_type_feature_pay));
		}else {
			rvh.icon.setImageResource(R.drawable.ic_record_unknown);
			rvh.title.setText(this.context.getString(R.string.title_record_unknown));
		}

		rvh.time.setText(CommonUtils.formatDate(model.getOrdTime()));

		// A missing or empty amount still prints through the same rmb_ren format with "0.00", so
		// the amount column is never blank.
		if(CommonUtils.isValidString(model.getOrdMoney())){
			rvh.amount.setText(String.format(this.context.getString(R.string.rmb_ren), CommonUtils.formatAmount(model.getOrdMoney())));
		} else {
			rvh.amount.setText(String.format(this.context.getString(R.string.rmb_ren),  "0.00"));
		}

	}

	@Override
	public int getCount() {
		// Null or empty data gives zero rows, so the footer is hidden too. Otherwise one row is
		// added for the footer: 3 records give a count of 4, and position 3 is the footer.
		if (items == null || items.size() == 0) {
			return 0;
		} else {
			// add the last item view
			return items.size() + 1;
		}

	}

	@Override
	public Object getItem(int position) {
		if (items == null || items.size() == 0) {
			return null;
		} else {
			return items.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		// Every row before the footer returns its order serial parsed as a long, and the footer
		// returns -1. With 3 records, positions 0 to 2 parse serials and position 3 returns -1.
		if (position < getCount() - 1) {
			return Long.parseLong(items.get(position).getOrdSerial());
		} else {
			return -1;
		}
	}

	public void setItems(ArrayList<RecordListModel> items) {
		this.items = items;
		// Without this notification the list would keep the old row count and could index past the
		// new list.
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The footer is always inflated fresh instead of using convertView, because the recycled
		// view may be a record row.
		if (position == getCount() - 1) { // show the hit
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.loadmore_list_footer, null);

			((TextView) convertView.findViewById(R.id.loadTxt))
					.setText(R.string.more_promot_text);
		} else {
			// A recycled footer has no record_icon view and no holder tag, so it is replaced by a
			// new record row. Any other recycled row is rebound in place.
			if (convertView == null || convertView.findViewById(R.id.record_icon) == null) {
				convertView = createViewHolder();
			}
			// bind data on the item
			bindView(convertView, items.get(position));
		}
		return convertView;
	}

}
