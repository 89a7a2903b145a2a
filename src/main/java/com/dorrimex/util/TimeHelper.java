package com.dorrimex.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time stamps for requests and date labels for the screens.
 */
public class TimeHelper {
	private static final String[] WEEK = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

	/** The request time stamp, "yyyy-MM-dd HH:mm:ss". */
	public static String getCurrentTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	/** "2012-08-02" becomes "08月02日 周四"; text that is no date stays as it is. */
	public static String[] convertFormat(String[] dates) {
		String[] labels = new String[dates.length];
		SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		for (int i = 0; i < dates.length; i++) {
			try {
				Date d = in.parse(dates[i]);
				labels[i] = new SimpleDateFormat("MM月dd日 ", Locale.CHINA).format(d) + WEEK[d.getDay()];
			} catch (Exception e) {
				labels[i] = dates[i];
			}
		}
		return labels;
	}

	/** A showing's play time, "yyyy-MM-dd HH:mm[:ss]", as "MM月dd日 HH:mm". */
	public static String getFormatTimeForSDK(String time) {
		try {
			Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(time);
			return new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(d);
		} catch (Exception e) {
			return time;
		}
	}
}
