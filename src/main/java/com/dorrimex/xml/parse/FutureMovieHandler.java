/*
 * Builds a FutureMovieFeed from a SAX stream. startElement maps each known child tag to a field
 * code and clears the text buffer, characters collects the text, and endElement copies it into the
 * current FutureMovie. Each closing movie tag adds that FutureMovie to the feed, which getFeed
 * returns. Tags are matched by localName, which SAX leaves empty when the parser does no namespace
 * processing, so the parser must be namespace-aware.
 */
package com.dorrimex.xml.parse;

import com.dorrimex.util.StringUtils;
import com.dorrimex.xml.model.FutureMovie;
import com.dorrimex.xml.model.FutureMovieFeed;

import org.xml.sax.Attributes;

public class FutureMovieHandler extends GewaraSAXHandler {
    /**
     * Field codes held in currentElement; 0 means the open tag has no field that is stored.
     */
    private static final int MOVIE_ID = 0x0001;
    private static final int MOVIE_NAME = 0x0002;
    private static final int LOGO = 0x0003;
    private static final int GENERAL_MARK = 0x0004;
    private static final int DIRECTOR = 0x0005;
    private static final int ACTORS = 0x0006;
    private static final int LENGTH = 0x0007;
    private static final int RELEASEDATE = 0x0008;

    private int currentElement = 0;
    private FutureMovieFeed movieFeed;
    private FutureMovie movie;
    /**
     * Created anew in startElement, so it holds only text since the last opening tag; characters
     * relies on an element having opened first.
     */
    private StringBuffer textBuffer;

    @Override
    public void characters(char[] ch, int start, int length) {
        // SAX may split one text node over several calls, so the pieces are appended rather than
        // assigned.
        String data = new String(ch, start, length);
        textBuffer.append(data);
    }

    @Override
    public void endDocument() {
    }

    @Override
    public void endElement(String uri, String localName, String name) {
        // Closing movie adds the object and skips the switch; the next opening tag sets the code
        // and buffer again.
        if (localName.equals("movie")) {
            movieFeed.addItem(movie);
            return;
        }

        // Each case stores the buffered text after StringUtils.replaceWhiteSpace and resets the
        // code to 0, so a parent's end tag that follows writes nothing into that field.
        switch (currentElement) {
            case MOVIE_ID:
                movie.id = StringUtils.replaceWhiteSpace(textBuffer.toString());
                currentElement = 0;
                break;
            case MOVIE_NAME:
                movie.movieName = StringUtils.replaceWhiteSpace(textBuffer.toString());
                currentElement = 0;
                break;
            case LOGO:
                movie.logo = StringUtils.replaceWhiteSpace(textBuffer.toString());
                // The query parameters are appended every time, e.g. "a.jpg" becomes
                // "a.jpg?h=320&w=240&r=c".
                movie.logo += "?h=320&w=240&r=c";
                currentElement = 0;
                break;
            case GENERAL_MARK:
                movie.generalMark = StringUtils.replaceWhiteSpace(textBuffer.toString());
                currentElement = 0;
                break;
            case DIRECTOR:
                movie.director = StringUtils.replaceWhiteSpace(textBuffer.toString());
                currentElement = 0;
                break;
            case ACTORS:
                movie.actors = StringUtils.replaceWhiteSpace(textBuffer.toString());
                currentElement = 0;
                break;
            case LENGTH:
                movie.length = StringUtils.replaceWhiteSpace(textBuffer.toString());
                currentElement = 0;
                break;
            case RELEASEDATE:
                movie.releasedate = StringUtils.replaceWhiteSpace(textBuffer.toString());
                currentElement = 0;
                break;
            default:
                currentElement = 0;
        }
    }

    @Override
    public FutureMovieFeed getFeed() {
        return movieFeed;
    }

    @Override
    public void startDocument() {
        // A fresh feed and movie for each parse, so every document starts with an empty feed.
        movieFeed = new FutureMovieFeed();
        movie = new FutureMovie();
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) {
        textBuffer = new StringBuffer();

        if ("data".equals(localName)) {
            currentElement = 0;
        } else if ("movie".equals(localName)) {
            // A new object per movie tag keeps each feed item distinct, because addItem receives
            // the reference and later fields would otherwise overwrite it.
            movie = new FutureMovie();
            return;
        } else if ("movieid".equals(localName)) {
            currentElement = MOVIE_ID;
            return;
        } else if ("moviename".equals(localName)) {
            currentElement = MOVIE_NAME;
            return;
        } else if ("generalmark".equals(localName)) {
            currentElement = GENERAL_MARK;
            return;
        } else if ("logo".equals(localName)) {
            currentElement = LOGO;
            return;
        } else if ("director".equals(localName)) {
            currentElement = DIRECTOR;
            return;
        } else if ("actors".equals(localName)) {
            currentElement = ACTORS;
            return;
        } else if ("length".equals(localName)) {
            currentElement = LENGTH;
            return;
        } else if ("releasedate".equals(localName)) {
            currentElement = RELEASEDATE;
            return;
        }

        currentElement = 0;
    }
}
