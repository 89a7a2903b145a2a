/*
 * Splits a hex string of back-to-back TLV elements into a map keyed by tag text. parseTags steps a
 * character offset through the string: readTag takes a one- or two-byte tag, parseLength decodes
 * the short or long length form and returns the value's start in a TlvHeader, and the value is cut
 * as length*2 characters, two hex characters per byte. Bad input ends in IllegalArgumentException,
 * or in its subclass NumberFormatException when the text is not hex.
 */
package com.torderel.driver.tlv;

import java.util.HashMap;
import java.util.Map;

/**
 * TLV解析器
 *
 */
public class TlvParser {
    /**
     * 解析长度字段，最高位为1时低7位表示后续长度字节数
     */
    private static TlvHeader parseLength(final String data, final int offset) {
        TlvHeader tlvHeader;

        // An offset at or past the end means a tag was read with no length byte after it.
        if (offset > (data.length() - 1)) {
            throw new IllegalArgumentException("TLV数据格式错误!");
        } else {
            // For example "81" is 129, so its top bit is set and its low 7 bits (here 1) count the
            // length bytes that follow.
            int length = Integer.parseInt(substring(data, offset, offset + 2), 16);
            int bit = ((length >>> 7) & 1);
            String minibuffer;
            int newOffset;

            // Short form: the byte is the length itself, so "0A" means 10 bytes and the value
            // starts 2 characters on.
            if (bit == 0) {
                minibuffer = data.substring(offset, offset + 2);
                newOffset = offset + 2;
            } else {
                int byteLength = Integer.parseInt(substring(data, offset, offset + 2), 16);
                int byteLen = byteLength & 127;
                minibuffer = substring(data, offset + 2, offset
                        + 2 + (2 * byteLen));
                // For "8201F4" byteLen is 2, the length is 0x01F4 = 500 bytes, and the value
                // starts 6 characters after the first length byte.
                newOffset = offset + 2 + (2 * byteLen);
            }

            tlvHeader = new TlvHeader(Integer.parseInt(minibuffer, 16), newOffset);
        }

        return tlvHeader;
    }

    /**
     * Only parse checks for null; parseTags called directly with null throws NullPointerException.
     * Empty input gives an empty map.
     */
    public static Map<String, TlvEntry> parse(final String data) {
        if (data == null) {
            throw new IllegalArgumentException("55域的值不能为空!");
        }

        return parseTags(data);
    }

    /**
     * 读取tag，低5位全为1时tag占两个字节
     */
    private static String readTag(final String data, final int offset) {
        String minibuffer = null;
        int tagChar = Integer.parseInt(substring(data, offset, offset + 2), 16);

        // For example "9F" has low 5 bits 31, so "9F26" is the tag, while "5A" gives 26 and a
        // one-byte tag.
        if ((tagChar & 31) == 31) {
            minibuffer = substring(data, offset, offset + 4);
        } else {
            minibuffer = substring(data, offset, offset + 2);
        }

        return minibuffer;
    }

    private static String substring(final String data, final int start, final int end) {
        // Out-of-range cuts raise IllegalArgumentException rather than
        // StringIndexOutOfBoundsException.
        if (start < 0 || end < start || end > data.length()) {
            throw new IllegalArgumentException("TLV数据格式错误!");
        }
        return data.substring(start, end);
    }

    public static Map<String, TlvEntry> parseTags(final String data) {
        Map<String, TlvEntry> map = new HashMap<String, TlvEntry>();
        int offset = 0;

        while (offset != data.length()) {
            String tag = readTag(data, offset);
            TlvHeader header = parseLength(data, offset + tag.length());

            int length = header.getLength();
            offset = header.getOffset();

            // The length is in bytes, so it is checked against half the characters left.
            if (length < 0 || length > (data.length() - offset) / 2) {
                throw new IllegalArgumentException("TLV数据格式错误!");
            }

            String value = substring(data, offset, offset + length * 2);
            offset += value.length();

            // A repeated tag overwrites the earlier entry.
            map.put(tag, new TlvEntry(tag, length, value));
        }

        return map;
    }
}
