/*
 * Parses one movie's details into a MovieDetailFeed. startElement picks a field code and clears
 * the buffer, characters collects the text, and endElement stores it on the MovieDetail or, inside
 * a picture element, on the current Picture. Pictures are gathered in pictureList, which is
 * attached to the MovieDetail when pictureList closes; the MovieDetail goes onto the feed when
 * movie closes. Only startDocument creates the MovieDetail and the list, so every movie element in
 * one document writes into the same objects.
 */
package com.dorrimex.xml.parse;

import com.dorrimex.util.StringUtils;
import com.dorrimex.xml.model.Feed;
import com.dorrimex.xml.model.MovieDetail;
import com.dorrimex.xml.model.MovieDetailFeed;
import com.dorrimex.xml.model.Picture;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class MovieDetailHandler extends GewaraSAXHandler {
	private final static int MOVIE_ID = 1;
	private final static int MOVIE_NAME = 2;
	private final static int ENGLISH_NAME = 3;
	private final static int LANGUAGE = 4;
	private final static int GENERAL_MARK = 5;
	private final static int TYPE = 6;
	private final static int STATE = 7;
	private final static int DIRECTOR = 8;
	private final static int ACTORS = 9;
	private final static int LENGTH = 10;
	private final static int CONTENT = 11;
	private final static int LOGO = 12;
	private final static int SMALLLOGO = 13;
	private final static int ISBOOK = 14;
	private final static int DIARY_CONTENT = 15;
	private final static int SMALL_PIC = 16;
	private final static int PICPATH = 17;
	private final static int PICTURE = 18;
	private final static int ISCOLLECT = 19;
	private final static int RELEASEDATE = 20;
	private final static int VIDEOID = 21;
	
	private int currentElement = 0;
	private MovieDetail movieDetail;
	private MovieDetailFeed movieDetailFeed;
	/**
	 * Public and raw-typed; it is created in startDocument and assigned to movieDetail by
	 * reference, so a picture added after the pictureList end tag still lands in the stored list.
	 */
	public List pictureList;
	private Picture picture;
	private StringBuffer textBuffer;
	
	@Override
	public void characters(char[] ch, int start, int length) {
		String data = new String(ch, start, length);
		textBuffer.append(data);
	}

	@Override
	public void endDocument() {
	}

	@Override
	public void endElement(String uri, String localName, String name) {
		// These three end tags return before the switch, so their own buffered text is never
		// stored and currentElement keeps its value until the next opening tag.
		if (localName.equals("movie")) {
			movieDetailFeed.setMovieDetail(movieDetail);
			return;
		} else if (localName.equals("pictureList")) {
			movieDetail.pictureList = pictureList;
			return;
		} else if (localName.equals("picture")) {
			// Adds the Picture created at the matching opening tag, already filled in by the
			// smallpic and picpath cases.
			pictureList.add(picture);
			return;
		}

		// Each case stores the buffer with its own cleanup (trimForFront, trim, replaceWhiteSpace
		// or stripEnd) and resets the code to 0, so a parent's end tag with no field code writes
		// nothing.
		switch (currentElement) {
		case MOVIE_ID:
			// E.g. text "42" gives movieId 42; null2Zero runs before Long.parseLong, which throws
			// NumberFormatException on text such as "4x" that is not a decimal long.
			String str = StringUtils.replaceWhiteSpace(textBuffer.toString());
			str = StringUtils.null2Zero(str);
			movieDetail.movieId = Long.parseLong(str);
			currentElement = 0;
			break;
		case MOVIE_NAME:
			movieDetail.movieName = StringUtils.trimForFront(textBuffer.toString());
			currentElement = 0;
			break;
		case ENGLISH_NAME:
			movieDetail.englishName = StringUtils.trimForFront(textBuffer.toString());
			currentElement = 0;
			break;
		case LANGUAGE:
			movieDetail.language = StringUtils.trimForFront(textBuffer.toString());
			currentElement = 0;
			break;
		case GENERAL_MARK:
			movieDetail.generalMark = StringUtils.trimForFront(textBuffer.toString());
			currentElement = 0;
			break;
		case TYPE:
			movieDetail.type = textBuffer.toString().trim();
			currentElement = 0;
			break;
		case STATE:
			movieDetail.state = textBuffer.toString().trim();
			currentElement = 0;
			break;
		case DIRECTOR:
			movieDetail.director = textBuffer.toString().trim();
			currentElement = 0;
			break;
		case ACTORS:
			movieDetail.actors = StringUtils.replaceWhiteSpace(textBuffer.toString());
			currentElement = 0;
			break;
		case LENGTH:
			movieDetail.length = textBuffer.toString().trim();
			currentElement = 0;
			break;
		case CONTENT:
			movieDetail.content = StringUtils.stripEnd(textBuffer.toString(), null);
			currentElement = 0;
			break;
		case LOGO:
			movieDetail.logo = textBuffer.toString().trim();
			currentElement = 0;
			break;
		case SMALLLOGO:
			movieDetail.smalllogo = textBuffer.toString().trim();
			currentElement = 0;
			break;
		case ISBOOK:
			movieDetail.isbook = StringUtils.replaceWhiteSpace(textBuffer.toString());
			currentElement = 0;
			break;
		case DIARY_CONTENT:
			movieDetail.diaryContent = StringUtils.stripEnd(textBuffer.toString(), null);
			currentElement = 0;
			break;
		case SMALL_PIC:
			// smallpic and picpath write to picture, which stays null unless a picture tag has
			// opened earlier in the document.
			picture.smallpic = textBuffer.toString().trim();
			currentElement = 0;
			break;
		case PICPATH:
			picture.picpath = textBuffer.toString().trim();
			currentElement = 0;
			break;
		case ISCOLLECT:
			movieDetail.iscollect = textBuffer.toString().trim();
			currentElement = 0;
			break;
		case RELEASEDATE:
			movieDetail.releasedate = textBuffer.toString().trim();
			currentElement = 0;
			break;
		case VIDEOID:
			movieDetail.videoid = textBuffer.toString().trim();
			currentElement = 0;
			break;
		default:
			currentElement = 0;
		}
	}

	@Override
	public Feed getFeed() {
		return movieDetailFeed;
	}

	@Override
	public void startDocument() {
		movieDetailFeed = new MovieDetailFeed();
		movieDetail = new MovieDetail();
		// The list exists even when no picture arrives, but movieDetail.pictureList is set only
		// when a pictureList tag closes.
		pictureList = new ArrayList();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) {
		textBuffer = new StringBuffer();
		if (localName.equals("data")) {
			currentElement = 0;
		} else if (localName.equals("movieid")) {
			currentElement = MOVIE_ID;
		} else if (localName.equals("moviename")) {
			currentElement = MOVIE_NAME;
		} else if (localName.equals("englishname")) {
			currentElement = ENGLISH_NAME;
		} else if (localName.equals("language")) {
			currentElement = LANGUAGE;
		} else if (localName.equals("generalmark")) {
			currentElement = GENERAL_MARK;
		} else if (localName.equals("type")) {
			currentElement = TYPE;
		} else if (localName.equals("state")) {
			currentElement = STATE;
		} else if (localName.equals("director")) {
			currentElement = DIRECTOR;
		} else if (localName.equals("actors")) {
			currentElement = ACTORS;
		} else if (localName.equals("length")) {
			currentElement = LENGTH;
		} else if (localName.equals("content")) {
			currentElement = CONTENT;
		} else if (localName.equals("logo")) {
			currentElement = LOGO;
		} else if (localName.equals("smalllogo")) {
			currentElement = SMALLLOGO;
		} else if (localName.equals("isbook")) {
			currentElement = ISBOOK;
		} else if (localName.equals("diaryContent")) {
			currentElement = DIARY_CONTENT;
		} else if (localName.equals("picture")) {
			// PICTURE has no case in endElement because the tag's own end is handled before the
			// switch; the new Picture receives the child fields that follow.
			currentElement = PICTURE;
			picture = new Picture();
		} else if (localName.equals("smallpic")) {
			currentElement = SMALL_PIC;
		} else if (localName.equals("picpath")) {
			currentElement = PICPATH;
		} else if (localName.equals("iscollect")) {
			currentElement = ISCOLLECT;
		} else if (localName.equals("releasedate")) {
			currentElement = RELEASEDATE;
		} else if (localName.equals("videoid")) {
			currentElement = VIDEOID;
		} else {
			currentElement = 0;
		}
	}
}
