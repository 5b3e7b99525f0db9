package com.cytalin.liblivenesscommon;

/**
 * This class is the central part of an application's resources
 * and contains references to all resources.
 * 
 */
public final class R {

    /**
     * This class contains all string resources.
     * 
     */
    public static final class string {
        /**
         * Application name
         * 
         */
        public static final int app_name = 2131755093;

        private string() {
        }
    }

    private R() {
    }
}
