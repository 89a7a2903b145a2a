package com.dorrimex.location;

import android.content.Context;
import android.location.Location;

import com.dorrimex.util.HttpUtil;
import com.dorrimex.xml.ApiContants;

import org.json.JSONObject;

/**
 * City look-up for a location fix.
 */
public class LocationUtil {

	/** Rough bounding box of China (lat 3.8..53.6, lng 73.5..135.1). */
	public static boolean positionInChina(Location location) {
		double lat = location.getLatitude();
		double lng = location.getLongitude();
		return lat > 3.8 && lat < 53.6 && lng > 73.5 && lng < 135.1;
	}

	/**
	 * The city of the fix, without "市", from the map geocoder that GeocodeCityTask also asks (called
	 * off the UI thread).
	 */
	public static String getCityFromLocation(Location location, Context context) throws Exception {
		String reply = HttpUtil.openUrl(ApiContants.BAIDU_API_GEOCODE + "?location=" + location.getLatitude() + ","
				+ location.getLongitude() + "&output=json&key=YOUR_BAIDU_MAP_KEY", "GET", null, null);
		String city = new JSONObject(reply).getJSONObject("result").getJSONObject("addressComponent").getString("city");
		return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
	}
}
