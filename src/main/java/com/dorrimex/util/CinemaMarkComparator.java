/*
 * Orders cinemas by descending score, highest first, parsing score as a float on each comparison;
 * a non-numeric value throws NumberFormatException.
 */
package com.dorrimex.util;

import com.dorrimex.xml.model.Cinema;

import java.util.Comparator;

public class CinemaMarkComparator implements Comparator<Cinema> {
    @Override
    public int compare(Cinema object1, Cinema object2) {
        if (Float.parseFloat(object1.score) > Float.parseFloat(object2.score)) {
            return -1;
        }
        if (Float.parseFloat(object1.score) < Float.parseFloat(object2.score)) {
            return 1;
        }
        return 0;
    }
}
