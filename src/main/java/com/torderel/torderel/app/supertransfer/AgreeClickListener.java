/*
 * Accept handler for the agreement web dialog: closes the dialog, ticks the agreement box and
 * stores the acceptance.
 */
package com.torderel.torderel.app.supertransfer;

import android.view.View;

//视图上同意时触发

class AgreeClickListener implements View.OnClickListener {
    final SuperTransferActivity activity;

    AgreeClickListener(SuperTransferActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) 
    {
    	activity.webDialog.dismiss();
    	// Tick before saving, because saveInfoRead stores the box's current state; this order
    	// records true.
    	activity.agreeCheckBox.setChecked(true);
    	activity.saveInfoRead();
    }
}
