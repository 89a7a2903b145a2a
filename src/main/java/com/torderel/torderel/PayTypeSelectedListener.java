package com.torderel.torderel;

import android.view.View;
import android.widget.AdapterView;

import com.torderel.torderel.model.OptionModel;

/** Bill type picked: shows the bill number field, or the confirm field for the gas_type_id type. */
class PayTypeSelectedListener implements AdapterView.OnItemSelectedListener {
	final BroadbandPaymentActivity activity;

	PayTypeSelectedListener(BroadbandPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.enableInputs();
		boolean confirmNo = ((OptionModel) activity.companySpinner.getSelectedItem()).getLabel()
				.equals(activity.getString(R.string.gas_type_id));
		activity.billLayout.setVisibility(confirmNo ? View.GONE : View.VISIBLE);
		activity.confirmLayout.setVisibility(confirmNo ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
