/*
 * Shows the messages_info_layout screen. onCreate sets that content and then calls three private
 * helpers in a fixed order.
 */
package com.torderel.torderel;

import android.os.Bundle;

public class MessagesInfoActivity extends BaseActivity {
	
	private void verifyBoxAuth() {
		
    }

    private void showFailure() {
		
    }

    private void handleBoxError() {
		
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messages_info_layout);
		showFailure();
		verifyBoxAuth();
		handleBoxError();
	}
}
