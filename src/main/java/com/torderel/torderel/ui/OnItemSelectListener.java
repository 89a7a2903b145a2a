/*
 * Callback told which row was picked; RadioListClickListener passes the clicked view, its position
 * and its CardIndexItem.
 */
package com.torderel.torderel.ui;

import android.view.View;

import com.torderel.torderel.model.CardIndexItem;

public abstract interface OnItemSelectListener {
    public abstract void onItemSelected(View view, int position, CardIndexItem item);
}
