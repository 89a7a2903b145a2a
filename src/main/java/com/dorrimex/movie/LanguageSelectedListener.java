/*
 * Narrows the shown schedule when the language selector changes. It reads only the locally stored
 * plays for the current date and edition and makes no network request.
 */
package com.dorrimex.movie;

import android.view.View;
import android.widget.AdapterView;

import com.dorrimex.util.AppUtil;
import com.dorrimex.xml.model.Play;

import java.util.List;

final class LanguageSelectedListener implements AdapterView.OnItemSelectedListener {
    private MoviePlayActivity activity;
    
    LanguageSelectedListener(MoviePlayActivity movieActivity){
        this.activity = movieActivity;
    }
    
    public final void onItemSelected(AdapterView parent, View v, int position,
            long id) {
        
        AppUtil.log(activity.TAG, "languageSp onItemSelected："+position);
        
        // Position 0 is stored as an empty string rather than languageList[0]. Every other
        // position indexes languageList directly, so the array and the selector must be in the
        // same order.
        if(position==0){
            activity.selectedLanguage = "";
        }else{
            activity.selectedLanguage = activity.languageList[position];
        }
        
        List<Play> playList = null;
        playList = activity.playService.getPlayList(activity.selectedLanguage, activity.selectedEdition, activity.selectedDate,"1");
        activity.playAdapter.setPlays(playList);
        activity.playAdapter.notifyDataSetChanged();
    }

    public final void onNothingSelected(AdapterView parent) {
    }
}
