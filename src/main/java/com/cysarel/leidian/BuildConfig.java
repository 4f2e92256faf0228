package com.cysarel.leidian;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    @Deprecated
    public static final String APPLICATION_ID = "com.cysarel.leidian";
    public static final String BUILD_TYPE = "debug";
    public static final String LIBRARY_PACKAGE_NAME = "com.cysarel.leidian";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final String FLAVOR_app ="leidian";
    public static final String FLAVOR_switch = "withUpdate";

    public static final String FLAVOR_application="withoutApplication";

    public static final String FLAVOR_env="online";
    public static final String FLAVOR_sdk="dl";
    public static final String FLAVOR_splash ="withoutSplash";
    public static final String FLAVOR_dex = "app";
    public static final String FLAVOR = "leidianWithUpdateWithoutApplicationWithoutSplashDlOnlineApp";
}
