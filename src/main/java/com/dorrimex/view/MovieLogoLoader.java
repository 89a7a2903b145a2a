/*
 * Background job that gets a movie's logo, caching bitmaps by movie id in the view's shared map,
 * and posts the result to the view's handler as a list holding the movie and then the bitmap.
 */
package com.dorrimex.view;

import android.graphics.Bitmap;
import android.os.Message;

import com.dorrimex.xml.model.HotMovie;

import java.util.ArrayList;
import java.util.List;

final class MovieLogoLoader implements Runnable {
  private LoadImageView view;
  private final HotMovie movie;
  
  MovieLogoLoader(LoadImageView view, HotMovie movie) {
    this.view = view;
    this.movie = movie;
  }
  
  public final void run() {
	  final String movieId=movie.movieId;
		Bitmap bitmap=null;
		// The lock covers the lookup, the download and the insert, so loaders for one id fetch it
		// only once while other loaders wait.
		synchronized(view.bitmaps){
		if(view.bitmaps.containsKey(movieId)){
			bitmap=(Bitmap) view.bitmaps.get(movieId);
		}else{
			// The progress bar is shown only on a cache miss.
			Message msg = view.handler.obtainMessage(2);
	        view.handler.sendMessage(msg);
	        bitmap=view.getBitmap(movie.logo);
			view.bitmaps.put(movieId, bitmap);
		}
		}
		List list=new ArrayList();
		list.add(movie);
		list.add(bitmap);
		
		Message msg = view.handler.obtainMessage(3, list);
		view.handler.sendMessage(msg);
  }
}
