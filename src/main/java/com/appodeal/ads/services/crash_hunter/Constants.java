package com.appodeal.ads.services.crash_hunter;

/**
 * Values shared by the crash hunter's reports.
 */
final class Constants {

    /**
     * The platform name that a report's device section carries.
     */
    static final String PLATFORM = "android";

    /**
     * The class only holds constants and cannot be instantiated.
     */
    private Constants() {
    }
}
