package com.lanvezo.mf;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
