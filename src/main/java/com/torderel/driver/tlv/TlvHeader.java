/*
 * Pairs a decoded TLV length in bytes with the character offset where the value starts, so
 * parseLength can return both at once.
 */
package com.torderel.driver.tlv;

class TlvHeader {
    private int length;
    private int offset;

    public TlvHeader(int length, int offset) {
        this.length = length;
        this.offset = offset;
    }

    public int getLength() {
        return length;
    }

    public int getOffset() {
        return offset;
    }
}
