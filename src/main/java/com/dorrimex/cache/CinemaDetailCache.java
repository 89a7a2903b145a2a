/*
 * Holds one raw, mutable map of cinema detail feeds keyed by cinema id.
 */
package com.dorrimex.cache;

import java.util.HashMap;
import java.util.Map;

public class CinemaDetailCache {
	public Map cinemaDetailMap = new HashMap();
}
