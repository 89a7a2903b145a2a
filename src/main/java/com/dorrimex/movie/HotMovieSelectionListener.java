/*
 * Keeps the hot movie screen's info panel in step with the selected item: each selection fetches
 * the HotMovie at that position and passes it to setMovieInfo, and clearing the selection changes
 * nothing.
 */
package com.dorrimex.movie;

import android.view.View;
import android.widget.AdapterView;

import com.dorrimex.xml.model.HotMovie;

final class HotMovieSelectionListener implements AdapterView.OnItemSelectedListener
{
    private HotMovieActivity activity;
    
    HotMovieSelectionListener(HotMovieActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		HotMovie movie = (HotMovie)parent.getItemAtPosition(position);
		activity.setMovieInfo(movie);
	}

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
