package com.talrinia.raiden;

/**
 * The ad code reaches the game only through these calls, by class and method name at run time.
 */
public final class GameBridge {

    private static final String GAME_MENU = "com.talrinia.common.GameMenu";

    /**
     * Calls a static method by name and returns its result. A missing class or method, or one
     * that throws, is logged and gives null.
     */
    public static Object invokeStatic(String className, String method, Class[] types, Object[] args) {
        try {
            return Class.forName(className).getMethod(method, types).invoke(null, args);
        } catch (Exception e) {
            AppUtil.NSLog("error_invoke:" + className + "." + method + ":" + e);
            return null;
        }
    }

    public static void sendMessage(int kind) {
        invokeStatic(GAME_MENU, "tryToSendSignal", new Class[]{int.class}, new Object[]{kind});
    }

    /**
     * Ad events are told to the machine's controller app, so only on a machine.
     */
    public static void sendEvent(int kind, String para) {
        if (MachineMenu.isOnMachine) invokeStatic(GAME_MENU, "tryToSendSignalWithPara", new Class[]{int.class, String.class}, new Object[]{kind, para});
    }

    public static void reportAdEvent(int type, int action) {
        invokeStatic(GAME_MENU, "regStatusMachine", new Class[]{int.class, int.class}, new Object[]{type, action});
    }

    public static void resumeAfterAd() {
        invokeStatic(GAME_MENU, "emulator_continue", new Class[0], new Object[0]);
    }

    public static void refreshAfterAd() {
        invokeStatic(GAME_MENU, "tryNextShowADAutomatic", new Class[0], new Object[0]);
    }

    public static void updateAdInfo() {
        invokeStatic(GAME_MENU, "tryContinueGame", new Class[0], new Object[0]);
    }
}
