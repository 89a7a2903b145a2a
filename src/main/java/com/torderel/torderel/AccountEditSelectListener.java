/*
 * Applies a child-category pick to AccountEditActivity by storing the index and child name, then
 * showing "category-child" in the category text view.
 */
package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.ui.ItemSelectListener;

class AccountEditSelectListener implements ItemSelectListener {
    final AccountEditActivity activity;

    AccountEditSelectListener(AccountEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(View view, int selectedIndex) {
        this.activity.childIndex = selectedIndex;
        // The picked view must carry a non-null tag, since its toString becomes the child name.
        this.activity.childName = view.getTag().toString();
        this.activity.categoryText.setText(this.activity.categoryName + "-"
                + this.activity.childName);
    }
}
