/*
 * Shows the repeal screen for the PaymentConfirmModel passed in the intent extra "param". It sets
 * the title and hands clicks on the statu view to a RepealSwipeClickListener built with this
 * activity.
 */
package com.torderel.torderel;

import android.os.Bundle;

import com.androidquery.AQuery;
import com.torderel.torderel.model.PaymentConfirmModel;

public class RepealTransRootActivity extends BaseActivity {

	PaymentConfirmModel transaction;
	private AQuery query;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.repeal_trans_root);
		transaction=(PaymentConfirmModel) this.getIntent().getSerializableExtra("param");
		query=new AQuery(this);
		query.find(R.id.action_bar_title).text(R.string.repeal);
		query.find(R.id.statu).clicked(new RepealSwipeClickListener(this));

	}
}
