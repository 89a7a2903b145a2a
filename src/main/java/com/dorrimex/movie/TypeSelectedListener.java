/*
 * Filters the shown schedule again when the edition selector changes. It uses the locally stored
 * plays for the current date and language and makes no network request.
 */
package com.dorrimex.movie;

import android.view.View;
import android.widget.AdapterView;

import com.dorrimex.util.AppUtil;
import com.dorrimex.xml.model.Play;

import java.util.List;

final class TypeSelectedListener implements AdapterView.OnItemSelectedListener {
    private MoviePlayActivity activity;
    
    TypeSelectedListener(MoviePlayActivity movieActivity){
        this.activity = movieActivity;
    }
    
    public final void onItemSelected(AdapterView parent, View v, int position,
            long id) {
        
        AppUtil.log(activity.TAG, "typeSp onItemSelected："+position);
        
        // Position 0 becomes an empty edition instead of categoryList[0]. Other positions index
        // categoryList, which must be in the same order as the selector.
        if(position==0){
            activity.selectedEdition = "";
        }else{
            activity.selectedEdition = activity.categoryList[position];
        }
        
        List<Play> playList = null;
        playList = activity.playService.getPlayList(activity.selectedLanguage, activity.selectedEdition, activity.selectedDate,"1");
        activity.playAdapter.setPlays(playList);
        activity.playAdapter.notifyDataSetChanged();
    }

    public final void onNothingSelected(AdapterView parent) {
    }
}
