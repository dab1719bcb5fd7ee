package com.talrinia.raiden;

import DraraNix.PublicInterface;

public final class ReflectHelper {

    public static void invoke(String className, String method, Class[] types, Object[] args) {
        GameBridge.invokeStatic(className, method, types, args);
    }

    public static boolean invokeBoolean(String className, String method, Class[] types, Object[] args) {
        return Boolean.TRUE.equals(GameBridge.invokeStatic(className, method, types, args));
    }

    /**
     * Loads a new banner; once loaded it is placed on the current screen.
     */
    public static void loadAd() {
        PublicInterface.init_banner(AppUtil.context, 0);
    }
}
