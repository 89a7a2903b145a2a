/*
 * Groups an owning HttpExecutor with mutable text and byte payload fields.
 */
package com.torderel.torderel.net.http;

class RequestHolder {
    final HttpExecutor owner;
    String text;
    byte[] payload;

    RequestHolder(HttpExecutor owner) {
        this.owner = owner;
    }
}
