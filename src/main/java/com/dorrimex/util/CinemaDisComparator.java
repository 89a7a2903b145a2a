/*
 * Orders cinemas by ascending distance, nearest first, and returns 0 for equal distances so a
 * stable sort keeps their original order.
 */
package com.dorrimex.util;

import com.dorrimex.xml.model.Cinema;

import java.util.Comparator;

public class CinemaDisComparator implements Comparator<Cinema> {
    @Override
    public int compare(Cinema object1, Cinema object2) {
        if (object1.distance > object2.distance) {
            return 1;
        }
        if (object1.distance < object2.distance) {
            return -1;
        }
        return 0;
    }
}
