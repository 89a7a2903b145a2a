/*
 * Clears the search text and hides the clicked clear button; the now-empty text also makes
 * SearchBar.afterTextChanged switch the label to cancel.
 */
package com.torderel.torderel.ui;

import android.view.View;

/**
 *清空搜索框文字
 */
class ClearTextClickListener implements View.OnClickListener {
    final SearchBar searchBar;

    ClearTextClickListener(SearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public void onClick(View v) {
        searchBar.editText.setText("");
        v.setVisibility(View.GONE);
    }
}
