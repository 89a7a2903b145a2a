/*
 * A package-private class with no fields, methods or behavior.
 */
package com.torderel.torderel.net.http;

class EmptyMarker {
}
