/*
 * Holds one raw, mutable map that CinemaListActivity fills with county feeds by key.
 */
package com.dorrimex.cache;

import java.util.HashMap;
import java.util.Map;

public class CinemaCountyListCache {
	public Map cinemaCountyMap = new HashMap();
}
