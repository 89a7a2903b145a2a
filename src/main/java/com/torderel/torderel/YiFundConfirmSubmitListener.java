/*
 * Checks the contact fields on the confirm screen, builds a payment order and opens the card-swipe
 * screen with it. The contact checks run only while agreeCheckBox is ticked; when it is unticked,
 * the fields go into the order unchecked. When ticked, a name is required, at least one of mobile
 * or email must be given, and whichever is given must be well formed.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

import com.torderel.torderel.session.DriverSession;
import com.torderel.torderel.model.PaymentConfirmModel;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.DialogHelper;

class YiFundConfirmSubmitListener implements View.OnClickListener {
	final YiFundConfirmActivity activity;

	YiFundConfirmSubmitListener(YiFundConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Nothing at all happens unless checkDeviceReady returns true.
		if (activity.checkDeviceReady()) {
			String nameStr = activity.queryClient.id(
					R.id.activity_yifund_confirm_name_edittext).getText()
					.toString();
			String mobileStr = activity.queryClient.id(
					R.id.activity_yifund_confirm_mobile_edittext).getText()
					.toString();
			String emailStr = activity.queryClient.id(
					R.id.activity_yifund_confirm_email_edittext).getText()
					.toString();
			if (activity.agreeCheckBox.isChecked()) {
				if (!CommonUtils.isValidString(nameStr)) {
					DialogHelper.showToast(activity,
							R.string.retrieve_password_failed_name_invalid);
					return;
				}
				if (CommonUtils.isValidString(mobileStr) == false
						&& CommonUtils.isValidString(emailStr) == false) {
					DialogHelper.showToast(activity, R.string.yifund_input_need_mail_phone);
					return;
				}
				// The mobile number is validated after removeDashes, which is the same form stored
				// in remarkTwo below.
				if (CommonUtils.isValidString(mobileStr) == true
						&& CommonUtils.isValidPhone(CommonUtils.removeDashes(mobileStr)) == false) {
					DialogHelper.showToast(activity, R.string.error_tip_phone);
					return;
				}
				if (CommonUtils.isValidString(emailStr) == true
						&& CommonUtils.isValidEmail(emailStr) == false) {
					DialogHelper.showToast(activity, R.string.wallet_transfer_fail_email);
					return;
				}
			}

			PaymentConfirmModel model = new PaymentConfirmModel();

			model.setSesskey(activity.merchant.getSesskey());
			model.setUserId(activity.merchant.getUserId());
			model.setBoxId(DriverSession.getTerminalId());
			// Order type 34 and trade type 27 are fixed for this order, and the pay amount always
			// equals the order amount.
			model.setOrderType("34");
			model.setTradeType("27");
			model.setOrderMoney(activity.totalAmount);
			model.setPayMoney(activity.totalAmount);
			model.setRemarkOne(nameStr);
			model.setRemarkTwo(CommonUtils.removeDashes(mobileStr));
			model.setRemarkThree(emailStr);
			// The name combines the goods name, its formatted money and goodsPrice used as a
			// count; for example, a product whose money formats as 10.00 and whose goodsPrice is
			// "3" gives "Name(10.00元)*3个".
			model.setGoodsName(activity.product.getGoodsName() + "("
					+ CommonUtils.formatAmount(activity.product.getGoodsMoney()) + "元)*"
					+ activity.product.getGoodsPrice() + "个");
			Intent intent = new Intent(activity, SwipeCardActivity.class);
			intent.putExtra("param", model);
			activity.startActivity(intent);
		}
	}
}
