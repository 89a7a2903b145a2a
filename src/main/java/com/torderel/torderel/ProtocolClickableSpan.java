/*
 * A clickable text span in QQActivity that opens ProtocolInstructionActivity when tapped and draws
 * its text without the usual link underline.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class ProtocolClickableSpan extends ClickableSpan {

    final QQActivity activity;

    ProtocolClickableSpan(QQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, ProtocolInstructionActivity.class);
        intent.setFlags(1001010);
        activity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the link colour and underline first, so only the underline is then turned
        // off.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
