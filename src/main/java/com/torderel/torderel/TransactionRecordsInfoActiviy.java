/*
 * Shows one transaction record in three stacked sections: common info, type-specific detail and
 * receipt. The sections are filled first from the locally stored copy, then again from the
 * server's detail. onCreate finds the views, then initData reads the record passed in the intent
 * and calls loadRecord. loadRecord looks the serial up in RecordListDao, starts the share text
 * with a type line, draws the common rows from local data and asks ApiClient for the server
 * detail. fillDetailLayouts then rebuilds the common rows from the server's OrderInfo and fills
 * the detail and receipt sections, choosing rows by the local record's order type code. Every row
 * shown is mirrored as a "label:  value" line in shareText, so loadRecord must run before
 * fillDetailLayouts, because it creates shareText and finds infoContainer.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torderel.torderel.dao.RecordListDao;
import com.torderel.torderel.model.OrderInfo;
import com.torderel.torderel.model.RecordListModel;
import com.torderel.torderel.util.CommonUtils;

import java.util.ArrayList;

/**
 * Shows the details of a single transaction record.
 */
public class TransactionRecordsInfoActiviy extends BaseActivity {

	/**
	 * Serials of the account's stored records, in the order listByAccount returned them. initData
	 * builds it, and it stays null when that list is null or empty.
	 */
	private String[] recordNames;
	private TextView titleView;
	/**
	 * initData first sets this from the intent; loadRecord then replaces it with the copy found in
	 * RecordListDao, which may be null, in which case the screen closes. Its ordType, not anything
	 * from the server, picks the detail branch in fillDetailLayouts and the type line of the share
	 * text.
	 */
	RecordListModel recordModel;
	/**
	 * Serial of the shown record, read once in initData from the intent's model; onActivityResult
	 * reloads by this value.
	 */
	String recordNo;
	/**
	 * Index of recordNo within recordNames; stays 0 when no stored record matches, and holds the
	 * last match if the serial appears more than once.
	 */
	private int selectedIndex;
	/**
	 * Text copy of the screen, one "label:  value\n" line per row. loadRecord creates it anew with
	 * the type line, so a reload starts over; fillInfoRows and fillDetailLayouts then only append
	 * to it.
	 */
	private StringBuilder shareText;
	/**
	 * Created in initData with a reference to this activity.
	 */
	Handler refreshHandler;
	/**
	 * Status filter from the intent extra "ordResult"; when it is not a valid string, initData
	 * lists records with "ALL" instead.
	 */
	private String orderResult;
	/**
	 * Common section R.id.trans_common_info. It is found in loadRecord, not initViews, so
	 * fillInfoRows and the "37" branch rely on loadRecord having run first.
	 */
	private LinearLayout infoContainer;
	/**
	 * Game-cards button; only bindActionButton shows it, for a type "28" order that has at least
	 * one card.
	 */
	private Button actionButton;
	/**
	 * Cancel button. fillDetailLayouts shows or hides it from isSupportCancel on each call, and
	 * bindListeners routes its clicks to detailClickListener.
	 */
	Button detailButton;
	/** The server's detail of the record; the repeal order takes its card number. */
	OrderInfo detail;

	/**
	 * Created at field initialisation with this activity; attached to detailButton in bindListeners.
	 */
	private View.OnClickListener detailClickListener = new TransactionRecordsInfoRepealClickListener(
			TransactionRecordsInfoActiviy.this);

	/** Difference of two integer amounts, as a string. */
	private String subtractAmounts(String total, String part) {
		// Integer.parseInt takes only whole numbers, so "1050" and "1000" give "50", and "900" and
		// "1000" give "-100". A decimal such as "10.50", an empty string or null throws
		// NumberFormatException out of fillDetailLayouts.
		int totalValue = Integer.parseInt(total);
		int partValue = Integer.parseInt(part);
		return "" + (totalValue - partValue);
	}

	/**
	 * Not called within this class. The progress dialog is dismissed before finish so it is not
	 * left showing over a finishing activity, then the failure message is shown.
	 */
	final void closeWithLoadError() {
		dismissProgress();
		showMessage(R.string.Failed_to_get_data);
		finish();
	}

	/**
	 * Rebuilds the common section from the server's order, replacing the rows loadRecord drew from
	 * the local copy, and appends a share line for each row. Rows come in the order time, serial,
	 * optional card type, status, then for failed orders an error code, with a divider between
	 * consecutive rows.
	 */
	private void fillInfoRows(OrderInfo order) {
		// Clearing first keeps time, serial and status from appearing twice, once from local data
		// and once from the server.
		infoContainer.removeAllViews();
		infoContainer.addView(new RecordInfoRow(this,
				getString(R.string.trans_info_time), CommonUtils
						.formatDateTime(order.getOrdTime()),
						1));
		// Share lines follow one format throughout: the row's label, a colon, two spaces, the same
		// value text the row shows, then a newline.
		shareText.append(getString(R.string.trans_info_time) + ":  "
				+ CommonUtils.formatDateTime(order.getOrdTime()) + "\n");
		infoContainer.addView(createDivider());
		infoContainer.addView(new RecordInfoRow(this,
				getString(R.string.trans_info_serial), order.getOrderSerial(),
				1));
		shareText.append(getString(R.string.trans_info_serial) + ":  "
				+ order.getOrderSerial() + "\n");
		infoContainer.addView(createDivider());
		// The card row appears only for a positive getPaymerId(). A value of 2 gives
		// card_password, 4 gives card_signature, and any other positive value such as 1 or 3 keeps
		// the trans_info_saoma string.
		if (order.getPaymerId() > 0) {
			String cardUserType = getString(R.string.trans_info_saoma);
			if (order.getPaymerId() == 2) {
				cardUserType = getString(R.string.card_password);
			} else if (order.getPaymerId() == 4) {
				cardUserType = getString(R.string.card_signature);
			}
			infoContainer.addView(new RecordInfoRow(this,
					getString(R.string.trans_info_card), cardUserType,
					1));
			shareText.append(getString(R.string.trans_info_card) + ":  "
					+ cardUserType + "\n");
			infoContainer.addView(createDivider());
		}
		// Status codes "0", "1", "2" and "5" map to refunded, payment, failure and
		// pre-arbitration. Any other code adds no status row here, whereas loadRecord shows
		// trans_info_code_wu for it. The status is the receiver of equals, so a null status throws
		// NullPointerException.
		if (order.getOrderStatus().equals("0")) {
			infoContainer.addView(new RecordInfoRow(this,
					getString(R.string.trans_info_status),
					getString(R.string.refunded),
					1));
			shareText.append(getString(R.string.trans_info_status) + ":  "
					+ getString(R.string.refunded) + "\n");
		} else if (order.getOrderStatus().equals("1")) {
			infoContainer.addView(new RecordInfoRow(this,
					getString(R.string.trans_info_status),
					getString(R.string.payment),
					1));
			shareText.append(getString(R.string.trans_info_status) + ":  "
					+ getString(R.string.payment) + "\n");
		} else if (order.getOrderStatus().equals("2")) {
			infoContainer.addView(new RecordInfoRow(this,
					getString(R.string.trans_info_status),
					getString(R.string.failure),
					1));
			shareText.append(getString(R.string.trans_info_status) + ":  "
					+ getString(R.string.failure) + "\n");
		} else if (order.getOrderStatus().equals("5")) {
			infoContainer.addView(new RecordInfoRow(this,
					getString(R.string.trans_info_status),
					getString(R.string.is_in_the_pre_arbitration),
					1));
			shareText.append(getString(R.string.trans_info_status) + ":  "
					+ getString(R.string.is_in_the_pre_arbitration) + "\n");
		}

		// Only failed orders ("2") get a code row: the server's error code when it is a valid
		// string, otherwise the trans_info_code_wu text. Both paths add the divider first, because
		// the status row above has none after it.
		if (order != null && order.getOrderStatus().equals("2")) {
			if (CommonUtils.isValidString(order.getErrorCode())) {
				infoContainer.addView(createDivider());
				infoContainer.addView(new RecordInfoRow(this,
						getString(R.string.trans_info_code),
						order.getErrorCode(), 1));
				shareText.append(getString(R.string.trans_info_code) + ":  "
						+ order.getErrorCode() + "\n");
			} else {
				infoContainer.addView(createDivider());
				infoContainer.addView(new RecordInfoRow(this,
						getString(R.string.trans_info_code),
						getString(R.string.trans_info_code_wu),
						1));
				shareText.append(getString(R.string.trans_info_code) + ":  "
						+ getString(R.string.trans_info_code_wu) + "\n");
			}
		}
	}

	/**
	 * Same closing sequence as closeWithLoadError, with the transfers-not-supported message.
	 */
	final void closeNotSupported() {
		dismissProgress();
		showMessage(R.string.transfers_are_not_supported);
		finish();
	}

	/**
	 * Runs once the server detail is available. It stores orderInfo in detail, rebuilds the common
	 * section, sets up the cancel button, fills the detail section for the local ordType, adds the
	 * payer row and fills the receipt section. It needs recordModel, shareText and infoContainer
	 * from loadRecord, and it ends by closing the progress dialog that loadRecord opened. Not
	 * called within this class.
	 */
	void fillDetailLayouts(OrderInfo orderInfo) {
		// Set only by the "37" branch, which lists the payer among its own rows; it suppresses the
		// generic payer row after the branches.
		boolean setPeopleName = false;
		// Type codes are matched with equals on this string. An unmatched code such as "6" leaves
		// the detail section holding only the generic payer row, if there is one.
		String paymentType = recordModel.getOrdType();
		detail = orderInfo;
		fillInfoRows(orderInfo);
		// The cancel button is shown only when the order supports it. The Alipay number is stored
		// on the button as a tag keyed by R.id.btn_repeal_trans.
		if (orderInfo.isSupportCancel()) {
			detailButton.setVisibility(View.VISIBLE);
			detailButton.setText(R.string.permission_denied_dialog_repeal);
			detailButton.setTag(R.id.btn_repeal_trans, orderInfo.getAlipayNo());
		} else {
			detailButton.setVisibility(View.GONE);
		}

		// The detail section is cleared on each call, so a second load after onActivityResult does
		// not stack rows.
		LinearLayout transactionDetailsLayout = (LinearLayout) findViewById(R.id.trans_detail_parents);
		transactionDetailsLayout.removeAllViews();
		// Type "1": merchant name, order total and fee each appear only when present, each
		// followed by a divider. The paid amount and masked card number are always shown. The card
		// name row appears only when present and gets no share line.
		if (paymentType.equals("1")) {
			if (CommonUtils.isValidString(orderInfo.getMerName())) {
				transactionDetailsLayout.addView(new RecordInfoRow(this,
						getString(R.string.trans_info_seller),
						orderInfo.getMerName(), 1));
				transactionDetailsLayout.addView(createDivider());
				shareText.append(getString(R.string.trans_info_seller) + ":  "
						+ orderInfo.getMerName() + "\n");
			}

			if (CommonUtils.isValidString(orderInfo.getOrderMoney())) {
				transactionDetailsLayout.addView(new RecordInfoRow(this,
						getString(R.string.trans_info_money_total),
						String.format(getString(R.string.formatted_amount),
								CommonUtils.formatAmount(orderInfo
										.getOrderMoney())),
						1));
				transactionDetailsLayout.addView(createDivider());
				shareText.append(getString(R.string.trans_info_money_total)
						+ ":  "
						+ String.format(getString(R.string.formatted_amount),
								CommonUtils.formatAmount(orderInfo
										.getOrderMoney())) + "\n");
			}

			if (CommonUtils.isValidString(orderInfo.getFee())) {
				transactionDetailsLayout.addView(new RecordInfoRow(this,
						getString(R.string.trans_info_service_charge),
						String.format(getString(R.string.formatted_amount),
								CommonUtils.formatAmount(orderInfo.getFee())),
						1));
				transactionDetailsLayout.addView(createDivider());
				shareText.append(getString(R.string.trans_info_service_charge)
						+ ":  "
						+ String.format(getString(R.string.formatted_amount),
								CommonUtils.formatAmount(orderInfo.getFee()))
						+ "\n");
			}

			// These two rows have no validity check, so a missing paid amount or card number still
			// produces a row with whatever formatAmount and maskCardNumber return for it.
			transactionDetailsLayout.addView(new RecordInfoRow(this,
					getString(R.string.trans_info_money_real),
					String.format(getString(R.string.formatted_amount),
							CommonUtils.formatAmount(orderInfo.getPayMoney())),
					1));
			transactionDetailsLayout.addView(createDivider());
			transactionDetailsLayout.addView(new RecordInfoRow(this,
					getString(R.string.transaction_information_bank),
					CommonUtils.maskCardNumber(orderInfo.getCardNum()),
					1));
			if (CommonUtils.isValidString(orderInfo.getCardName())) {
				transactionDetailsLayout.addView(createDivider());
				transactionDetailsLayout
						.addView(new RecordInfoRow(
								this,
								getString(R.string.transaction_information_bank_name),
								orderInfo.getCardName(),
								1));
			}
			shareText.append(getString(R.string.trans_info_money_real)
					+ ":  "
					+ String.format(getString(R.string.formatted_amount),
							CommonUtils.formatAmount(orderInfo.getPayMoney()))
					+ "\n");
			shareText.append(getString(R.string.transaction_information_bank)
					+ ":  " + CommonUtils.maskCardNumber(orderInfo.getCardNum())
					+ "\n");
			transactionDetailsLayout.addView(createDivider());
		} else if (paymentType.equals("19")) {
			// Type "19": the recipient row uses merName, and the card holder name is passed
			// through maskString. From the card name on, each optional row adds its divider before
			// itself, so an absent value leaves no stray divider.
			if (CommonUtils.isValidString(orderInfo.getMerName())) {
				transactionDetailsLayout.addView(new RecordInfoRow(
						this,
						getString(R.string.transaction_information_paymetn_cellphone_bank_shouxinren),
						orderInfo.getMerName(), 1));
				transactionDetailsLayout.addView(createDivider());
				shareText
						.append(getString(R.string.transaction_information_paymetn_cellphone_bank_shouxinren)
								+ ":  " + orderInfo.getMerName() + "\n");
			}

			if (CommonUtils.isValidString(orderInfo.getCardNum())) {
				transactionDetailsLayout.addView(new RecordInfoRow(this,
						getString(R.string.transaction_information_card_number),
						CommonUtils.maskCardNumber(orderInfo.getCardNum()),
						1));
				shareText.append(getString(R.string.transaction_information_card_number)
						+ ":  "
						+ CommonUtils.maskCardNumber(orderInfo.getCardNum()) + "\n");
			}
			if (CommonUtils.isValidString(orderInfo.getCardName())) {
				transactionDetailsLayout.addView(createDivider());
				transactionDetailsLayout
						.addView(new RecordInfoRow(
								this,
								getString(R.string.transaction_information_card_holder),
								CommonUtils.maskString(orderInfo.getCardName()),
								1));
				shareText.append(getString(R.string.transaction_information_card_holder)
						+ ":  "
						+ CommonUtils.maskString(orderInfo.getCardName())
						+ "\n");
			}

			if (CommonUtils.isValidString(orderInfo.getOrderMoney())) {
				transactionDetailsLayout.addView(createDivider());
				transactionDetailsLayout.addView(new RecordInfoRow(this,
						getString(R.string.payment_information_money), String
								.format(getString(R.string.formatted_amount),
										CommonUtils.formatAmount(orderInfo
												.getOrderMoney())),
						1));
				shareText.append(getString(R.string.payment_information_money)
						+ ":  "
						+ String.format(getString(R.string.formatted_amount),
								CommonUtils.formatAmount(orderInfo
										.getOrderMoney())) + "\n");
			}

			if (CommonUtils.isValidString(orderInfo.getFee())) {
				transactionDetailsLayout.addView(createDivider());
				transactionDetailsLayout.addView(new RecordInfoRow(
						this,
						getString(R.string.trans_info_service_charge),
						String.format(getString(R.string.formatted_amount),
								CommonUtils.formatAmount(orderInfo.getFee())),
						1));
				shareText
						.append(getString(R.string.trans_info_service_charge)
								+ ":  "
								+ String.format(getString(R.string.formatted_amount),
										CommonUtils.formatAmount(orderInfo.getFee()))
								+ "\n");
			}

			// The paid amount is the only "19" row with a divider both before and after, which
			// closes the section.
			if (CommonUtils.isValidString(orderInfo.getPayMoney())) {
				transactionDetailsLayout.addView(createDivider());
				transactionDetailsLayout.addView(new RecordInfoRow(this,
						getString(R.string.trans_info_money_real),
						String.format(getString(R.string.formatted_amount),
								CommonUtils.formatAmount(orderInfo
										.getPayMoney())),
						1));
				transactionDetailsLayout.addView(createDivider());
				shareText.append(getString(R.string.trans_info_money_real)
						+ ":  "
						+ String.format(getString(R.string.formatted_amount),
								CommonUtils.formatAmount(orderInfo.getPayMoney()))
						+ "\n");
			}
		} else if (paymentType.equals("2")) {
			// Type "2": company, product amount from getProMoney, paid amount and formatted mobile
			// are all shown without validity checks. The four share lines are appended after the
			// rows, in the same order.
			transactionDetailsLayout.addView(new RecordInfoRow(this,
					getString(R.string.se_company), orderInfo.getMerName(),
					1));
			transactionDetailsLayout.addView(createDivider());
			transactionDetailsLayout.addView(new RecordInfoRow(this,
					getString(R.string.trans_copy_mobile),
					String.format(getString(R.string.formatted_amount),
							CommonUtils.formatAmount(orderInfo.getProMoney())),
					1));
			transactionDetailsLayout.addView(createDivider());
			transactionDetailsLayout.addView(new RecordInfoRow(this,
					getString(R.string.trans_info_money_real),
					String.format(getString(R.string.formatted_amount),
							CommonUtils.formatAmount(orderInfo.getPayMoney())),
					1));
			transactionDetailsLayout.addView(createDivider());
			transactionDetailsLayout.addView(new RecordInfoRow(this,
					getString(R.string.transaction_mobile),
					CommonUtils.formatPhoneNumber(orderInfo.getMobile()),
					1));
			shareText.append(getString(R.string.se_company) + ":  "
					+ orderInfo.getMerName() + "\n");
			shareText.append(getString(R.string.trans_copy_mobile)
					+ ":  "
					+ String.format(getString(R.string.formatted_amount),
							CommonUtils.formatAmount(orderInfo.getProMoney()))
					+ "\n");
			shareText.append(getString(R.string.trans_info_money_real)
					+ ":  "
					+ String.format(getString(R.string.formatted_amount),
							CommonUtils.formatAmount(orderInfo.getPayMoney()))
					+ "\n");
			shareText.append(getString(R.string.transaction_mobile) + ":  "
					+ CommonUtils.formatPhoneNumber(orderInfo.getMobile())
					+ "\n");
			transactionDetailsLayout.addView(createDivider());
		} else if (paymentType.equals("3") || paymentType.equals("4")
				|| paymentType.equals("5") || paymentType.equals("18")) {
			// Types "3", "4", "5" and "18" share one layout: paid amount, shop from merName,
			// manager from userName and city. Every row is unconditional.
			transactionDetailsLayout.addView(new RecordInfoRow(this,
					getString(R.string.trans_info_money_real),
					String.format(getString(R.string.formatted_amount),
							CommonUtils.formatAmount(orderInfo.getPayMoney())),
					1));
			transactionDetailsLayout.addView(createDivider());
			transactionDetailsLayout.addView(new RecordInfoRow(this,
					getString(R.string.trans_info_shop),
					orderInfo.getMerName(), 1));
			transactionDetailsLayout.addView(createDivider());
			transactionDetailsLayout.addView(new RecordInfoRow(this,
					getString(R.string.trans_info_manager),
					orderInfo.getUserName(), 1));
			transactionDetailsLayout.addView(createDivider());
			transactionDetailsLayout.addView(new RecordInfoRow(this,
					getString(R.string.trans_info_city),
					orderInfo.getCityName(), 1));
			shareText.append(getString(R.string.trans_info_money_real)
					+ ":  "
					+ String.format(getString(R.string.formatted_amount),
							CommonUtils.formatAmount(orderInfo.getPayMoney()))
					+ "\n");
			shareText.append(getString(R.string.trans_info_shop) + ":  "
					+ orderInfo.getMerName() + "\n");
			shareText.append(getString(R.string.trans_info_manager) + ":  "
					+ orderInfo.getUserName() + "\n");
			shareText.append(getString(R.string.trans_info_city) + ":  "
					+ orderInfo.getCityName() + "\n");
			transactionDetailsLayout.addView(createDivider());
		} else if (paymentType.equals("16")) {
			transactionDetailsLayout.addView(new RecordInfoRow(this,
					getString(R.string.trans_info_money_real),
					String.format(getString(R.string.formatted_amount),
							CommonUtils.formatAmount(orderInfo.getPayMoney())),
					1));
			transactionDetailsLayout.addView(createDivider());
			// The goods name comes from the local recordModel, not from orderInfo. Its row is
			// skipped when the name is empty, but the share line further down is written either
			// way.
			if (CommonUtils.isValidString(recordModel.getGoodsName())) {
				transactionDetailsLayout.addView(new RecordInfoRow(this,
						getString(R.string.single_product_name), recordModel
								.getGoodsName(), 1));
				transactionDetailsLayout.addView(createDivider());
			}

			transactionDetailsLayout.addView(new RecordInfoRow(this,
					getString(R.string.order_source), orderInfo.getOrderSource(),
					1));
			shareText.append(getString(R.string.trans_info_money_real)
					+ ":  "
					+ String.format(getString(R.string.formatted_amount),
							CommonUtils.formatAmount(orderInfo.getPayMoney()))
					+ "\n");
			shareText.append(getString(R.string.single_product_name) + ":  "
					+ recordModel.getGoodsName() + "\n");
			shareText.append(getString(R.string.order_source) + ":  "
					+ orderInfo.getOrderSource() + "\n");
			transactionDetailsLayout.addView(createDivider());
		} else if (paymentType.equals("22")) {
			// Type "22": the proName row, the topUpNum under the trans_copy_mobile label, the paid
			// amount and the QQ number, all unconditional.
			transactionDetailsLayout.addView(new RecordInfoRow(this,
					getString(R.string.trans_info_people),
					orderInfo.getProName(), 1));
			transactionDetailsLayout.addView(createDivider());
			transactionDetailsLayout.addView(new RecordInfoRow(this,
					getString(R.string.trans_copy_mobile),
					orderInfo.getTopUpNum(), 1));
			transactionDetailsLayout.addView(createDivider());
			transactionDetailsLayout.addView(new RecordInfoRow(this,
					getString(R.string.trans_info_money_real),
					String.format(getString(R.string.formatted_amount),
							CommonUtils.formatAmount(orderInfo.getPayMoney())),
					1));
			transactionDetailsLayout.addView(createDivider());
			transactionDetailsLayout.addView(new RecordInfoRow(this,
					getString(R.string.transaction_qq), orderInfo.getQqNo(),
					1));
			shareText.append(getString(R.string.trans_info_people) + ":  "
					+ orderInfo.getProName() + "\n");
			shareText.append(getString(R.string.trans_copy_mobile) + ":  "
					+ orderInfo.getTopUpNum() + "\n");
			shareText.append(getString(R.string.trans_info_money_real)
					+ ":  "
					+ String.format(getString(R.string.formatted_amount),
							CommonUtils.formatAmount(orderInfo.getPayMoney()))
					+ "\n");
			shareText.append(getString(R.string.transaction_qq) + ":  "
					+ orderInfo.getQqNo() + "\n");
			transactionDetailsLayout.addView(createDivider());
		} else if (paymentType.equals("27")) {
			// Type "27": recharge amount; then the mobile, or getAlipayNo under the
			// mobile_top_up_phone_number label when the mobile is empty; then a fee derived from
			// the two amounts; then the paid amount.
			transactionDetailsLayout.addView(new RecordInfoRow(this,
					getString(R.string.mobile_top_up_recharge_amount), String
							.format(getString(R.string.formatted_amount),
									CommonUtils.formatAmount(orderInfo
											.getRechargeMoney())),
					1));
			transactionDetailsLayout.addView(createDivider());
			if (CommonUtils.isValidString(orderInfo.getMobile())) {
				transactionDetailsLayout
						.addView(new RecordInfoRow(
								this,
								getString(R.string.transaction_mobile),
								orderInfo.getMobile(),
								1));
			} else {
				transactionDetailsLayout.addView(new RecordInfoRow(this,
						getString(R.string.mobile_top_up_phone_number),
						orderInfo.getAlipayNo(), 1));
			}
			transactionDetailsLayout.addView(createDivider());
			// The fee is computed rather than read: payMoney "1050" and rechargeMoney "1000" give
			// "50". The row passes "50" through formatAmount and formatted_amount, while the share
			// line below takes "50" as it is.
			String profitMoney = subtractAmounts(orderInfo.getPayMoney(),
					orderInfo.getRechargeMoney());
			transactionDetailsLayout.addView(new RecordInfoRow(this,
					getString(R.string.trans_info_service_charge),
					String.format(getString(R.string.formatted_amount),
							CommonUtils.formatAmount(profitMoney)),
					1));
			transactionDetailsLayout.addView(createDivider());
			transactionDetailsLayout
					.addView(new RecordInfoRow(
							this,
							getString(R.string.trans_info_money_real),
							String.format(getString(R.string.formatted_amount),
									CommonUtils.formatAmount(orderInfo
											.getPayMoney())),
							1));
			shareText.append(getString(R.string.mobile_top_up_recharge_amount)
					+ ":  "
					+ String.format(getString(R.string.formatted_amount),
							CommonUtils.formatAmount(orderInfo
									.getRechargeMoney())) + "\n");
			// This share line always uses getMobile, even when the row above showed getAlipayNo
			// because the mobile was empty.
			shareText.append(getString(R.string.transaction_mobile) + ":  "
					+ orderInfo.getMobile() + "\n");
			shareText.append(getString(R.string.trans_info_service_charge)
					+ ":  " + profitMoney + "\n");
			shareText.append(getString(R.string.trans_info_money_real)
					+ ":  "
					+ String.format(getString(R.string.formatted_amount),
							CommonUtils.formatAmount(orderInfo.getPayMoney()))
					+ "\n");
			transactionDetailsLayout.addView(createDivider());
		} else if (paymentType.equals("28")) {
			// Type "28": the game name is optional. getMoney goes straight into formatted_amount
			// without formatAmount, unlike the other amounts, and the denomination from getAmount
			// is shown raw.
			if (CommonUtils.isValidString(orderInfo.getGameName())) {
				transactionDetailsLayout.addView(new RecordInfoRow(this,
						getString(R.string.game_name), orderInfo.getGameName(),
						1));
				transactionDetailsLayout.addView(createDivider());
			}

			transactionDetailsLayout.addView(new RecordInfoRow(this,
					getString(R.string.trans_copy_mobile),
					String.format(getString(R.string.formatted_amount),
							orderInfo.getMoney()),
					1));
			transactionDetailsLayout.addView(createDivider());
			transactionDetailsLayout.addView(new RecordInfoRow(this,
					getString(R.string.game_bill_denomination),
					orderInfo.getAmount(), 1));
			transactionDetailsLayout.addView(createDivider());
			transactionDetailsLayout
					.addView(new RecordInfoRow(
							this,
							getString(R.string.game_valuables_unit_price),
							String.format(getString(R.string.formatted_amount),
									CommonUtils.formatAmount(orderInfo
											.getPrice())),
							1));
			transactionDetailsLayout.addView(createDivider());
			transactionDetailsLayout.addView(new RecordInfoRow(this,
					getString(R.string.trans_info_money_real), String.format(
							getString(R.string.formatted_amount),
							CommonUtils.formatAmount(orderInfo.getPayMoney())),
					1));
			transactionDetailsLayout.addView(createDivider());
			// The only caller of bindActionButton, so the game-cards button can appear for type
			// "28" orders only.
			bindActionButton(orderInfo);
			shareText.append(getString(R.string.game_name) + ":  "
					+ orderInfo.getGameName() + "\n");
			shareText.append(getString(R.string.trans_copy_mobile) + ":  "
					+ String.format(getString(R.string.formatted_amount),
							orderInfo.getMoney()) + "\n");
			shareText.append(getString(R.string.game_bill_denomination) + ":  "
					+ orderInfo.getAmount() + "\n");
			shareText.append(getString(R.string.game_valuables_unit_price)
					+ ":  "
					+ String.format(getString(R.string.formatted_amount),
							CommonUtils.formatAmount(orderInfo.getPrice()))
					+ "\n");
			shareText.append(getString(R.string.trans_info_money_real)
					+ ":  "
					+ String.format(getString(R.string.formatted_amount),
							CommonUtils.formatAmount(orderInfo.getPayMoney()))
					+ "\n");
		} else if (paymentType.equals("31")) {
			// Type "31": receiver, amount, mailbox, phone and express name each appear only when
			// present. The express name row, coming last, gets no divider after it.
			if (CommonUtils.isValidString(orderInfo.getDonor())) {
				transactionDetailsLayout.addView(new RecordInfoRow(this,
						getString(R.string.receiver), orderInfo.getDonor(),
						1));
				transactionDetailsLayout.addView(createDivider());
				shareText.append(getString(R.string.receiver) + ":  "
						+ orderInfo.getDonor() + "\n");
			}
			if (CommonUtils.isValidString(orderInfo.getPayMoney())) {
				transactionDetailsLayout.addView(new RecordInfoRow(this,
						getString(R.string.wages_information_money), String
								.format(getString(R.string.formatted_amount),
										CommonUtils.formatAmount(orderInfo
												.getPayMoney())),
						1));
				transactionDetailsLayout.addView(createDivider());
				shareText.append(getString(R.string.wages_information_money)
						+ ":  "
						+ String.format(getString(R.string.formatted_amount),
								CommonUtils.formatAmount(orderInfo
										.getPayMoney())) + "\n");
			}
			if (CommonUtils.isValidString(orderInfo.getDonorEmail())) {
				transactionDetailsLayout.addView(new RecordInfoRow(this,
						getString(R.string.receiving_mailbox), orderInfo
								.getDonorEmail(), 1));
				transactionDetailsLayout.addView(createDivider());
				shareText.append(getString(R.string.receiving_mailbox) + ":  "
						+ orderInfo.getDonorEmail() + "\n");
			}
			if (CommonUtils.isValidString(orderInfo.getDonorMobile())) {
				transactionDetailsLayout.addView(new RecordInfoRow(
						this,
						getString(R.string.receive_phone),
						CommonUtils.formatPhoneNumber(orderInfo
								.getDonorMobile()), 1));
				transactionDetailsLayout.addView(createDivider());
				shareText.append(getString(R.string.receive_phone)
						+ ":  "
						+ CommonUtils.formatPhoneNumber(orderInfo
								.getDonorMobile()) + "\n");
			}
			if (CommonUtils.isValidString(orderInfo.getExpressName())) {
				transactionDetailsLayout.addView(new RecordInfoRow(this,
						getString(R.string.express_name), orderInfo
								.getExpressName(), 1));
				shareText.append(getString(R.string.express_name) + ":  "
						+ orderInfo.getExpressName() + "\n");
			}
		} else if (paymentType.equals("34")) {
			// Type "34" starts with a fixed pay_class / pay_type row, then optional payee, amount
			// and contact rows. The payee mobile is masked with maskString, while the payer mobile
			// goes through formatPhoneNumber.
			transactionDetailsLayout.addView(new RecordInfoRow(this,
					getString(R.string.pay_class),
					getString(R.string.pay_type),
					1));
			transactionDetailsLayout.addView(createDivider());
			shareText.append(getString(R.string.pay_class) + ":  "
					+ getString(R.string.pay_type) + "\n");
			if (CommonUtils.isValidString(orderInfo.getDonor())) {
				transactionDetailsLayout.addView(new RecordInfoRow(this,
						getString(R.string.pay_to_people), orderInfo.getDonor(),
						1));
				transactionDetailsLayout.addView(createDivider());
				shareText.append(getString(R.string.pay_to_people) + ":  "
						+ orderInfo.getDonor() + "\n");
			}
			if (CommonUtils.isValidString(orderInfo.getPayMoney())) {
				transactionDetailsLayout.addView(new RecordInfoRow(this,
						getString(R.string.trans_info_money_real), String
								.format(getString(R.string.formatted_amount),
										CommonUtils.formatAmount(orderInfo
												.getPayMoney())),
						1));
				transactionDetailsLayout.addView(createDivider());
				shareText.append(getString(R.string.trans_info_money_real)
						+ ":  "
						+ String.format(getString(R.string.formatted_amount),
								CommonUtils.formatAmount(orderInfo
										.getPayMoney())) + "\n");
			}
			if (CommonUtils.isValidString(orderInfo.getDonorMobile())) {
				transactionDetailsLayout.addView(new RecordInfoRow(
						this,
						getString(R.string.pay_to_mobile),
						CommonUtils.maskString(orderInfo.getDonorMobile()),
						1));
				transactionDetailsLayout.addView(createDivider());
				shareText.append(getString(R.string.pay_to_mobile) + ":  "
						+ CommonUtils.maskString(orderInfo.getDonorMobile()) + "\n");
			}
			if (CommonUtils.isValidString(orderInfo.getPayerMobile())) {
				transactionDetailsLayout.addView(new RecordInfoRow(
						this,
						getString(R.string.pay_to_bank_mobile),
						CommonUtils.formatPhoneNumber(orderInfo
								.getPayerMobile()), 1));
				// A divider separates payer mobile and payer email only when an email follows, so
				// the section never ends on a divider.
				if (CommonUtils.isValidString(orderInfo.getPayerEmail())) {
					transactionDetailsLayout.addView(createDivider());
				}
				shareText.append(getString(R.string.pay_to_bank_mobile)
						+ ":  "
						+ CommonUtils.formatPhoneNumber(orderInfo
								.getPayerMobile()) + "\n");
			}
			if (CommonUtils.isValidString(orderInfo.getPayerEmail())) {
				transactionDetailsLayout.addView(new RecordInfoRow(this,
						getString(R.string.pay_to_bank_mailbox), orderInfo
								.getPayerEmail(), 1));
				shareText.append(getString(R.string.pay_to_bank_mailbox)
						+ ":  " + orderInfo.getPayerEmail() + "\n");
			}
		} else if (paymentType.equals("37")) {
			// Type "37" puts its three amount rows into infoContainer, the common section, each
			// after a divider so they continue below the status or code row. Its product and
			// payment rows go into the detail section.
			if (CommonUtils.isValidString(orderInfo.getOrderMoney())) {
				infoContainer.addView(createDivider());
				infoContainer
						.addView(new RecordInfoRow(
								this,
								getString(R.string.payment_information_money),
								String.format(
										getString(R.string.formatted_amount),
										CommonUtils.formatAmount(orderInfo
												.getOrderMoney())),
								1));
				shareText.append(getString(R.string.payment_information_money)
						+ ":  "
						+ String.format(getString(R.string.formatted_amount),
								CommonUtils.formatAmount(orderInfo
										.getOrderMoney())) + "\n");
			}
			if (CommonUtils.isValidString(orderInfo.getFee())) {
				infoContainer.addView(createDivider());
				infoContainer.addView(new RecordInfoRow(this,
						getString(R.string.trans_info_service_charge), String
								.format(getString(R.string.formatted_amount),
										CommonUtils.formatAmount(orderInfo
												.getFee())),
						1));
				shareText.append(getString(R.string.trans_info_service_charge)
						+ ":  "
						+ String.format(getString(R.string.formatted_amount),
								CommonUtils.formatAmount(orderInfo
										.getFee())) + "\n");
			}
			if (CommonUtils.isValidString(orderInfo.getPayMoney())) {
				infoContainer.addView(createDivider());
				infoContainer
						.addView(new RecordInfoRow(
								this,
								getString(R.string.trans_info_money_real),
								String.format(
										getString(R.string.formatted_amount),
										CommonUtils.formatAmount(orderInfo
												.getPayMoney())),
								1));
				shareText.append(getString(R.string.trans_info_money_real)
						+ ":  "
						+ String.format(getString(R.string.formatted_amount),
								CommonUtils.formatAmount(orderInfo
										.getPayMoney())) + "\n");
			}
			if (CommonUtils.isValidString(orderInfo.getGoodsName())) {
				transactionDetailsLayout
						.addView(new RecordInfoRow(
								this,
								getString(R.string.multiple_products),
								CommonUtils
										.maskString(orderInfo.getGoodsName()),
								1));
				transactionDetailsLayout.addView(createDivider());
				shareText.append(getString(R.string.multiple_products_name)
						+ ":  "
						+ CommonUtils.maskString(orderInfo.getGoodsName())
						+ "\n");
			}
			if (CommonUtils.isValidString(orderInfo.getCardNum())) {
				transactionDetailsLayout
						.addView(new RecordInfoRow(
								this,
								getString(R.string.transaction_information_card_number),
								CommonUtils.maskCardNumber(orderInfo
										.getCardNum()),
								1));
				transactionDetailsLayout.addView(createDivider());
				shareText.append(getString(R.string.transaction_information_card_number)
						+ ":  "
						+ CommonUtils.maskCardNumber(orderInfo.getCardNum())
						+ "\n");
			}
			if (CommonUtils.isValidString(orderInfo.getTotalSales())) {
				transactionDetailsLayout
						.addView(new RecordInfoRow(
								this,
								getString(R.string.multiple_products_total_sales),
								CommonUtils.maskString(orderInfo.getTotalSales()),
								1));
				transactionDetailsLayout.addView(createDivider());
				shareText.append(getString(R.string.multiple_products_total_sales)
						+ ":  "
						+ CommonUtils.maskString(orderInfo.getTotalSales())
						+ "\n");
			}
			if (CommonUtils.isValidString(orderInfo.getPayee())) {
				transactionDetailsLayout
						.addView(new RecordInfoRow(
								this,
								getString(R.string.multiple_products_shop_mobile),
								CommonUtils.formatPhoneNumber(orderInfo
										.getPayee()), 1));
				transactionDetailsLayout.addView(createDivider());
				shareText.append(getString(R.string.multiple_products_shop_mobile)
						+ ":  "
						+ CommonUtils.formatPhoneNumber(orderInfo.getPayee())
						+ "\n");
			}
			if (CommonUtils.isValidString(orderInfo.getPayer())) {
				transactionDetailsLayout
						.addView(new RecordInfoRow(
								this,
								getString(R.string.multiple_products_bank_card_number),
								CommonUtils.maskCardNumber(orderInfo.getPayer()),
								1));
				transactionDetailsLayout.addView(createDivider());
				shareText.append(getString(R.string.multiple_products_bank_card_number)
						+ ":  "
						+ CommonUtils.maskCardNumber(orderInfo.getPayer())
						+ "\n");
			}
			if (CommonUtils.isValidString(orderInfo.getPayerId())) {
				transactionDetailsLayout.addView(new RecordInfoRow(this,
						getString(R.string.multiple_products_transaction_number), CommonUtils
								.maskAccountNumber(orderInfo.getPayerId()),
						1));
				shareText.append(getString(R.string.multiple_products_transaction_number)
						+ ":  "
						+ CommonUtils.maskAccountNumber(orderInfo.getPayerId())
						+ "\n");
			}
			// Type "37" already listed the payer through getPayer under
			// multiple_products_bank_card_number, so the generic payer row is skipped.
			setPeopleName = true;
		}
		// The payer row is shown for every type except "37", which lists the payer itself
		if (!setPeopleName) {
			// A payer value that already contains "*" is taken as masked and shown as it is; any
			// other value goes through maskCardNumber. An empty or invalid payer adds no row.
			String name = orderInfo.getPayer();
			if (CommonUtils.isValidString(name)) {
				String str = null;
				if (name.contains("*")) {
					str = name;
				} else {
					str = CommonUtils.maskCardNumber(name);
				}
				transactionDetailsLayout.addView(new RecordInfoRow(this,
						getString(R.string.payment_information_pay), str,
						1));
				shareText.append(getString(R.string.payment_information_pay)
						+ ":  " + str + "\n");
			}
		}

		// The receipt section gets rows only for type "31": a pay date and a pay serial, each when
		// present. trans_receipt_no_info becomes visible when at least one of them was added, and
		// is hidden otherwise and for every other type.
		LinearLayout receiptInfoLayout = (LinearLayout) findViewById(R.id.trans_receipt_info);
		receiptInfoLayout.removeAllViews();
		boolean setShowButton = false;
		if (paymentType.equals("31")) {
			if (CommonUtils.isValidString(orderInfo.getPayDate())) {
				receiptInfoLayout.addView(new RecordInfoRow(this,
						getString(R.string.payment_information_pay_date),
						orderInfo.getPayDate(), 1));
				receiptInfoLayout.addView(createDivider());
				shareText.append(getString(R.string.payment_information_pay_date)
						+ ":  " + orderInfo.getPayDate() + "\n");
				setShowButton = true;
			}
			if (CommonUtils.isValidString(orderInfo.getPaySerial())) {
				receiptInfoLayout.addView(new RecordInfoRow(this,
						getString(R.string.payment_information_pay_serial),
						orderInfo.getPaySerial(), 1));
				shareText.append(getString(R.string.payment_information_pay_serial)
						+ ":  " + orderInfo.getPaySerial() + "\n");
				setShowButton = true;
			}
			if (setShowButton) {
				((LinearLayout) findViewById(R.id.trans_receipt_no_info)).setVisibility(View.VISIBLE);
			} else {
				((LinearLayout) findViewById(R.id.trans_receipt_no_info)).setVisibility(View.GONE);
			}
		} else {
			((LinearLayout) findViewById(R.id.trans_receipt_no_info)).setVisibility(View.GONE);
		}
		// Dismissed only after every section is built, so the dialog covers the whole rebuild.
		dismissProgress();
	}

	private void bindListeners() {
		// detailClickListener was built at field initialisation; this attaches it once, while the
		// button's visibility is decided later in fillDetailLayouts.
		detailButton.setOnClickListener(detailClickListener);
	}

	private void bindActionButton(OrderInfo orderInfo) {
		// A null or empty cards list returns without touching the button, so it keeps whatever
		// visibility it had.
		if (orderInfo.getCards() == null || orderInfo.getCards().size() <= 0) {
			return;
		} else {
			actionButton.setVisibility(View.VISIBLE);
			actionButton.setText(R.string.game_get_card);
			// A new listener holding this orderInfo is attached on each call, so a reload replaces
			// the one bound to the earlier order.
			actionButton.setOnClickListener(new TransactionRecordsInfoGameClickListener(
					this, orderInfo));
		}
	}

	/**
	 * Not called within this class. Deletes the stored copy whose serial is transId. The progress
	 * dialog is dismissed on every path, including an empty transId, which does nothing else.
	 */
	void deleteLocalRecord(String transId) {
		Intent intent;
		dismissProgress();
		if (TextUtils.isEmpty(transId)) {
			return;
		} else {
			RecordListDao recordListDao = RecordListDao.getInstance(this);
			int status = recordListDao.deleteBySerial(transId);
			// deleteBySerial returns a count; a positive count reports success, sets result code 1
			// with an empty intent for the calling activity and closes. A count of 0 only shows
			// the failure message and keeps the screen open.
			if (status > 0) {
				showMessage(R.string.success_to_deleteby_serial);
				intent = new Intent();
				setResult(1, intent);
				finish();
			} else {
				showMessage(R.string.failed_to_deleteby_serial);
			}
			return;
		}
	}

	/**
	 * Looks up the record's local copy by serial. Without one, closeWithLoadError closes the screen.
	 */
	private void loadRecord(final String serviceNo) {
		RecordListDao recordListDao = RecordListDao.getInstance(this);
		// The stored copy replaces the model from the intent, so the screen and the later
		// fillDetailLayouts use database values. A null result means no stored record, and the
		// screen closes.
		recordModel = recordListDao.findBySerial(serviceNo);
		if (recordModel != null) {
			progressDialog = showProgress(getString(R.string.waiting));
			// Cancelable, so the back key can dismiss the dialog while the server request is
			// pending.
			progressDialog.setCancelable(true);
			progressDialog.show();
			shareText = new StringBuilder();
			// The share text always opens with the type line. Codes without a case here, including
			// "28", "34" and "37", which fillDetailLayouts does handle, get type_other.
			shareText.append(getString(R.string.trans_info_type) + ":  ");
			String typeCode = recordModel.getOrdType();
			if (typeCode.equals("4")) {
				shareText.append(getString(R.string.trans_swipe_pay));
			} else if (typeCode.equals("2")) {
				shareText.append(getString(R.string.trans_caller_card));
			} else if (typeCode.equals("19")) {
				shareText.append(getString(R.string.cellphone_banking));
			} else if (typeCode.equals("18")) {
				shareText.append(getString(R.string.express));
			} else if (typeCode.equals("3")) {
				shareText.append(getString(R.string.trans_micropayment));
			} else if (typeCode.equals("1")) {
				shareText.append(getString(R.string.trans_main_repeat));
			} else if (typeCode.equals("5")) {
				shareText.append(getString(R.string.trans_film));
			} else if (typeCode.equals("16")) {
				shareText.append(getString(R.string.order));
			} else if (typeCode.equals("22")) {
				shareText.append(getString(R.string.comma_phone));
			} else if (typeCode.equals("27")) {
				shareText.append(getString(R.string.menu_phone_cost));
			} else if (typeCode.equals("31")) {
				shareText.append(getString(R.string.menu_wages));
			} else {
				shareText.append(getString(R.string.type_other));
			}
			shareText.append("\n");

			// infoContainer is assigned here, which is why it is set before fillInfoRows or the
			// "37" branch can use it.
			infoContainer = (LinearLayout) findViewById(R.id.trans_common_info);
			infoContainer.removeAllViews();
			infoContainer.addView(new RecordInfoRow(this, getString(
					R.string.trans_info_time), CommonUtils.formatDateTime(recordModel.getOrdTime()),
					1));
			infoContainer.addView(createDivider());
			infoContainer.addView(new RecordInfoRow(this, getString(
					R.string.trans_info_serial), recordModel.getOrdSerial(),
					1));
			infoContainer.addView(createDivider());
			// Status rows from the local ordResult. Unlike fillInfoRows, an unmatched code still
			// gets a row, with the trans_info_code_wu text.
			if (recordModel.getOrdResult().equals("0")) {
				infoContainer.addView(new RecordInfoRow(this, getString(
						R.string.trans_info_status),
						getString(R.string.refunded), 1));
			} else if (recordModel.getOrdResult().equals("1")) {
				infoContainer.addView(new RecordInfoRow(this, getString(
						R.string.trans_info_status),
						getString(R.string.payment), 1));
			} else if (recordModel.getOrdResult().equals("2")) {
				infoContainer.addView(new RecordInfoRow(this, getString(
						R.string.trans_info_status),
						getString(R.string.failure), 1));
			} else if (recordModel.getOrdResult().equals("5")) {
				infoContainer.addView(new RecordInfoRow(this, getString(
						R.string.trans_info_status),
						getString(R.string.is_in_the_pre_arbitration),
						1));
			} else {
				infoContainer.addView(new RecordInfoRow(this, getString(
						R.string.trans_info_status),
						getString(R.string.trans_info_code_wu),
						1));
			}
			// The server request is made last, after the local rows are drawn, so the screen shows
			// local data while the detail loads.
			loadReceipt(serviceNo);
		} else {
			closeWithLoadError();
		}
	}

	private void loadReceipt(final String serialNumber) {
		// Without a merchant no request is sent, and the progress dialog opened in loadRecord
		// stays until the user cancels it.
		if (merchant != null) {
			// The session key from merchant accompanies the serial. The response goes to
			// TransactionRecordsInfoDetailCallback, which holds this activity.
			ApiClient.getTransDetail(this, new TransactionRecordsInfoDetailCallback(this), merchant.getSesskey(), serialNumber);
		}
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.title_text);
		actionButton = (Button) findViewById(R.id.btn_game_cards);
		detailButton = (Button) findViewById(R.id.btn_repeal_trans);
	}

	private void initData() {
		// Created before any loading; it holds a reference to this activity.
		refreshHandler = new TransactionRecordsInfoHandler(this);
		titleView.setText(R.string.trans_info_title);
		Intent intent = getIntent();
		// The intent must carry a RecordListModel under "translist_record_model"; without one,
		// getOrdSerial on null throws NullPointerException.
		recordModel = (RecordListModel) intent.getSerializableExtra("translist_record_model");
		recordNo = recordModel.getOrdSerial();
		orderResult = intent.getStringExtra("ordResult");
		// With an invalid serial the screen shows forg_check_serial and calls finish. finish does
		// not end this method, so the record listing below still runs.
		if (CommonUtils.isValidString(recordNo)) {
			loadRecord(recordNo);
		} else {
			showMessage(R.string.forg_check_serial);
			finish();
		}
		RecordListDao recordListDao = RecordListDao.getInstance(this);
		ArrayList<RecordListModel> recordModelList;
		// The intent's status filter narrows the listing; when it is missing or invalid, every
		// record of the merchant's account is listed with "ALL".
		if (CommonUtils.isValidString(orderResult)) {
			recordModelList = recordListDao.listByAccount(merchant.getUserAccount(), orderResult);
		} else {
			recordModelList = recordListDao.listByAccount(merchant.getUserAccount(), "ALL");
		}
		// A null or empty listing leaves recordNames null and selectedIndex at 0.
		if (recordModelList == null || recordModelList.size() <= 0) {
			return;
		}
		recordNames = new String[recordModelList.size()];
		for (int i = 0; i < recordModelList.size(); i++) {
			RecordListModel recordListModel = recordModelList.get(i);
			String serialNumber = recordListModel.getOrdSerial();
			// Each match overwrites selectedIndex, so with duplicate serials the last matching
			// position wins.
			if (recordListModel.getOrdSerial().equals(recordNo)) {
				selectedIndex = i;
			}
			recordNames[i] = serialNumber;
		}
	}

	private View createDivider() {
		// A new divider per call is required, because an Android view can have only one parent and
		// each section adds several dividers.
		View divider = new View(this);
		divider.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		divider.setBackgroundResource(R.drawable.divide_line_gray_bg);
		return divider;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// networkReady is false only while the superclass handles the result, and is set back to
		// true right after.
		AppState.networkReady = false;
		super.onActivityResult(requestCode, resultCode, data);
		AppState.networkReady = true;
		// Result 77001 with a valid serial reloads local and server data, rebuilding every
		// section. Any other result code, or 77001 without a serial, closes the screen.
		switch (resultCode) {
		case 77001:
			if (CommonUtils.isValidString(recordNo)) {
				loadRecord(recordNo);
				break;
			}
			// no serial number: fall through and close
		default:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, since findViewById returns null until the
		// content view exists.
		setContentView(R.layout.transaction_records_info);
		// Views must be found first. initData writes to titleView, and bindListeners uses
		// detailButton.
		initViews();
		initData();
		bindListeners();
	}
}
