/*
 * Wraps one public raw map, created empty with each new instance.
 */
package com.dorrimex.cache;

import java.util.HashMap;
import java.util.Map;

public class FutureMovieCache {
	public Map futureMovieMap = new HashMap();
}
