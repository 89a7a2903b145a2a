package com.dorrimex.xml.parse;

import com.dorrimex.util.StringUtils;
import com.dorrimex.xml.model.HotMovie;
import com.dorrimex.xml.model.HotMovieFeed;

import org.xml.sax.Attributes;

/**
 * Builds a HotMovieFeed from the document. Each <movie> element becomes one HotMovie, which is
 * added to the feed when the element closes. Tag names are matched ignoring case.
 */
public class HotMovieHandler extends GewaraSAXHandler {
    private static final int MOVIE_ID = 0x0001;
    private static final int MOVIE_NAME = 0x0002;
    private static final int LOGO = 0x0003;
    private static final int GENERAL_MARK = 0x0004;
    private static final int BOUGHT_COUNT = 0x0005;
    private static final int HIGHLIGHT = 0x0006;

    private int currentElement = 0;
    private HotMovieFeed movieFeed;
    private HotMovie movie;
    private StringBuffer textBuffer;

    @Override
    public void characters(char[] ch, int start, int length) {
        textBuffer.append(new String(ch, start, length));
    }

    @Override
    public void endElement(String uri, String localName, String name) {
        if ("movie".equalsIgnoreCase(localName)) {
            movieFeed.addItem(movie);
            return;
        }
        String text = textBuffer.toString();
        switch (currentElement) {
            case MOVIE_ID:
                movie.movieId = StringUtils.replaceWhiteSpace(text);
                break;
            case MOVIE_NAME:
                movie.movieName = StringUtils.trimForFront(text);
                break;
            case LOGO:
                movie.logo = StringUtils.replaceWhiteSpace(text);
                break;
            case GENERAL_MARK:
                movie.generalMark = StringUtils.replaceWhiteSpace(text);
                break;
            case BOUGHT_COUNT:
                movie.boughtcount = StringUtils.replaceWhiteSpace(text);
                break;
            case HIGHLIGHT:
                movie.highlight = StringUtils.trimForFront(text);
                break;
            case DATA_CODE:
                movieFeed.code = StringUtils.replaceWhiteSpace(text);
                break;
            case DATA_ERROR:
                movieFeed.error = StringUtils.trimForFront(text);
                break;
        }
        currentElement = 0;
    }

    @Override
    public HotMovieFeed getFeed() {
        return movieFeed;
    }

    @Override
    public void startDocument() {
        movieFeed = new HotMovieFeed();
        movie = new HotMovie();
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) {
        textBuffer = new StringBuffer();
        String tag = localName.toLowerCase();
        currentElement = 0;
        if ("movie".equals(tag)) {
            movie = new HotMovie();
        } else if ("movieid".equals(tag)) {
            currentElement = MOVIE_ID;
        } else if ("moviename".equals(tag)) {
            currentElement = MOVIE_NAME;
        } else if ("generalmark".equals(tag)) {
            currentElement = GENERAL_MARK;
        } else if ("logo".equals(tag)) {
            currentElement = LOGO;
        } else if ("boughtcount".equals(tag)) {
            currentElement = BOUGHT_COUNT;
        } else if ("highlight".equals(tag)) {
            currentElement = HIGHLIGHT;
        } else if ("code".equals(tag)) {
            currentElement = DATA_CODE;
        } else if ("error".equals(tag)) {
            currentElement = DATA_ERROR;
        }
    }
}
