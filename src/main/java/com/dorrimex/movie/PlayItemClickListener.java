/*
 * Handles a tap on a schedule row. It copies the tapped Play's fields into the activity. When
 * seats can be chosen, it opens SelectSeatActivity with the screening's details as Intent extras;
 * otherwise it shows a toast.
 */
package com.dorrimex.movie;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorrimex.util.AppUtil;
import com.dorrimex.util.TimeHelper;
import com.dorrimex.xml.model.Play;

final class PlayItemClickListener implements AdapterView.OnItemClickListener {
    private MoviePlayActivity activity;
    
    PlayItemClickListener(MoviePlayActivity movieActivity){
        this.activity = movieActivity;
    }
    
    public final void onItemClick(AdapterView parent, View v, int position,
            long id) {
        Play play = (Play)parent.getItemAtPosition(position);
        activity.date = play.id;//mpid在这里放的是id
        activity.language = play.playtime;
        activity.edition = play.gewaprice;
        activity.type = play.playroom;		                		                		   
		// Because the constant comes first, a null seatStatus falls to the toast branch; only the
		// exact string "1" opens seat selection.
		if("1".equals(play.seatStatus)) {
			activity.app.session.get("user_state");
			Intent intent = new Intent(activity, SelectSeatActivity.class);
			intent.putExtra("mpid", activity.date);
			intent.putExtra("playroom", activity.type);
			intent.putExtra("playtime", activity.language);
			intent.putExtra("cinemaName", activity.cinemaName);
			intent.putExtra("address", activity.cinemaAddress);
			intent.putExtra("movieName", activity.movieName);
			String[] openDateStr = new String[]{activity.selectedDate};
				
			// opendate carries selectedDate after TimeHelper.convertFormat, and playOpendate
			// carries it unchanged. SelectSeatActivity uses playOpendate to query the stored
			// plays.
			intent.putExtra("opendate", TimeHelper.convertFormat(openDateStr)[0]);
			intent.putExtra("playOpendate", activity.selectedDate);
			intent.putExtra("gewaPrice", activity.edition);

			activity.startActivity(intent);
		}else {
			activity.showToast(AppUtil.getResourceStringId("gewara_no_buy"));
		}	                   
    }
}
