/*
 * Builds one horizontal row in one of three ways: a label with an action button, or a label-value
 * pair in one of two layouts. Each constructor inflates its layout into the row itself and then
 * fills the views it finds there. Only the button variant sets actionButton, so setbuttonDisable
 * has no effect on the other rows.
 */
package com.torderel.torderel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RecordInfoRow extends LinearLayout {

	private Button actionButton;

	public RecordInfoRow(Context context, String label, View.OnClickListener listener) {
		super(context);
		LayoutInflater factory = LayoutInflater.from(context);
		factory.inflate(R.layout.record_info_row, this, true);
		TextView labelView = (TextView) findViewById(R.id.record_info_row_label);
		actionButton = (Button) findViewById(R.id.record_info_row_button);
		labelView.setText(label);
		// The label is stored as the button's tag, so one shared listener can tell rows apart by
		// reading the tag of the clicked view.
		actionButton.setTag(label);
		actionButton.setOnClickListener(listener);
	}

	public RecordInfoRow(Context context, String label, String value) {
		super(context);
		LayoutInflater factory = LayoutInflater.from(context);
		factory.inflate(R.layout.signed_transinfo_row, this, true);

		TextView labelView = (TextView) findViewById(R.id.label);
		TextView valueView = (TextView) findViewById(R.id.value);

		labelView.setText(label);
		valueView.setText(value);
	}
	public RecordInfoRow(Context context, String label, String value, int autoTrailing) {
		super(context);
		LayoutInflater factory = LayoutInflater.from(context);
		factory.inflate(R.layout.signed_transinfo_stand_row, this, true);

		TextView labelView = (TextView) findViewById(R.id.label);
		TextView valueView = (TextView) findViewById(R.id.value);

		labelView.setText(label);
		valueView.setText(value);
	}

	public RecordInfoRow(Context context) {
		super(context);
	}

	/**
	 * Passing true shows the button, and passing false removes it from layout with GONE. The call
	 * is ignored when the row was built without a button.
	 */
	public void setbuttonDisable(boolean b){
		if(actionButton!=null){
			if(b){
				actionButton.setVisibility(View.VISIBLE);
			}else{
				actionButton.setVisibility(View.GONE);
			}
		}
	}


}
