/*
 * Loads one image for one ImageView: on a pool thread it checks the loader's memory cache, then,
 * if caching is on, the file in cacheDir named by Md5.md5 of the url, then downloads it, saving
 * the file and filling the memory cache. Whatever the outcome it sends a message, and onMessage,
 * on the thread that created the task, shows the cached bitmap only if the view's tag still equals
 * this url.
 */
package com.torderel.torderel.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.widget.ImageView;

import com.torderel.torderel.util.StorageUtil;

import java.io.File;
import java.io.IOException;

class LoadTask extends Thread implements MessageListener {
	final PooledImageLoader loader;
	private String url;
	private ImageView imageView;
	private WeakCallbackHandler handler;
	private boolean saveToDisk;

	public LoadTask(PooledImageLoader loader, String url, ImageView imageView,boolean cache) {
		super();
		this.loader = loader;
		this.url = url;
		this.imageView = imageView;
		this.handler = new WeakCallbackHandler(this);
		this.saveToDisk = cache;
	}

	@Override
	public void onMessage(Message msg) {
		Bitmap bitmap=loader.memoryCache.get(url);
        if(bitmap!=null&&imageView!=null&&url.equals(imageView.getTag())){
    		imageView.setImageBitmap(bitmap);
        }
	}

	@Override
	public void run() {
		Bitmap bitmap =loader.memoryCache.get(url);
		if (bitmap == null) {
			// 获取文件的存储扩展名
			String suffix = "jpg";
			if (StorageUtil.getSimpleName(url).equalsIgnoreCase("png")) {
				suffix = "png";
			}
			// 获取图片的MD5英文名称，保存到本地文件中
			String fileName = Md5.md5(url);
			// With caching off the disk file is neither read nor written, so every memory-cache
			// miss downloads again.
			if (saveToDisk) {
				// 如果本地文件存在，
				if (new File(loader.cacheDir + "/" + fileName).exists()) {
					// 就能够去本地的图片缓存直接展示图片
					bitmap = BitmapFactory.decodeFile(loader.cacheDir + "/"
							+ fileName);
				}
			} 
			if (bitmap != null) {
				// 将图片放入内存缓存中
				loader.memoryCache.put(url, bitmap);
			} else {
				try {
					Bitmap dblBmp = BitmapUtils.downloadBitmap(url, loader.maxWidth,
							loader.maxHeight);
					//如果成功下载图片，就将缓存保存到指定的路径中
					if(dblBmp!=null){
						if (saveToDisk) {////是否保存到本地中
							BitmapUtils.saveBitmap(loader.cacheDir + "/" + fileName,
									dblBmp, suffix);
						}
						loader.memoryCache.put(url, dblBmp);
					}
					
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Sent even when nothing was loaded; onMessage then finds no bitmap and the default
			// picture stays.
			handler.sendEmptyMessage(0);
		}else{
			handler.sendEmptyMessage(0);
		}
	}
}
