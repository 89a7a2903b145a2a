/*
 * Collects every occurrence of the root element into a list. The inherited startElement creates a
 * new bean at each root start tag, child tags fill its fields as in BaseHandler, and the root's
 * end tag appends the bean. startDocument creates the list, so getRetureListT returns null before
 * parsing begins.
 */
package com.dorrimex.xml.parse;

import android.text.TextUtils;

import com.dorrimex.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseListHandler extends BaseHandler {

	private ArrayList	list;

	public BaseListHandler(Class cls, HashMap properties, String beanName) {
		super(cls, properties, beanName);
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) {
		try {
			if (localName.equals(rootElement)) {
				list.add(bean);
			} else if (!TextUtils.isEmpty(curProperty)) {
				bean.getClass().getField(curProperty).set(bean, StringUtils.stripEnd(sb.toString(), null));
				curProperty = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List getRetureListT() {
		return list;
	}

	@Override
	public void startDocument() {
		list = new ArrayList();
	}
}
