/*
 * Fetches images over the network and writes decoded bitmaps to files. downloadImage reads a whole
 * URL into memory and decodes it scaled down toward a target size, and saveImage2SDcard writes a
 * bitmap to a path. Both are stateless static helpers that run on the calling thread, so they
 * belong off the main thread.
 */
package com.torderel.torderel.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.torderel.torderel.util.Util;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Download Util
 */
public class Downloader {

	/**
	 * 保存文件到SD卡，默认保存jpg格式文件
	 * @param filePath
	 *            文件路径
	 * @param bmp
	 *            Bitmap对象
	 * @param imgType
	 *            图片格式
	 * @return 是否成功
	 */
	public static boolean saveImage2SDcard(String filePath, Bitmap bmp, String imgType) {
		boolean result = false;

		// Nothing is written and false is returned when Util.checkSdCardEnable reports no usable
		// storage.
		if (Util.checkSdCardEnable()) {
			try {
				BufferedOutputStream bos = new BufferedOutputStream(
						new FileOutputStream(filePath), 8192);
				try {

				// Only the exact string png selects PNG; every other type is written as JPEG, both
				// at quality 100.
				if (imgType.equals("png")) {
					bmp.compress(Bitmap.CompressFormat.PNG, 100, bos);
				} else {
					bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				}

				bos.flush();
				} finally {
					bos.close();
				}
				// Reached only when compressing, flushing and closing all succeed; any exception
				// is printed and the method returns false.
				result = true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	public static Bitmap downloadImage(String url, int screenWidth, int screenHeight)
			throws IOException {
		Bitmap bmp = null;

		if (!url.equals("")) {
			HttpURLConnection urlCon = (HttpURLConnection) new URL(url)
					.openConnection();

			urlCon.setConnectTimeout(30 * 1000);

			InputStream is = urlCon.getInputStream();
			try {
			// Content length is -1 when the server omits it, and the read buffer then falls back
			// to 8192 bytes.
			int imgSize = urlCon.getContentLength();
			// 将InputSteam流转换成byte数组
			if (is != null) {
				ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
				// 未知长度时使用默认缓冲区大小
				byte[] tempData = new byte[imgSize > 0 ? imgSize : 8192];
				int readSize;
				while ((readSize = is.read(tempData)) != -1) {
					dataStream.write(tempData, 0, readSize);
				}

					//等比压缩Bitmap
					is.mark(0);

					final BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					options.inScaled = false;

					byte bytes[] = dataStream.toByteArray();
					BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

					// Raw height and width of image
					final int orgWidth = options.outWidth;
					final int orgHeight = options.outHeight;

					// Calculate inSampleSize
					int inSampleSize1 = (int) Math.floor((float) orgWidth / screenWidth);
					int inSampleSize2 = (int) Math.floor((float) orgHeight / screenHeight);

	                // Sample size is the larger whole-number ratio of image to target: a 2000x3000
	                // image with a 720x1280 target gives max(2, 2) = 2, halving each side; an
	                // image smaller than the target gives 0, which the decoder treats as 1.
	                options.inSampleSize  = Math.max(inSampleSize1, inSampleSize2);

					// Decode bitmap with inSampleSize set
					options.inJustDecodeBounds = false;

					options.inInputShareable = true;
					options.inPurgeable = true;
					dataStream.close();
					is.close();
					bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
				}
			} finally {
				if (is != null) {
					is.close();
				}
				urlCon.disconnect();
			}
		}

		return bmp;
	}
}
