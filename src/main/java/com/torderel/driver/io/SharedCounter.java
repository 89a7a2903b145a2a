/*
 * Keeps a single static int, starting at 0, that any code can read and replace through the static
 * accessors.
 */
package com.torderel.driver.io;

/**
 * 全局共享的计数值
 */
public class SharedCounter {
    private static int counter;

    public SharedCounter() {
    }

    public static int getCounter() {
        return counter;
    }

    public static void setCounter(int counter) {
        SharedCounter.counter = counter;
    }
}
