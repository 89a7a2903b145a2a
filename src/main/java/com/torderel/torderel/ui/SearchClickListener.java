/*
 * With empty text, a search-button click acts as cancel: it clears the field through the clear
 * button, hides the search button, locks the bar with state 1 and hides the soft keyboard. With
 * text, it forwards the click to the caller's listener.
 */
package com.torderel.torderel.ui;

import android.text.TextUtils;
import android.view.View;

/**
 *搜索按钮监听器
 */
class SearchClickListener implements View.OnClickListener {

    final SearchBar searchBar;
    private View.OnClickListener userListener;

    public SearchClickListener(SearchBar searchBar, View.OnClickListener userListener) {
        this.searchBar = searchBar;
        this.userListener = userListener;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(searchBar.editText.getText().toString())) {
            searchBar.clearButton.performClick();
            searchBar.searchButton.setVisibility(View.GONE);
            searchBar.setSearchBarState(1);
            searchBar.inputMethodManager.hideSoftInputFromWindow(searchBar.editText.getWindowToken(), 0);
        } else {
            userListener.onClick(v);
        }
    }
}
