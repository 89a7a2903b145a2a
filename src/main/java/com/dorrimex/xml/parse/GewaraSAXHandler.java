/*
 * Base for these SAX handlers: getFeed returns the parsed result, and the negative codes never
 * clash with positive field codes.
 */
package com.dorrimex.xml.parse;

import com.dorrimex.xml.model.Feed;

import org.xml.sax.helpers.DefaultHandler;

public abstract class GewaraSAXHandler extends DefaultHandler{
	public static final int DATA_CODE = -1;
	public static final int DATA_ERROR = -2;
	public abstract Feed getFeed();
}
