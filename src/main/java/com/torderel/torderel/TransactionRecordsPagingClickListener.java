/*
 * Handles taps on the QR list: a row other than the last is opened by its index, and the last row
 * fetches another page.
 */
package com.torderel.torderel;

import android.view.View;
import android.widget.AdapterView;

class TransactionRecordsPagingClickListener implements AdapterView.OnItemClickListener {
		
		final TransactionRecordsActiviy activity;
		
		TransactionRecordsPagingClickListener(TransactionRecordsActiviy activiy) {
			this.activity = activiy;
		}
		
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // The last row loads the next page.
            if(position!=activity.qrListView.getCount()-1){
            	activity.openItem(position);
            }else{
            	// Uses the same paging steps as the other lists but keeps the state in the QR
            	// fields, so a list of 21 rows starts the fetch at 20.
            	activity.loadMode = 2;
            	activity.qrScrollPos = activity.qrListView.getCount()-1;
            	activity.restoreQrPos = true;
                int startRecord  = activity.qrScrollPos;
                activity.fetchPage(startRecord, 10);
            }
		}
	}
