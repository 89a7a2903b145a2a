/*
 * Holds one parsed TLV element: the tag as hex text, the value length in bytes, and the value as
 * hex text of twice that many characters.
 */
package com.torderel.driver.tlv;

/**
 * TLV单元，包含tag，length和value
 * 
 */
public class TlvEntry {
    private String tag;
    private int length;
    private String value;

    public TlvEntry(String tag, int length, String value) {
        this.length = length;
        this.tag = tag;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "tag=[" + tag + "],length=[" + length + "],value=[" + value
                + "]";
    }
}
