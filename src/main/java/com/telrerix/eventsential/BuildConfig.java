package com.telrerix.eventsential;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.telrerix.eventsential.branded.eforce";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "eforce";
    public static final boolean IS_EXPRESS = true;
    public static final boolean SKIP_WIDGET_ONBOARDING = true;
    public static final boolean USE_ENGAGEFULLY_BRANDING = true;
    public static final int VERSION_CODE = 6100024;
    public static final String VERSION_NAME = "2024.v1.1";
}
