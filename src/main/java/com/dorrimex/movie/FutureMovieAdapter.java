/*
 * Supplies rows for the upcoming movie list, each showing a FutureMovie's name, actors, length,
 * director, release date and mark, plus its logo image. Rows are recycled through a
 * MovieItemViewHolder kept in the view's tag. The inflater, string labels and image loader all
 * come from the owning FeatureMovieActivity. The list is held by reference, so changes made to it
 * through getMovies show up in getCount and getView.
 */
package com.dorrimex.movie;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrimex.util.AppUtil;
import com.dorrimex.util.Constant;
import com.dorrimex.util.StringUtils;
import com.dorrimex.xml.model.FutureMovie;

import java.util.List;

final class FutureMovieAdapter extends BaseAdapter
{    
    /**
     * Raw list of FutureMovie items; adapter positions index it directly, and getView casts each
     * element to FutureMovie.
     */
    private List movies;
    
    private FeatureMovieActivity activity;
    
    /**
     * Movie bound by the latest getView call; like holder, it is overwritten on each call and
     * carries no state from one row to the next.
     */
    private FutureMovie movie;
    

    
    /**
     * Holder of the row currently being bound; getView replaces it on every call, so it is only
     * meaningful inside that call.
     */
    private MovieItemViewHolder holder;
    
    public List getMovies() {
		return movies;
	}

    

	public  FutureMovieAdapter(FeatureMovieActivity activity, List movies)
    {
        this.activity = activity;
        this.movies = movies; 
        
    }
    
    public final int getCount()
    {
        return movies.size();
    }
    
    public final Object getItem(int position)
    {
        return movies.get(position);
    }
    
    public final long getItemId(int position)
    {
        return position;
    }
    
    public final View getView(int position, View convertView, ViewGroup parent)
    {   
        View view;
        // A recycled row already carries its holder in its tag, so its child views are not looked
        // up again; only newly inflated rows pay for findViewById.
        if(convertView != null)
        {
            view = convertView;
            holder = (MovieItemViewHolder)view.getTag();
        }
        else
        {
        	// Large screens use the full row layout and others the low variant; both need the
        	// movie_item ids looked up below, or the setText calls that follow would fail on a
        	// null view.
        	if(Constant.largeScreen){
        		view = activity.mInflater.inflate(AppUtil.getResourceLayoutId("gewara_movie_item"), null);
        	} else {
        		view = activity.mInflater.inflate(AppUtil.getResourceLayoutId("gewara_movie_item_low"), null);
        	}
            holder = new MovieItemViewHolder(activity);
            
            holder.nameText = (TextView)view.findViewById(AppUtil.getResourceId("movie_item_name"));
            
            holder.actorsText = (TextView)view.findViewById(AppUtil.getResourceId("movie_item_actors"));
           
            
            holder.lengthText = (TextView)view.findViewById(AppUtil.getResourceId("movie_item_length"));
          
            
            holder.directorText = (TextView)view.findViewById(AppUtil.getResourceId("movie_item_director"));
            
            
            holder.opendateText = (TextView)view.findViewById(AppUtil.getResourceId("movie_item_opendate"));
            
            holder.pointText = (TextView)view.findViewById(AppUtil.getResourceId("movie_item_point"));
           
            holder.logoImage = (ImageView)view.findViewById(AppUtil.getResourceId("movie_item_logo"));
            view.setTag(holder);
        }
        movie = (FutureMovie)movies.get(position);

        holder.nameText.setText(StringUtils.clippingString(movie.movieName));
        
        // Each detail line is a label string from resources followed directly by the raw field
        // value, with nothing added between them.
        holder.actorsText.setText(activity.getString(AppUtil.getResourceStringId("gewara_movie_actors"))+movie.actors);
     
        holder.lengthText.setText(activity.getString(AppUtil.getResourceStringId("gewara_movie_length"))+movie.length);
    
        holder.directorText.setText(activity.getString(AppUtil.getResourceStringId("gewara_movie_director"))+movie.director);
      
        holder.opendateText.setText(activity.getString(AppUtil.getResourceStringId("gewara_movie_opendate"))+movie.releasedate);
      
        holder.pointText.setText(movie.generalMark);
 
        // The logo value is stored as the image view's tag before DisplayImage is asked to load
        // that same value into the view.
        holder.logoImage.setTag(movie.logo);
        activity.imageLoader.DisplayImage(movie.logo, activity,holder.logoImage);
    
        return view;
    }

}
