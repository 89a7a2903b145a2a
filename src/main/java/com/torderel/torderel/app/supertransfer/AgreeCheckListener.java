/*
 * Persists the agreement checkbox state each time the user toggles it, by calling the owning
 * SuperTransferActivity.
 */
package com.torderel.torderel.app.supertransfer;

import android.widget.CompoundButton;

class AgreeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SuperTransferActivity activity;

    AgreeCheckListener(SuperTransferActivity activity) {
        this.activity = activity;
    }

    
    @Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) 
    {
    	// saveInfoRead reads agreeCheckBox itself, so isChecked is not used here.
    	activity.saveInfoRead();
	}
}
