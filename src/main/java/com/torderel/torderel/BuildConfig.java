package com.torderel.torderel;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
