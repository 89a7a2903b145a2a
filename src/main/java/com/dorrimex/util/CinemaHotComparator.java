/*
 * Orders cinemas by ascending click count, parsing clickedtimes as an int on every comparison; a
 * null or non-numeric value throws NumberFormatException.
 */
package com.dorrimex.util;

import com.dorrimex.xml.model.Cinema;

import java.util.Comparator;

public class CinemaHotComparator implements Comparator<Cinema> {
    @Override
    public int compare(Cinema object1, Cinema object2) {
        if (Integer.parseInt(object1.clickedtimes) > Integer.parseInt(object2.clickedtimes)) {
            return 1;
        }
        if (Integer.parseInt(object1.clickedtimes) < Integer.parseInt(object2.clickedtimes)) {
            return -1;
        }
        return 0;
    }
}
