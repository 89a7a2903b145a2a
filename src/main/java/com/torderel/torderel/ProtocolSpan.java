/*
 * Clickable text span that opens the protocol instruction screen when tapped and is drawn without
 * the usual link underline.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class ProtocolSpan extends ClickableSpan{
	final CreditRepaymentActivity activity;
	ProtocolSpan(CreditRepaymentActivity act){
		this.activity= act;
	}
	@Override
	public void onClick(View widget) {
		Intent intent = new Intent(activity,ProtocolInstructionActivity.class);
		activity.startActivity(intent);
	}
	
	@Override
	public void updateDrawState(TextPaint tp){
		   // The super call keeps the link styling; only the underline is then turned off.
		   super.updateDrawState(tp);
		   tp.setUnderlineText(false);//去掉TextView下划线  
	}       
}
