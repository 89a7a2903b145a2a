package com.dorrimex.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Plain HTTP request returning the reply body as UTF-8 text.
 */
public class HttpUtil {

	public static String openUrl(String url, String method, Map params, String body) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod(method);
		conn.setConnectTimeout(30000);
		conn.setReadTimeout(30000);
		try {
			if (body != null) {
				conn.setDoOutput(true);
				OutputStream os = conn.getOutputStream();
				try {
					os.write(body.getBytes("UTF-8"));
				} finally {
					os.close();
				}
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			try {
				for (int n; (n = is.read(buf)) > 0;) {
					bos.write(buf, 0, n);
				}
			} finally {
				is.close();
			}
			return bos.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
