package com.talrinia.raiden;

import java.util.ArrayList;

public final class AdLogger {

    /** The recorded events, each as "code|kind|app|label". */
    public static final ArrayList<String> events = new ArrayList<>();

    public static void logEvent(String code, String kind, String app, String label) {
        String event = code + "|" + kind + "|" + app + "|" + label;
        events.add(event);
        AppUtil.NSLog("event:" + event);
    }
}
