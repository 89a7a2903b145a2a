/*
 * Clickable span in the agreement notice that opens ProtocolInstructionActivity. It is drawn in
 * link colour but without an underline.
 */
package com.torderel.torderel.app.supertransfer;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.torderel.torderel.ProtocolInstructionActivity;

// 点击事件   当点击跳转到 ProtocolInstructionActivity.class
class ProtocolLinkSpan extends ClickableSpan {
    final SuperTransferActivity activity;

    ProtocolLinkSpan(SuperTransferActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) 
    {
 	   Intent intent = new Intent(activity, ProtocolInstructionActivity.class);
 	   intent.setFlags(1001055);
 	   activity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) 
    {
    	// super keeps the default link colour and draw state; only the underline is then turned
    	// off.
    	super.updateDrawState(ds);
 	   ds.setUnderlineText(false);
    }
}
