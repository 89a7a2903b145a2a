/*
 * Parses XML streams into instances of a class the caller passes in, either one object or a list,
 * using a single SAXParser that a static initializer creates and every call shares. Each call
 * builds a new BaseHandler or BaseListHandler from the class, the property map and the tag name,
 * runs the parse, then reads the result from that handler. Any exception during parsing makes the
 * call return null.
 */
package com.dorrimex.xml;

import com.dorrimex.xml.parse.BaseHandler;
import com.dorrimex.xml.parse.BaseListHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * SAX解析工具
 */
public class SaxParserUtil {
	/**
	 * Created once when the class loads and shared by both static methods.
	 */
	private static SAXParser saxParser;
	static {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			try {
				// do not resolve external entities in downloaded XML
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			saxParser = factory.newSAXParser();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析获得字段数据
	 * 
	 * @param clazz
	 *            普通数据类型对象类
	 * @param properties
	 *            类的属性列表（只解析在Hashmap中定义的属性）
	 * @param XMLName
	 *            XML标签名(普通对象为根标签名)
	 * @param stream
	 *            输入流
	 */
	public static Object getParseObject(Class clazz, HashMap properties,
			String XMLName, InputStream stream) {
		// A new handler per call keeps one call's result separate from earlier calls.
		BaseHandler baseHandler = new BaseHandler(clazz, properties, XMLName);
		try {
			saxParser.parse(stream, baseHandler);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return baseHandler.getReturnT();
	}

	/**
	 * 解析获得列表
	 * 
	 * @param clazz
	 *            普通数据类型对象类
	 * @param properties
	 *            类的属性列表（只解析在Hashmap中定义的属性）
	 * @param XMLName
	 *            XML标签名（列表对象为数组标签名）
	 * @param stream
	 *            输入流
	 */

	public static ArrayList getParseListObject(Class clazz, HashMap properties,
			String XMLName, InputStream stream) {

		// Here XMLName names the repeated element tag, and the handler gathers one object per
		// occurrence.
		BaseListHandler baseHandler = new BaseListHandler(clazz, properties,
				XMLName);
		try {
			saxParser.parse(stream, baseHandler);

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return (ArrayList) baseHandler.getRetureListT();

	}

}
