package com.dorrimex.movie;

import android.content.Intent;
import android.view.View;

/**
 * Opens the full-size viewer for the clicked grid cell.
 */
final class PictureClickListener implements View.OnClickListener
{
    private final int position;
    
    private PictureGridAdapter adapter;
    
    PictureClickListener(PictureGridAdapter adapter, int position)
    {
    	this.adapter=adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v)
    {
       Intent intent= new Intent(adapter.context, ShowImage2Activity.class);
       // The "picid" extra carries the grid position, not a picture id.
       intent.putExtra("picid",position);
       adapter.activity.startActivity(intent);	
      
    }
}
