package com.welnerex.data;

/**
 * Автоматически сгенерированный класс. <br>
 * Используется в проекте. <br>
 */
public final class BuildConfig {

    // * * * BUILD_TYPE * * *
    public static final String BUILD_TYPE = "debug";

    // * * * DEBUG * * *
    public static final boolean DEBUG = Boolean.parseBoolean("true");

    // * * * APP_VERSION_CODE * * *
    public static final int APP_VERSION_CODE = 64;

    // * * * APP_VERSION_NAME * * *
    public static final String APP_VERSION_NAME = "1.0.64-beta";

    // * * * BASE_URL_DNS * * *
    public static final String BASE_URL_DNS = "http://portal.example";

    // * * * BASE_URL_DNS_2 * * *
    public static final String BASE_URL_DNS_2 = "https://portal.example";

    // * * * LIBRARY_PACKAGE_NAME * * *
    public static final String LIBRARY_PACKAGE_NAME = "com.welnerex.data";

}
