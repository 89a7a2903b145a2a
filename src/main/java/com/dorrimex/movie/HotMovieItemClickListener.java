/*
 * Opens MovieDetailActivity for a tapped hot movie, passing the HotMovie at that position as the
 * "movieModel" extra. For this putExtra call to compile, HotMovie must be Serializable or
 * Parcelable.
 */
package com.dorrimex.movie;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorrimex.xml.model.HotMovie;

final class HotMovieItemClickListener implements AdapterView.OnItemClickListener
{
    private HotMovieActivity activity;
    
    HotMovieItemClickListener(HotMovieActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Intent intent = new Intent(activity, MovieDetailActivity.class);
        intent.putExtra("movieModel", (HotMovie)parent.getItemAtPosition(position));
        activity.startActivity(intent);
    }
}
