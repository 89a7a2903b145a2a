/*
 * Fetches the screening schedule for one date of a cinema and movie on a background thread, then
 * updates MoviePlayActivity on the UI thread. onPreExecute picks which progress indicator to show,
 * and doInBackground sends the request and reports 1 or -2. onPostExecute hides both indicators,
 * then either shows the error dialog or installs the result. The response is read from
 * activity.playFeed, which the request's listener fills, so the task and the activity share that
 * field. A non-empty list is also saved through playService and its date is marked in playParams.
 */
package com.dorrimex.movie;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.View;

import com.dorrimex.util.AppUtil;
import com.dorrimex.util.CommHttpClientUtil;
import com.dorrimex.util.StringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

final class PlayListTask extends AsyncTask<String, Void, Integer>{
    MoviePlayActivity activity;
    
    PlayListTask(MoviePlayActivity movieActivity){
        this.activity = movieActivity;
    }
    
    /**
     * 请求排片列表
     * @return 1 成功，-2 网络异常
     */
    private Integer requestPlayList(String...param) {
        CommHttpClientUtil httpClientUtil = new CommHttpClientUtil();
        Map<String, String> queryMap = new HashMap<String, String>();

        queryMap.put("key", "YOUR_APP_KEY");
        queryMap.put("encryptCode",StringUtils.md5("YOUR_APP_KEY" + "YOUR_APP_SECRET"));
        queryMap.put("cinemaid", activity.cinemaId);
        queryMap.put("movieid", activity.movieId);
        queryMap.put("playdate", param[0]);
        queryMap.put("citycode", activity.cityCode);
        queryMap.put("version",(String)activity.app.session.get("version"));
        
        Map paramsMap = CommHttpClientUtil
                .ParserParamsAPI2(queryMap);
        
        try {
            httpClientUtil.makeHTTPRequest(
                    com.dorrimex.xml.ApiContants.PLAY_MOVIE,
                    paramsMap,
                    null,
                    new PlayFeedResponseListener(PlayListTask.this), 1);    
            
            // The request listener is expected to leave the parsed feed in activity.playFeed. A
            // null feed after the call is treated like an I/O failure, so both paths return -2.
            if(activity.playFeed==null){
                throw new IOException();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return -2;
        }
        return 1;
    }

    @Override
    protected Integer doInBackground(String... params) {
        return requestPlayList(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);                
        activity.progressView.setVisibility(View.GONE);
        activity.centerProgressView.setVisibility(View.GONE);
        
        if(result==-2){
        	activity.showDialog(-3);
        	AppUtil.log(activity.TAG, "GetMoviePlayListTask failure!");
        }else if(result==1){
        	AppUtil.log(activity.TAG, "GetMoviePlayListTask success!");
            // The adapter is replaced even for an empty list, but it is attached to the ListView
            // only when plays exist.
            activity.playAdapter = new PlayScheduleAdapter(activity, activity.playFeed.getPlayList());
            if(activity.playFeed.getPlayList() != null && activity.playFeed.getPlayList().size() > 0){
                // Saving the plays and marking the date lets DateSelectedListener serve later
                // picks of this date from the local store.
                activity.playService.save(activity.playFeed.getPlayList(), activity.selectedDate);
                activity.playParams.put(activity.selectedDate, true);
                activity.listView.setAdapter(activity.playAdapter);
                activity.playAdapter.notifyDataSetChanged();
                
            }else if(activity.playFeed.getPlayList() != null && activity.playFeed.getPlayList().size()==0){
                // 当天没有排片时，去掉已查询的日期，改查后面的日期
                if((activity.dateList.length-(activity.selectedPosition+1))>0) {
                    String dateListStr[] = new String[(activity.dateList.length-(activity.selectedPosition+1))];
                    for(int i=0; i<dateListStr.length; i++) {
                        dateListStr[i] = activity.dateList[activity.selectedPosition+1+i];
                    }
                    activity.dateList = dateListStr;
                    MoviePlayActivity.resetToOrder(activity, 0);
                    activity.selectedDate = activity.dateList[activity.selectedPosition];
                    MoviePlayActivity.showDateList(activity);
                }else{
                    // With no later date to try, a dialog reports that there are no plays. The
                    // method returns before the language and edition lists are rebuilt.
                    new AlertDialog.Builder(activity)
                                 .setMessage("没有排片信息")
                                 .setIcon(android.R.drawable.ic_dialog_info)
                                 .setTitle("提示")
                                 .setPositiveButton("确定",new PlayDialogNoOpListener(this))                  
                                 .create()
                                 .show();
                    return;
                }
            }else{
                return;
            }
            
            MoviePlayActivity.showEditionAndLanguageLists(activity);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        
        // An empty or unset list gets the centred indicator. A list already showing rows keeps
        // them visible and shows the smaller indicator instead.
        if(activity.listView.getAdapter()==null || activity.listView.getAdapter().getCount()==0) {
        	activity.progressView.setVisibility(View.GONE); 
        	activity.centerProgressView.setVisibility(View.VISIBLE);
        } else {
        	activity.progressView.setVisibility(View.VISIBLE); 
        	activity.centerProgressView.setVisibility(View.GONE); 
        }
    }

}
