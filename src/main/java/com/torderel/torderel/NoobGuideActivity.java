/*
 * Hosts the first-run guide pages in a PageScrollLayout that reports scrolling to a
 * NoobGuideDialogListener, and chooses slide animations on entry and exit. The transitionEnabled
 * flag becomes true once onCreate finishes, so finish() applies the left-slide pair. A back press
 * clears the flag first, so finish() skips that pair and the opposite right-slide pair is applied
 * instead.
 */
package com.torderel.torderel;

import android.os.Bundle;
import android.view.KeyEvent;

import com.torderel.torderel.ui.OnProgressListener;
import com.torderel.torderel.ui.PageScrollLayout;

public class NoobGuideActivity extends BaseActivity {
    private boolean transitionEnabled;
    public OnProgressListener scrollListener = new NoobGuideDialogListener(this);
    
    @Override
    public void finish() {
    	super.finish();
    	if (transitionEnabled) {
    		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    	}
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		setContentView(R.layout.activity_noob_guide);
		// 滚动导航页
		PageScrollLayout layout = (PageScrollLayout) findViewById(R.id.noobGuidePSL);
		layout.setScrollListener(scrollListener);
		transitionEnabled = true;
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			transitionEnabled = false;
			finish();
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
		return super.onKeyDown(keyCode, event);
	}
}
