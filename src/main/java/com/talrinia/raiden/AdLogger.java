/*
 * Joins an ad event's four fields with "|" and writes the line to the debug log.
 */
package com.talrinia.raiden;

public final class AdLogger {

    public static void logEvent(String code, String kind, String app, String label) {
        String event = code + "|" + kind + "|" + app + "|" + label;
        AppUtil.NSLog("event:" + event);
    }
}
