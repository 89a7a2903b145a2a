/*
 * Validates the transfer form of TransferMainBanksActivity. When every check passes, it stores the
 * entries in selectedBank and asks the server for the transfer fee. The checks run in a fixed
 * order and only the first failure is reported: account name, card number present and valid,
 * confirmation present and matching, holder name present and valid, then amount, agreement and
 * login. The fee reply comes back through the activity's fee handler, which opens the confirm
 * step.
 */
package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

class BanksSubmitClickListener implements View.OnClickListener {

    final TransferMainBanksActivity activity;
    
    BanksSubmitClickListener(TransferMainBanksActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {

        // accountName is written to the activity before any check, so it holds the latest text
        // even when validation fails.
        activity.accountName = activity.query.id(R.id.text_bank_select).getText().toString();
        // Both card numbers go through the same removeDashes step, so they are validated and
        // compared in the same form.
        String cardNum = CommonUtils.removeDashes(activity.query.id(R.id.input_bankcard_number).getText().toString());
        String confirmCardNum = CommonUtils.removeDashes(activity.query.id(R.id.input_bankcard_number_confirm).getText().toString());
        String realName = activity.query.id(R.id.text_input_name).getText().toString();
        // The amount is converted by yuanToFen before validation. isDecimal and validateField
        // therefore see the converted value, and that same value goes into selectedBank and the
        // fee request.
        String amount = CommonUtils.yuanToFen(activity.query.id(R.id.banks_amount_edit).getText().toString());

        if (!CommonUtils.isValidString(activity.accountName)) {
            activity.showMessage(R.string.m_account_name_null);
        } else if (!CommonUtils.isValidString(cardNum)) {
            activity.showMessage(R.string.m_account_number_null);
        } else if (!CommonUtils.isValidCardNo(cardNum)) {
            activity.showMessage(R.string.m_account_number_invalid);
        } else if (!CommonUtils.isValidString(confirmCardNum)) {
            activity.showMessage(R.string.m_account_number_not_verified);
        } else if (!CommonUtils.isEqualValidCardNo(cardNum, confirmCardNum)) {
            activity.showMessage(R.string.m_account_number_dismatched);
             // The mismatch event is tagged N, and the match event tagged Y fires further down.
             // Both fire only while bankChanged is false, which this listener never sets.
             if (!activity.bankChanged) {
                 MobclickAgent.onEvent(activity, "re_enter", activity.getString(R.string.app_merchant_id)+"N");
            }
        } else if (!CommonUtils.isValidString(realName)) {
            activity.showMessage(R.string.m_name_null);
        } else if (!CommonUtils.isValidChineseName(realName)) {
            activity.showMessage(R.string.m_name_invalid);
        } else {
            // 确定卡号输入是否正确的次数
            if (!activity.bankChanged) {
                MobclickAgent.onEvent(activity, "re_enter", activity.getString(R.string.app_merchant_id)+"Y");
            }
            // 成功后
            if (CommonUtils.isDecimal(amount)) {
                // A failed validateField ends the click here; this branch shows nothing itself.
                if (activity.validateField(amount, R.string.m_amount_null)) {
                    // 检测是否同意协议
                    if (activity.infoCheckBox.isChecked()) {
                        // ensure user is logged in
                        if (!activity.ensureLoggedIn()) {
                            return;
                        }
                        // 转账说明
                        String transferDescription = activity.query.id(R.id.banks_transfer_description_edit).getText().toString();
                        // selectedBank is filled before requestTransferFee, so the request sees the
                        // current form values.
                        activity.selectedBank.setMobileNo(transferDescription);
                        // 转账埋点
                        MobclickAgent.onEvent(activity, "transfer_remit", activity.getString(R.string.transfer_main_bank_title));
                        activity.selectedBank.setCardHolder(realName);
                        // The amount is kept in the bankAbbrev field of selectedBank, just as the
                        // transfer description was put in mobileNo.
                        activity.selectedBank.setBankAbbrev(amount);
                        activity.selectedBank.setCardNo(cardNum);

                        // The fee handler calls the activity's dismissProgress for every fee
                        // reply, which ends this wait.
                        activity.progressDialog = activity.showProgress(activity.getString(R.string.banks_submit_progress));
                        activity.progressDialog.show();
                        activity.requestTransferFee(amount, cardNum);
                        
                    } else {
                        activity.showMessage(R.string.m_has_not_agree_protocol);
                    }
                }
            } else {
                // A non-decimal amount gets a formatted toast that names the amount field, instead
                // of a plain resource message.
                activity.showToast(String.format(
                        activity.getString(R.string.m_xxx_format_wrong),
                        activity.getString(R.string.amount_chinese)));
            }
        }

    }

}
