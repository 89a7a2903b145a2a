/*
 * Handles taps on the success records list. Any row but the last opens that record with the string
 * 0, and the last row asks for more records.
 */
package com.torderel.torderel;

import android.view.View;
import android.widget.AdapterView;

import com.torderel.torderel.model.RecordListModel;

class TransactionRecordsListClickListener implements AdapterView.OnItemClickListener {
	final TransactionRecordsActiviy activity;

	TransactionRecordsListClickListener(TransactionRecordsActiviy activiy) {
		this.activity = activiy;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The last row loads the next page.
        if(position!=activity.successListView.getCount()-1){
        	RecordListModel recordListModel = (RecordListModel) activity.successListView.getAdapter()
                    .getItem(position);
            activity.openRecordInfo(recordListModel,"0");
        }else{
            // loadMode, the saved position and the restore flag are set before the fetch starts.
            // With 10 records plus the last row, getCount is 11, so the fetch starts at record 10
            // and passes 10 as its second argument.
            activity.loadMode = 2;
            activity.successScrollPos = activity.successListView.getCount()-1;
            activity.restoreSuccessPos = true;
            int startRecord  = activity.successScrollPos;
            activity.fetchPage(startRecord, 10);
        }
	}
}
