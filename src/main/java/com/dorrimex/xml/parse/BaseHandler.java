/*
 * Fills one object of a given class from XML by reflection. Opening the root element named
 * beanName creates the instance, and each child whose local name is a key of the property map
 * writes its text into the public field that the key maps to.
 */
package com.dorrimex.xml.parse;

import android.text.TextUtils;

import com.dorrimex.util.StringUtils;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class BaseHandler extends DefaultHandler {
	protected Object		bean;
	protected String		curProperty;
	protected HashMap		propertyMap;
	protected Class			beanClass;
	protected String		rootElement;
	protected StringBuffer	sb;

	public BaseHandler(Class cls, HashMap properties, String beanName) {
		beanClass = cls;
		propertyMap = properties;
		rootElement = beanName;
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		String str = new String(ch, start, length);
		sb.append(str);
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) {
		try {
			if (!localName.equals(rootElement) && !TextUtils.isEmpty(curProperty)) {
				// getField finds only public fields, and a missing field or a field that cannot
				// take a String throws, which the empty catch swallows.
				bean.getClass().getField(curProperty).set(bean, StringUtils.stripEnd(sb.toString(), null));
				curProperty = "";
			}
		} catch (Exception e) {
		}
	}

	public Object getReturnT() {
		return bean;
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes) {
		sb = new StringBuffer();
		if (localName.equals(rootElement)) {
			try {
				bean = beanClass.newInstance();
			} catch (Exception e) {
			}
		} else {
			// A name missing from the map yields null, which TextUtils.isEmpty treats as empty, so
			// endElement skips that element.
			curProperty = (String) propertyMap.get(localName);
		}
	}
}
