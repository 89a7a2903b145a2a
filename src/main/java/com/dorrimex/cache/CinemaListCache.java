/*
 * Holds one raw, mutable map that CinemaListActivity reads cinema list feeds from.
 */
package com.dorrimex.cache;

import java.util.HashMap;
import java.util.Map;

public class CinemaListCache {
	public Map cinemaListMap = new HashMap();
}
