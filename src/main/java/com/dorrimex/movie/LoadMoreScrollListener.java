/*
 * Requests the next page of upcoming movies once scrolling stops with the last row visible.
 */
package com.dorrimex.movie;

import android.widget.AbsListView;

import com.dorrimex.util.AppUtil;

final class LoadMoreScrollListener implements AbsListView.OnScrollListener
{
    private FeatureMovieActivity activity;
    
    
    LoadMoreScrollListener(FeatureMovieActivity activity)
    {
        this.activity = activity;
    }
    
    
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount){}
		
       

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(scrollState == SCROLL_STATE_IDLE)
		{        	
	      
				boolean isFlag =(view.getLastVisiblePosition()==view.getCount()-1);		
		        if(isFlag)
		        {       
			           AppUtil.log(activity.TAG,"getLastVisiblePosition-1");
					   // load the next page only when the previous page was full
					   if((activity.pageOffset+10)==activity.totalCount)
					   {
						   AppUtil.log(activity.TAG,"getLastVisiblePosition-2");
						   // pageOffset moves before the task starts, so further idle events find
						   // pageOffset+10 unequal to totalCount until the page arrives. Starting
						   // from offset 0 with totalCount 10, the request asks for 10 items from
						   // offset 10. A short page of 7 then makes totalCount 17 and stops
						   // further loading.
						   activity.pageOffset = activity.totalCount;
						   new FutureMovieListTask(activity).execute(activity.category,activity.pageOffset+"","10");
					   }
		        }
	   }
	}

}
