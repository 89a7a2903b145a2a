/*
 * Handles taps on the failure records list. A tapped record opens with the string 2, and the last
 * row loads more.
 */
package com.torderel.torderel;

import android.view.View;
import android.widget.AdapterView;

import com.torderel.torderel.model.RecordListModel;

class TransactionRecordsSecondListClickListener implements AdapterView.OnItemClickListener {
	
	final TransactionRecordsActiviy activity;

	TransactionRecordsSecondListClickListener(TransactionRecordsActiviy activiy) {
		this.activity = activiy;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The last row loads the next page.
        if(position!=activity.failureListView.getCount()-1){
        	RecordListModel recordListModel = (RecordListModel) activity.failureListView.getAdapter()
                    .getItem(position);
            activity.openRecordInfo(recordListModel,"2");
        }else{
        	// loadMode, the failure scroll position and its restore flag are set before fetchPage.
        	// The start is getCount minus one, so 31 rows start at 30.
        	activity.loadMode = 2;
        	activity.failureScrollPos = activity.failureListView.getCount()-1;
        	activity.restoreFailurePos = true;
            int startRecord  = activity.failureScrollPos;
            activity.fetchPage(startRecord, 10);
        }
	}
}
