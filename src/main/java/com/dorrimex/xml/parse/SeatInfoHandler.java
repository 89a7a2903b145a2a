/*
 * Builds a SeatInfoFeed from a stream of SAX events. startElement maps each element's local name
 * to a numeric tag code and clears the text buffer, characters gathers that element's text, and
 * endElement stores the trimmed text on the feed or on the current SeatInfo, depending on the
 * code. Show-level values such as ids, counts, prices, names and code/error go on the feed. The
 * rownum, rowid and columns values go on the seat of the open row, which is added to the feed when
 * its row element closes. startDocument must run first, because it creates the objects every other
 * callback writes to.
 */
package com.dorrimex.xml.parse;

import com.dorrimex.util.StringUtils;
import com.dorrimex.xml.model.Feed;
import com.dorrimex.xml.model.SeatInfo;
import com.dorrimex.xml.model.SeatInfoFeed;

import org.xml.sax.Attributes;

public class SeatInfoHandler extends GewaraSAXHandler {
    /**
     * Result object, created anew in startDocument, so a handler reused for another document
     * starts from an empty feed.
     */
    private SeatInfoFeed feed;
    /**
     * Seat for the row element now open; it is replaced at each row start so that each added item
     * is a separate object.
     */
    private SeatInfo     currentSeat;
    /**
     * Code chosen in startElement for the element just opened and read in endElement to pick the
     * target field; 0 means the text is not stored.
     */
    private int          currentTag  = 0;
    /**
     * Holds the text of the current element; SAX may split one text node over several characters
     * calls, so pieces are appended rather than assigned.
     */
    private StringBuffer textBuffer  = new StringBuffer();



    @Override
    public void characters(char[] ch, int start, int length) {
        // If the parser delivers "12" and then "34" for one element, appending leaves "1234" for
        // endElement to read.
        String theString = new String(ch, start, length);
        this.textBuffer.append(theString);
    }

    @Override
    public void endDocument() {
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName) {
        // Runs before the switch and depends only on the closing element name, so the seat joins
        // the feed once per closing row tag.
        if (localName.equals("row")) this.feed.addItem(this.currentSeat);

        switch (this.currentTag) {
            case 1:
                // Example: <mpid> 9001 </mpid> buffers " 9001 ", trim gives "9001" and parseLong
                // gives 9001; text that is not a number makes parseLong throw
                // NumberFormatException out of the callback.
                this.feed.mpId = Long.parseLong(StringUtils.null2Zero(this.textBuffer.toString().trim()));
                // Resetting to 0 means the enclosing element's end tag, which sees the same buffer
                // plus any trailing text, falls to default instead of writing this field again.
                this.currentTag = 0;
                break;
            case 2:
                this.feed.lineNum = Integer.parseInt(StringUtils.null2Zero(this.textBuffer.toString().trim()));
                this.currentTag = 0;
                break;
            case 3:
                this.feed.rankNum = Integer.parseInt(StringUtils.null2Zero(this.textBuffer.toString().trim()));
                this.currentTag = 0;
                break;
            case 4:
                this.feed.costPrice = Integer.parseInt(StringUtils.null2Zero(this.textBuffer.toString().trim()));
                this.currentTag = 0;
                break;
            case 5:
                this.feed.gewaPrice = Integer.parseInt(StringUtils.null2Zero(this.textBuffer.toString().trim()));
                this.currentTag = 0;
                break;
            case 6:
                // The rownum, rowid and columns cases write to the seat created at the latest row
                // start, or to the one from startDocument if no row has opened yet.
                this.currentSeat.rowNum = Integer.parseInt(StringUtils.null2Zero(this.textBuffer.toString().trim()));
                this.currentTag = 0;
                break;
            case 7:
                this.currentSeat.rowId = this.textBuffer.toString().trim();
                this.currentTag = 0;
                break;
            case 8:
                this.currentSeat.columns = this.textBuffer.toString().trim();
                this.currentTag = 0;
                break;
            case 9:
                this.feed.language = this.textBuffer.toString().trim();
                this.currentTag = 0;
                break;
            case 10:
                this.feed.edition = this.textBuffer.toString().trim();
                this.currentTag = 0;
                break;
            case 11:
                this.feed.roomname = this.textBuffer.toString().trim();
                this.currentTag = 0;
                break;
            case 12:
                this.feed.playtime = this.textBuffer.toString().trim();
                this.currentTag = 0;
                break;
            case 13:
                this.feed.cardType = this.textBuffer.toString().trim();
                this.currentTag = 0;
                break;
            case 14:
                this.feed.remark = this.textBuffer.toString().trim();
                this.currentTag = 0;
                break;
            case 15:
                this.feed.code = this.textBuffer.toString().trim();
                this.currentTag = 0;
                break;
            case 16:
                this.feed.error = this.textBuffer.toString().trim();
                this.currentTag = 0;
                break;
            case 17:
                this.feed.goodsname = this.textBuffer.toString().trim();
                break;
            case 18:
                this.feed.shortname = this.textBuffer.toString().trim();
                break;
            case 19:
                this.feed.description = this.textBuffer.toString().trim();
                break;
            case 20:
                this.feed.unitprice = this.textBuffer.toString().trim();
                break;
            case 21:
                this.feed.rateinfo = this.textBuffer.toString().trim();
                break;
            // Codes not listed, including 0 set for data, unknown elements and after a stored
            // field, store nothing and leave the code at 0.
            default:
                this.currentTag = 0;
        }
    }



    @Override
    public Feed getFeed() {
        // Returns the feed from the latest startDocument; it is null if no document has been
        // started.
        return this.feed;
    }

    @Override
    public void startDocument() {
        this.feed = new SeatInfoFeed();
        // An initial seat gives seat fields that appear before the first row a target, so they do
        // not hit a null reference.
        this.currentSeat = new SeatInfo();
    }


    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
        // Each start tag throws away text gathered so far, so the buffer holds only text after the
        // latest opening tag, and an element with children loses its own leading text.
        this.textBuffer = new StringBuffer();
        if (localName.equals("data")) {
            this.currentTag = 0;
        } else if (localName.equals("row")) {
            this.currentSeat = new SeatInfo();
        } else if (localName.equals("mpid")) {
            this.currentTag = 1;
        } else if (localName.equals("linenum")) {
            this.currentTag = 2;
        } else if (localName.equals("ranknum")) {
            this.currentTag = 3;
        } else if (localName.equals("costprice")) {
            this.currentTag = 4;
        } else if (localName.equals("gewaprice")) {
            this.currentTag = 5;
        } else if (localName.equals("rownum")) {
            this.currentTag = 6;
        } else if (localName.equals("rowid")) {
            this.currentTag = 7;
        } else if (localName.equals("columns")) {
            this.currentTag = 8;
        } else if (localName.equals("language")) {
            this.currentTag = 9;
        } else if (localName.equals("edition")) {
            this.currentTag = 10;
        } else if (localName.equals("roomname")) {
            this.currentTag = 11;
        } else if (localName.equals("playtime")) {
            this.currentTag = 12;
        } else if ("cardtype".equalsIgnoreCase(localName)) {
            this.currentTag = 13;
        } else if ("remark".equalsIgnoreCase(localName)) {
            this.currentTag = 14;
        } else if ("code".equalsIgnoreCase(localName)) {
            this.currentTag = 15;
        } else if ("error".equalsIgnoreCase(localName)) {
            this.currentTag = 16;
        } else if ("goodsname".equalsIgnoreCase(localName)) {
            this.currentTag = 17;
        } else if ("shortname".equalsIgnoreCase(localName)) {
            this.currentTag = 18;
        } else if ("description".equalsIgnoreCase(localName)) {
            this.currentTag = 19;
        } else if ("unitprice".equalsIgnoreCase(localName)) {
            this.currentTag = 20;
        } else if ("rateinfo".equalsIgnoreCase(localName)) {
            this.currentTag = 21;
        } else {
            // Unknown elements get 0, so their text is not written into the field of whichever
            // element came before.
            this.currentTag = 0;
        }
    }

}
