/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package com.dorrivik.bbschat;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.dorrivik.bbschat.permission.JPUSH_MESSAGE";
    }
}
