/*
 * Validates the invoice form on GoodsPurchaseInvoiceActity and returns it to the caller as JSON.
 * The form's mode comes from whether invoiceContentLayout is visible, which InvoiceTypeListener
 * toggles. A visible content layout means a single content name; otherwise the company fields are
 * used. The JSON string goes back under the "content" extra with RESULT_OK, and then the activity
 * finishes.
 */
package com.torderel.torderel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.torderel.torderel.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

class InvoiceSaveListener implements android.view.View.OnClickListener {

    final GoodsPurchaseInvoiceActity activity;

    InvoiceSaveListener(GoodsPurchaseInvoiceActity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        JSONObject json = new JSONObject();
        // 0 is View.VISIBLE, the state InvoiceTypeListener sets for index 0.
        if (activity.invoiceContentLayout.getVisibility() == 0) {
            String content = activity.query.id(R.id.invoice_content).getText().toString();
            if (!CommonUtils.isValidString(content)) {
                activity.showMessage(R.string.invoice_content_hint_text);
                return;
            }
            try {
                // Content mode produces, for example, {"name":"Office supplies"}.
                json.put("name", content);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            String company = activity.query.id(R.id.invoice_company).getText().toString();
            String code = activity.query.id(R.id.invoice_code).getText().toString();
            String address = activity.query.id(R.id.invoice_address).getText().toString();
            String phone = activity.query.id(R.id.invoice_phone).getText().toString();
            String bank = activity.query.id(R.id.invoice_bank).getText().toString();
            String accountNum = activity.query.id(R.id.invoice_account).getText().toString();
            // Fields are checked in form order, and the first failure shows its hint and stops, so
            // an empty company is reported even when every other field is also empty.
            if (!CommonUtils.isValidString(company)) {
                activity.showMessage(R.string.register_company_hint_text);
                return;
            }
            if (!CommonUtils.isValidString(code)) {
                activity.showMessage(R.string.register_identifier_hint_text);
                return;
            }
            // The code and the account number must also pass isValidNickname, checked after their
            // non-empty test.
            if (!CommonUtils.isValidNickname(code)) {
                activity.showMessage(R.string.right_register_identifier);
                return;
            }
            if (!CommonUtils.isValidString(address)) {
                activity.showMessage(R.string.register_address_hint_text);
                return;
            }
            if (!CommonUtils.isValidString(phone)) {
                activity.showMessage(R.string.register_phone_hint_text);
                return;
            }
            if (!CommonUtils.isValidString(bank)) {
                activity.showMessage(R.string.register_bank_hint_text);
                return;
            }
            if (!CommonUtils.isValidString(accountNum)) {
                activity.showMessage(R.string.register_account_hint_text);
                return;
            }
            if (!CommonUtils.isValidNickname(accountNum)) {
                activity.showMessage(R.string.right_register_account);
                return;
            }
            try {
                // Keys are name, code, address, tel, bank and account; the phone is stored under
                // tel.
                json.put("name", company);
                json.put("code", code);
                json.put("address", address);
                json.put("tel", phone);
                json.put("bank", bank);
                json.put("account", accountNum);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // A JSONException is only printed, so the result is still returned with whatever keys were
        // put before it.
        Intent intent = new Intent(activity, GoodsPurchaseConfirm.class);
        intent.putExtra("content", json.toString());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
