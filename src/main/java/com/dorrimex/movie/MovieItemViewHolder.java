/*
 * Caches the child views of one upcoming movie row so FutureMovieAdapter can rebind a recycled row
 * without calling findViewById again; the activity argument is ignored.
 */
package com.dorrimex.movie;

import android.widget.ImageView;
import android.widget.TextView;

final class MovieItemViewHolder
{
    TextView nameText;
    TextView lengthText;
    TextView directorText;
    TextView opendateText;
    TextView pointText;
    TextView actorsText;
    ImageView logoImage;
    
    MovieItemViewHolder(FeatureMovieActivity activity)
    {
    }
   
}
