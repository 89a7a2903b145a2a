/*
 * Supplies square thumbnail cells for the picture grid. Each cell is an ImageView with a frame
 * background, loaded with the Picture's small image through the activity's image loader, sized by
 * screen class and given its own PictureClickListener. Recycled cells are reused as ImageViews,
 * and every property is set again on each call.
 */
package com.dorrimex.movie;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorrimex.util.AppUtil;
import com.dorrimex.util.Constant;
import com.dorrimex.xml.model.Picture;

import java.util.List;

final class PictureGridAdapter extends BaseAdapter
{
    private List pictures;
    GridImageActivity activity;
	Context context;
    
    public PictureGridAdapter(GridImageActivity activity, Context context, List pictures)
    {
    	this.activity=activity;
    	this.context=context;
        this.pictures = pictures;
    }
    
    @Override
    public final int getCount()
    {
        return pictures.size();
    }
    
    @Override
    public final Object getItem(final int position)
    {
        // Returns the position itself, boxed as an Integer, rather than the Picture at that
        // position.
        return position;
    }
    
    @Override
    public final long getItemId(final int position)
    {
        return position;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        ImageView imageView = (ImageView)convertView;
        
        if(imageView == null)
        {
            imageView=new ImageView(context);
        }
        imageView.setBackgroundResource(AppUtil.getResourceDrawableId("gewara_frame"));
        imageView.setTag(((Picture)pictures.get(position)).smallpic);
        activity.imageLoader.DisplayImage(((Picture)pictures.get(position)).smallpic,(Activity)context, imageView);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        
        // Cell sizes are in pixels: 110 by 110 on large screens and 70 by 70 otherwise.
        if(Constant.largeScreen){
        	imageView.setLayoutParams(new AbsListView.LayoutParams(110,110));
        } else {
	        imageView.setLayoutParams(new AbsListView.LayoutParams(70,70));
        }
        // A new listener bound to this adapter and position replaces any listener a recycled cell
        // kept from an earlier position.
        imageView.setOnClickListener(new PictureClickListener(this, position));
        
        return imageView;
    }
}
