/*
 * Turns XML, from a byte stream or a string, into a Feed by choosing a SAX handler from an integer
 * type code. Each getFeed call stores the code in handlerType, and createHandler maps it to a new
 * GewaraSAXHandler subclass. The parser built once in the constructor then pushes the document
 * through that handler, and the handler's own getFeed supplies the result. The parser, the latest
 * handler and the type code are instance fields, so each call overwrites what the previous call
 * left there.
 */
package com.dorrimex.xml;

import com.dorrimex.xml.model.Feed;
import com.dorrimex.xml.parse.ADImageHandler;
import com.dorrimex.xml.parse.AddOrderToBoxPayHandler;
import com.dorrimex.xml.parse.BoxPayCheckLoginHandler;
import com.dorrimex.xml.parse.CancelDiscountHandler;
import com.dorrimex.xml.parse.CinemaDetailHandler;
import com.dorrimex.xml.parse.CinemaHandler;
import com.dorrimex.xml.parse.CountyHandler;
import com.dorrimex.xml.parse.DiscountHandler;
import com.dorrimex.xml.parse.FutureMovieHandler;
import com.dorrimex.xml.parse.GewaraSAXHandler;
import com.dorrimex.xml.parse.HotMovieHandler;
import com.dorrimex.xml.parse.MovieDetailHandler;
import com.dorrimex.xml.parse.OpenDateHandler;
import com.dorrimex.xml.parse.PayMethodHandler;
import com.dorrimex.xml.parse.PlayHandler;
import com.dorrimex.xml.parse.SeatInfoHandler;
import com.dorrimex.xml.parse.StatisticHandler;
import com.dorrimex.xml.parse.SubWayHandler;
import com.dorrimex.xml.parse.TicketOrderHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class CommSAXParserUtil {
	/**
	 * Type codes accepted by getFeed; only codes that have a case in createHandler produce a
	 * handler.
	 */
	public static final int HOTMOVIEHANDLER = 1;
	/**
	 * Has the same value 1 as HOTMOVIEHANDLER, so createHandler builds a HotMovieHandler for this
	 * code too.
	 */
	public static final int EXPRESS_HANDLER = 1;
	public static final int MOVIEDETAILHANDLER=2;
	public static final int ADIMAGEHANDLER=3;
	public static final int STATISTICHANDLER = 4;
	public static final int CITYHANDLER = 5;
	public static final int COMMENTLISTHANDLER = 6;
	public static final int CINEMAHANDLER=7;
	public static final int COUNTYHANDLER=8;
	public static final int FUTUREMOVIEHANDLER=9;
	public static final int LOGINHANDLER=10;
	public static final int CINEMADETAILHANDLER=11;
	public static final int PLAYHANDLER=12;
	public static final int OPENDATEHANDLER=13;
	public static final int SEATINFOHANDLER=14;
	public static final int RECOMMENTHANDLER=15;
	public static final int TICKETORDERHANDLER = 16;
	public static final int MOVIEHANDLER=17;
	public static final int COLLECTHANDLER=18;
	public static final int FANSHANDLER=19;
	public static final int YOUKUVIDEOHANDLER=20;
	public static final int UPGRADE=21;
	public static final int DISCOUNTHANDLER=23;
	public static final int PAYHANDLER=24;
	public static final int PAYCARDHANDLER=25;
	public static final int USECARDHANDLER=26;
	public static final int CANCELPAYCARDHANDLER=27;
	public static final int UNIONPAYRESULTHANDLER=30;
	public static final int BALANCEPAYHANDLER=28;
	public static final int SUBWAYHANDLER=31;
	public static final int CANCELDISCOUNTHANDLER=32;
	public static final int ADDORDERTOBOXPAY=33;
	/**
	 * Listed out of numeric order; the switch matches by value, so where a constant is declared
	 * does not affect which handler is built.
	 */
	public static final int PAYMETHODHANDLER=22;
	public static final int MEMBERINFOHANDLER=29;
	private SAXParserFactory parserFactory;
	private SAXParser parser;
	/**
	 * Handler from the most recent getFeed call; its collected Feed is read only after parsing
	 * returns.
	 */
	private GewaraSAXHandler saxHandler;
	/**
	 * Written by each getFeed before createHandler reads it.
	 */
	private int handlerType;

	/**
	 * Builds the one namespace-aware parser that every getFeed call on this instance reuses;
	 * configuration failures are printed rather than thrown.
	 */
	public CommSAXParserUtil() {
		try {
			parserFactory = SAXParserFactory.newInstance();
			parserFactory.setNamespaceAware(true);
			try {
				// do not resolve external entities in downloaded XML
				parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			parser = parserFactory.newSAXParser();
		} catch (FactoryConfigurationError e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {

			e.printStackTrace();
		}

	}

	/**
	 * Takes no parameter and reads handlerType, so it must run after getFeed stores the code; a
	 * code with no case, such as CITYHANDLER (5), leaves handler null.
	 */
	private GewaraSAXHandler createHandler() {
		GewaraSAXHandler handler = null;
		switch (handlerType) {
		case HOTMOVIEHANDLER:
			handler = new HotMovieHandler();
			break;
		case MOVIEDETAILHANDLER:
			handler = new MovieDetailHandler();
			break;
		case ADIMAGEHANDLER:
			handler = new ADImageHandler();
			break;
		case STATISTICHANDLER:
			handler = new StatisticHandler();
			break;
		case CINEMAHANDLER:
			handler = new CinemaHandler();
			break;
		case COUNTYHANDLER:
			handler = new CountyHandler();
			break;
		case FUTUREMOVIEHANDLER:
			handler = new FutureMovieHandler();
			break;
		case LOGINHANDLER:
			handler = new BoxPayCheckLoginHandler();
			break;
		case CINEMADETAILHANDLER:
			handler = new CinemaDetailHandler();
			break;
		case PLAYHANDLER:
			handler = new PlayHandler();
			break;
		case OPENDATEHANDLER:
			handler = new OpenDateHandler();
			break;
		case SEATINFOHANDLER:
			handler = new SeatInfoHandler();
			break;
		case TICKETORDERHANDLER:
			handler = new TicketOrderHandler();
			break;
		case PAYMETHODHANDLER:
			handler = new PayMethodHandler();
			break;
		case DISCOUNTHANDLER:
			handler = new DiscountHandler();
			break;
		case SUBWAYHANDLER:
			handler = new SubWayHandler();
			break;
		case CANCELDISCOUNTHANDLER:
			handler = new CancelDiscountHandler();
			break;
		case ADDORDERTOBOXPAY:
			handler = new AddOrderToBoxPayHandler();
			break;
		}
		return handler;
	}

	/**
	 * The parser reads raw bytes and detects the encoding from the XML itself; a SAX or IO error
	 * is printed and null is returned instead of a partial Feed.
	 */
	public Feed getFeed(int handlerType, InputStream XMLStream) {
		// Must come before createHandler, which chooses the handler from this field.
		this.handlerType = handlerType;
		saxHandler = createHandler();
		try {
			parser.parse(XMLStream, saxHandler);
		} catch (SAXException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return saxHandler.getFeed();
	}

	/**
	 * Wrapping the string in a StringReader and InputSource makes the parser read characters, so
	 * no byte encoding detection is involved; error handling matches the stream version.
	 */
	public Feed getFeed(int handlerType, String XMLStr) {
		this.handlerType = handlerType;
		saxHandler = createHandler();
		StringReader sr = new StringReader(XMLStr);
		InputSource is = new InputSource(sr);
		try {
			parser.parse(is, saxHandler);
		} catch (SAXException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return saxHandler.getFeed();
	}
}
