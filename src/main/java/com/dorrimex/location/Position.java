package com.dorrimex.location;

/**
 * A saved position (the type of LocationActivity.lastSavedPosition).
 */
public class Position {
}
