/*
 * When a region is chosen, rebuilds the district spinner from that region's items and re-selects
 * the city saved in receiverInfo if it appears in the new list.
 */
package com.torderel.torderel;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.torderel.torderel.model.NameModel;
import com.torderel.torderel.util.CommonUtils;

import java.util.ArrayList;

class ReceiverSpinnerListener implements AdapterView.OnItemSelectedListener {

    final GoodsPurchaseReceiverActivity activity;

    ReceiverSpinnerListener(GoodsPurchaseReceiverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View v, int arg2, long arg3) {
        // The position is read from regionSpinner, not from the callback's argument.
        int pos = activity.regionSpinner.getSelectedItemPosition();
        ArrayList<NameModel> listName = activity.regionOptions.get(pos).getItems();
        ArrayAdapter<NameModel> aa2 = new ArrayAdapter<NameModel>(activity, R.layout.spinner_item, listName);
        aa2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Setting a new adapter resets the district choice, so the saved city is looked up again
        // below.
        activity.districtSpinner.setAdapter(aa2);
        String district = activity.receiverInfo.getReceiverCity();
        if (CommonUtils.isValidString(district)) {
            // The loop does not stop at a match, so the last matching name wins; for example, city
            // "B" in [A, B] selects index 1.
            for (int i = 0; i < listName.size(); i++) {
                if (district.equals(listName.get(i).getName())) {
                    activity.districtSpinner.setSelection(i);
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
}
