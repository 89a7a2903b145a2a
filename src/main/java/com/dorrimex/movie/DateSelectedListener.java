/*
 * Reacts to a pick in the date selector of MoviePlayActivity by choosing between the locally
 * stored schedule and a network fetch. The activity's playParams map records whether a date's
 * plays were already saved. PlayListTask sets that entry to true after storing a non-empty list. A
 * later pick of the same date is then served from playService with the current language and
 * edition filters, without a new request.
 */
package com.dorrimex.movie;

import android.view.View;
import android.widget.AdapterView;

import com.dorrimex.util.AppUtil;
import com.dorrimex.xml.model.Play;

import java.util.List;

final class DateSelectedListener implements AdapterView.OnItemSelectedListener {
    private MoviePlayActivity activity;
    
    DateSelectedListener(MoviePlayActivity movieActivity){
        this.activity = movieActivity;
    }
    
    public final void onItemSelected(AdapterView parent, View v, int position,
            long id) {
        
        AppUtil.log(activity.TAG, "dateSp onItemSelected");
        activity.selectedDate = activity.dateList[position];
        
        // The Boolean is unboxed directly, so playParams must hold an entry for every date in
        // dateList.
        if(!(Boolean) activity.playParams.get(activity.selectedDate)) {
            AppUtil.log(activity.TAG, "GetMoviePlayListTask exec");
            // The shown rows are emptied first so the previous date's plays are not on screen
            // while the task runs.
            if(activity.playAdapter!=null) {
                activity.playAdapter.getPlays().clear();
                activity.playAdapter.notifyDataSetChanged();                        
            }
            (new PlayListTask(activity)).execute(new String[] {activity.selectedDate});
        }else{
            List<Play> playList = null;
            AppUtil.log(activity.TAG, "playOpendate:" + activity.selectedDate);
            MoviePlayActivity.showEditionAndLanguageLists(activity);
            playList = activity.playService.getPlayList(activity.selectedLanguage, activity.selectedEdition, activity.selectedDate,"1");
            activity.playAdapter.setPlays(playList);
            activity.playAdapter.notifyDataSetChanged();
        }                                 
    }

    public final void onNothingSelected(AdapterView parent) {
        
        AppUtil.log(activity.TAG, "dateSp onNothingSelected");
    }
}
