/*
 * When a row of the bank list is tapped, returns that bank's bankId and bankName as the activity's
 * result and closes the screen.
 */
package com.torderel.torderel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torderel.torderel.model.BankCardModel;

class BankListItemClickListener implements AdapterView.OnItemClickListener {

    final TransferMainBankListActivity activity;
    
    BankListItemClickListener(TransferMainBankListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        // The size checks cover a tap before the list has loaded and a position past the end.
        // Either case shows request-failed and leaves the screen open.
        if (activity.banks != null && activity.banks.size() > 0 && activity.banks.size() > position) {
            // The launching intent is reused as the result, so the extras are added on top of
            // whatever it already carries.
            Intent intent = activity.getIntent();
            intent.putExtra("bankId", ((BankCardModel) activity.banks.get(position)).getBankId());
            intent.putExtra("bankName", ((BankCardModel) activity.banks.get(position)).getBankName());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            activity.showMessage(R.string.m_request_failed);
        }
    }

}
