/*
 * Builds a PlayFeed of showings: each playItem element becomes a Play whose child tags set its id,
 * time, language, room, prices, remark, seat status and edittion. startElement picks a field code
 * and clears the buffer, characters gathers the text, endElement stores it trimmed, and a closing
 * playItem adds the Play to the feed.
 */
package com.dorrimex.xml.parse;

import com.dorrimex.xml.model.Feed;
import com.dorrimex.xml.model.Play;
import com.dorrimex.xml.model.PlayFeed;

import org.xml.sax.Attributes;

public class PlayHandler extends GewaraSAXHandler {
    private static final int ID = 0x0001;
    private static final int PLAYTIME = 0x0002;
    private static final int LANGUAGE = 0x0003;
    private static final int PLAYROOM = 0x0004;
    private static final int PRICE = 0x0005;
    private static final int GEWAPRICE = 0x0006;
    private static final int REMARK = 0x0007;
    private static final int SEAT_STATUS = 0x0008;
    private static final int EDITTION = 0x0009;

    private int currentElement = 0;
    private Play play;
    private PlayFeed playFeed;
    private StringBuffer textBuffer;

    @Override
    public void characters(char[] ch, int start, int length) {
        // Text may arrive in several chunks per element, so it is appended here and trimmed only
        // when the element ends.
        String data = new String(ch, start, length);
        textBuffer.append(data);
    }

    @Override
    public void endElement(String uri, String localName, String name) {
        // Returns before the switch, so the playItem's own end tag writes nothing; play was
        // created at the opening playItem, which gives each feed item its own object.
        if ("playItem".equals(localName)) {
            playFeed.addItem(play);
            return;
        }
        // Cases do not reset currentElement, so the code stays set until an opening tag changes
        // it; an opening playItem or playItemList leaves it unchanged as well.
        switch (currentElement) {
            case ID:
                play.id = textBuffer.toString().trim();
                break;
            case PLAYTIME:
                play.playtime = textBuffer.toString().trim();
                break;
            case LANGUAGE:
                play.language = textBuffer.toString().trim();
                break;
            case PLAYROOM:
                play.playroom = textBuffer.toString().trim();
                break;
            case PRICE:
                play.price = textBuffer.toString().trim();
                break;
            case GEWAPRICE:
                play.gewaprice = textBuffer.toString().trim();
                break;
            case REMARK:
                play.remark = textBuffer.toString().trim();
                break;
            case SEAT_STATUS:
                play.seatStatus = textBuffer.toString().trim();
                break;
            case EDITTION:
                play.edittion = textBuffer.toString().trim();
                break;
            default:
                currentElement = 0;
        }
    }

    @Override
    public Feed getFeed() {
        return playFeed;
    }

    @Override
    public void startDocument() {
        play = new Play();
        // Starting objects give the handler a Play and a feed even before the list and item tags
        // replace them.
        playFeed = new PlayFeed();
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) {
        textBuffer = new StringBuffer();
        if ("playItemList".equals(localName)) {
            // A new feed at each playItemList drops any items added before it opened.
            playFeed = new PlayFeed();
        } else if ("playItem".equals(localName)) {
            play = new Play();
        } else if ("id".equals(localName)) {
            currentElement = ID;
        } else if ("playtime".equals(localName)) {
            currentElement = PLAYTIME;
        } else if ("language".equals(localName)) {
            currentElement = LANGUAGE;
        } else if ("playroom".equals(localName)) {
            currentElement = PLAYROOM;
        } else if ("price".equals(localName)) {
            currentElement = PRICE;
        } else if ("gewaprice".equals(localName)) {
            currentElement = GEWAPRICE;
        } else if ("remark".equals(localName)) {
            currentElement = REMARK;
        } else if ("seatStatus".equals(localName)) {
            currentElement = SEAT_STATUS;
        } else if ("edittion".equals(localName)) {
            currentElement = EDITTION;
        } else {
            currentElement = 0;
        }
    }
}
