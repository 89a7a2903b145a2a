/*
 * Parses a statistic response into a StatisticFeed. startElement clears the buffer and picks a tag
 * code: 1 for result, -1 for code, -2 for error, 0 otherwise. endElement stores the gathered text,
 * and when a result element closes it attaches that element's Statistic to the feed. startDocument
 * creates both objects, so it has to run before the other callbacks.
 */
package com.dorrimex.xml.parse;

import com.dorrimex.util.StringUtils;
import com.dorrimex.xml.model.Feed;
import com.dorrimex.xml.model.Statistic;
import com.dorrimex.xml.model.StatisticFeed;

import org.xml.sax.Attributes;

public class StatisticHandler extends GewaraSAXHandler {
    private Statistic        statistic;
    private StatisticFeed   feed;
    private int currentTag = 0;
    private StringBuffer textBuffer = new StringBuffer();



    @Override
    public void characters(char[] ch, int start, int length) {
        String theString = new String(ch, start, length);
        this.textBuffer.append(theString);
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName) {
        switch (this.currentTag) {
            case 1:
                this.statistic.result = textBuffer.toString().trim();
                break;
            case -1:
                // Code and error text go through StringUtils.trimForFront instead of String.trim,
                // and the code then drops back to 0.
                this.feed.code = StringUtils.trimForFront(textBuffer.toString());
                this.currentTag = 0;
                break;
            case -2:
                this.feed.error = StringUtils.trimForFront(textBuffer.toString());
                this.currentTag = 0;
                break;
            default:
                this.currentTag = 0;
        }
        // Checked after the switch, so the result text is already on the Statistic when it is
        // attached.
        if ("result".equals(localName)) {
            this.feed.setStatistic(statistic);
        }
    }

    @Override
    public Feed getFeed() {
        return this.feed;
    }

    @Override
    public void startDocument() {
        this.statistic = new Statistic();
        this.feed=new StatisticFeed();
    }

    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
        this.textBuffer = new StringBuffer();
        if ("result".equals(localName)) {
            // A new Statistic for each result element keeps a later result from changing an object
            // the feed already holds.
            this.statistic = new Statistic();
            this.currentTag = 1;
        } else if ("code".equals(localName)) {
            currentTag = -1;
        } else if ("error".equals(localName)) {
            currentTag = -2;
        } else {
            this.currentTag = 0;
        }

    }

}
