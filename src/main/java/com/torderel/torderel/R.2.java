package com.torderel.torderel;

public final class R {}
