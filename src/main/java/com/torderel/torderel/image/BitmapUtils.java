/*
 * Downloads an image over HTTP and decodes it scaled down to fit given bounds, and writes a bitmap
 * to a file as PNG or JPEG. downloadBitmap reads the whole response into a byte array first, so it
 * can decode twice: once for the dimensions only, then with a sample size. saveBitmap writes only
 * while CommonUtils reports the SD card as mounted and returns whether the write finished.
 */
package com.torderel.torderel.image;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;

import com.torderel.torderel.util.CommonUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtils {
	/**
	 * 根据url指定的图片地址下载图片
	 * @param urlString
	 * @param maxWidth  图片显示到屏幕上的最大宽度，避免过大时耗内存
	 * @param maxHeight 图片显示到屏幕上的最大高度，避免过大时耗内存
	 * @return bitmap 图片资源
	 * @throws MalformedURLException
	 * @throws IOException
	 */
	public static Bitmap downloadBitmap(String urlString,int maxWidth,int maxHeight) throws IOException {
		Bitmap bitmap = null;
		//如果urlstring为空就直接返回空
		if(!urlString.equals("")){
			URL url = new URL(urlString);
	        HttpURLConnection conn = (HttpURLConnection) url.openConnection(); 
	        InputStream is = null;
	        try {
	        conn.setConnectTimeout(30000);
	        is = conn.getInputStream();
	        // getContentLength returns -1 when the server sends no length; a known length sizes
	        // the buffer to the whole body, e.g. 50000 bytes for a 50000-byte image.
	        int size = conn.getContentLength();
	        if(is != null) {
	        	//读取输入流中的数据
	            ByteArrayOutputStream baos = new ByteArrayOutputStream();
	            // 内容长度未知时使用固定大小的缓冲区
	            byte[] buf = new byte[size > 0 ? size : 8192];
				for (int ch = -1; (ch = is.read(buf)) != -1;) {
					baos.write(buf, 0, ch);
				}
				//进行图片采样，根据采样率可以降低耗内存，解决oom
	        	BitmapFactory.Options opts = new BitmapFactory.Options();
	        	opts.inJustDecodeBounds = true;
	        	opts.inScaled = false;
	        	byte[] data = baos.toByteArray();
	        	// Bounds-only pass: with inJustDecodeBounds set it allocates no pixels and returns
	        	// null, filling only outWidth and outHeight.
	        	BitmapFactory.decodeByteArray(data,0,data.length,opts);
	        	// The sample size below is the larger of the two floored ratios, e.g. 1440x2560
	        	// against 720x1280 gives max(2, 2) = 2, decoding at half size; a source smaller
	        	// than the bounds gives 0, which BitmapFactory decodes at full size.
	        	int srcWidth = opts.outWidth;
	        	int srcHeight = opts.outHeight;
				// 计算采样率
				opts.inSampleSize = Math.max(
						(int) Math.floor((float) srcWidth / maxWidth),
						(int) Math.floor((float) srcHeight / maxHeight));
				// 设置采样率
				opts.inJustDecodeBounds = false;
				// 指定存储类型，能够被清除被重新分配
				opts.inInputShareable = true;
				// 允许被系统清除
				opts.inPurgeable = true;
				baos.close();
	            is.close();
				// Second pass decodes the pixels with the sample size; it returns null if the
				// bytes are not a decodable image.
				bitmap = BitmapFactory.decodeByteArray(data,0,data.length,opts);
	        }
	        } finally {
	        	try {
	        		// Runs even when reading or decoding throws, so the connection is released
	        		// before the IOException reaches the caller.
	        		if(is != null) is.close();
	        	} finally {
	        		conn.disconnect();
	        	}
	        }
		}
		return bitmap;
	}
	/**
	 * 保存图片到路径path，不是临时图片
	 * @param path
	 * @param mBitmap
	 * @param suffix
	 * 注意：保存图片通过sd卡时要加上
	 * <uses-permission android:name="android.permission.MOUNT_UNMOUNT_FILESYSTEMS"></uses-permission>
	 *<uses-permission android:name="android.permission.WRITE_EXTERNAL_STORAGE"></uses-permission>
	 */
	public static boolean saveBitmap(String path, Bitmap mBitmap,String suffix) {
		boolean result = false;
		if(CommonUtils.isSdCardMounted()){
			BufferedOutputStream os = null;
			try {
				os = new BufferedOutputStream(
						new FileOutputStream(path), 8 * 1024);
				// The match is case-sensitive, so any suffix but exactly png, including PNG, is
				// written as JPEG.
				if(suffix.equals("png")){
					mBitmap.compress(CompressFormat.PNG, 100, os);
				}else{
					mBitmap.compress(CompressFormat.JPEG, 100, os);
				}
				os.flush();
				os.close();
				result = true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				result = false;
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			} finally {
				if (os != null) {
					try {
						os.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return result;
	}
}
