/*
 * Shows one image in a linear layout beside a progress bar and fetches remote images on background
 * threads, with a per-URL file cache on external storage or, when that is not mounted, the app
 * cache directory. setRemoteImg starts a thread running a loader built with this view; the
 * handler, created during construction and so tied to the constructing thread's looper, is what
 * such loaders can post to. The getBitmap methods read the cached file first and only download and
 * store it on a miss.
 */
package com.dorrimex.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dorrimex.adapter.ImageLoader;
import com.dorrimex.movie.HotMovieActivity;
import com.dorrimex.util.AppUtil;
import com.dorrimex.xml.model.HotMovie;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class LoadImageView extends LinearLayout {

	public Map bitmaps;

	private LinearLayout.LayoutParams progressParams;

	private LinearLayout.LayoutParams imageParams;
	ProgressBar progressBar;
	ImageView imageView;

	private File cacheDir;

	Handler handler = new LoadImageHandler(this);

	public LoadImageView(Context context, AttributeSet attr) {
		super(context, attr);
		// Built from XML, the view centres its children and keeps the progress bar hidden until
		// setProgressBarShow.
		setGravity(Gravity.CENTER);
		bitmaps = new HashMap();
		LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressBar = new ProgressBar(context);
		progressBar.setVisibility(View.GONE);
		this.addView(progressBar, params);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		LayoutParams imageParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		imageParams.gravity = Gravity.CENTER_HORIZONTAL;
		this.addView(imageView, imageParams);
		initCacheDir(context);
	}
	
	private void initCacheDir(Context context){
		// Uses external storage only when mounted; either way the directory is created if absent,
		// so later FileOutputStreams can write into it.
		if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED))
			cacheDir = new File(android.os.Environment
					.getExternalStorageDirectory(),
					"/gewara/images");
		else
			cacheDir = context.getCacheDir();

		if (!cacheDir.exists())
			cacheDir.mkdirs();
	}

	/**
	 * Built in code, the progress bar is visible from the start, offset 130 px from the left.
	 */
	public LoadImageView(Context context) {
		super(context);
		bitmaps = new HashMap();
		
		progressParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressParams.gravity = Gravity.CENTER_VERTICAL;
		progressParams.leftMargin = 130;
		progressBar = new ProgressBar(context);
		this.addView(progressBar, progressParams);
		
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		imageParams.gravity = Gravity.CENTER;
		this.addView(imageView, imageParams);
		
		initCacheDir(context);
	}
	
	public static Bitmap decodeFile(File f){
        Bitmap b = null;
        FileInputStream fis1 = null;
        FileInputStream fis2 = null;
        try {
            //Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            // The first pass only reads bounds into o; the second decodes the whole image at full
            // size, as inSampleSize 1 means no subsampling.
            o.inJustDecodeBounds = true;
            fis1 = new FileInputStream(f);
            BitmapFactory.decodeStream(fis1, null, o);
            
            int width_tmp = o.outWidth;
            int height_tmp = o.outHeight;
            //Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = 1;
            fis2 = new FileInputStream(f);
            b = BitmapFactory.decodeStream(fis2, null, o2);
        } catch (FileNotFoundException e) {}
        catch(OutOfMemoryError e){
        	ImageLoader.cache.clear();
        	e.printStackTrace();
        } finally {
            // Both streams are closed whichever way the try ends; null ones are skipped.
            closeQuietly(fis1);
            closeQuietly(fis2);
        }
        return b;
    }

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
	
	public Bitmap getBitmap(String url) {
        // The cache name is the URL's hashCode as a decimal string, possibly negative, so two URLs
        // with equal hashes share a file.
        String filename = String.valueOf(url.hashCode());
        File f = new File(cacheDir, filename);
        
        //from SD cache
        Bitmap b = ImageLoader.decodeFile(f);
        if(b!=null)
            return b;

        //from web
        InputStream is=null;
        OutputStream os=null;
        try {
            Bitmap bitmap=null;
            // The download is written to disk before decoding, so a later call finds it in the
            // cache; any exception gives null.
            is=new URL(url).openStream();
            os = new FileOutputStream(f);
            ImageLoader.CopyStream(is, os);
            os.close();
            bitmap = ImageLoader.decodeFile(f);
            return bitmap;
        } catch (Exception ex){
           ex.printStackTrace();
           return null;
        } finally {
            closeQuietly(os);
            closeQuietly(is);
        }
    }
	
	public Bitmap getBitmap(String url, Activity activity) {
		// cache key is the url without scheme and host
		String[] filenamge = url.split("^(http://)([\\w\\.]+/{1})");
		String key = url;
		if(filenamge!=null && filenamge.length>1)
			key = filenamge[1];
        String filename = String.valueOf(key.hashCode());
        File f = new File(cacheDir, filename);
        
        //from SD cache
        Bitmap b = decodeFile(f);
        if(b!=null)
            return b;

        //from web
        InputStream is=null;
        OutputStream os=null;
        try {
            Bitmap bitmap = null;
            is=new URL(url).openStream();
            os = new FileOutputStream(f);
            ImageLoader.CopyStream(is, os);
            os.close();
            bitmap = decodeFile(f);
            return bitmap;
        } catch (Exception ex){
           ex.printStackTrace();
           // On any failure, a bundled default image is returned instead of null.
           return BitmapFactory.decodeResource(activity.getResources(),AppUtil.getResourceDrawableId("gewara_default_img") );
        } finally {
            closeQuietly(os);
            closeQuietly(is);
        }
    }
	
	public void setProgressBarShow() {
		this.imageView.setVisibility(View.GONE);
		this.progressBar.setVisibility(View.VISIBLE);
	}

	public void setRemoteImg(HotMovie movie, HotMovieActivity hma) {
		// Each call starts a new thread; nothing here limits or cancels them.
		new Thread(new MovieLogoLoader(this, movie)).start();
	}

	public void setRemoteImg(String url, Activity activity) {
		new Thread(new UrlImageLoader(this, url, activity)).start();
	}

}
