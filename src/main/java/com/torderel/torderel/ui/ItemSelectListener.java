/*
 * Receives the chosen row's view and position when a SingleChoiceAdapter row is clicked.
 */
package com.torderel.torderel.ui;

import android.view.View;

public interface ItemSelectListener {
    void onItemSelected(View v, int position);
}
