package com.talrinia.raiden;

public final class AdConfig {

    public static boolean isDebug;
    /**
     * Copied from AppUtil.pckname when this class initialises. Later changes to pckname are not
     * seen here.
     */
    public static final String packageName = AppUtil.pckname;
    public static boolean adsEnabled = true;

    private static String bannerUnitId1 = "YOUR_BANNER_AD_UNIT_ID_1";
    private static String bannerUnitId2 = "YOUR_BANNER_AD_UNIT_ID_2";
    private static String bannerUnitId3 = "YOUR_BANNER_AD_UNIT_ID_3";
    private static String bannerUnitId4 = "YOUR_BANNER_AD_UNIT_ID_4";

    /**
     * The array takes the field values at class init. Reassigning bannerUnitId1 later does not
     * change the array.
     */
    public static String[] bannerUnitIds = new String[]
            {
                bannerUnitId1, bannerUnitId2, bannerUnitId3, bannerUnitId4
            };

    public static String[] interstitialUnitIds = new String[]{"YOUR_INTERSTITIAL_AD_UNIT_ID_1", "YOUR_INTERSTITIAL_AD_UNIT_ID_2"};

    private static String rewardUnitId1 = "YOUR_REWARD_AD_UNIT_ID_1";
    private static String rewardUnitId2 = "YOUR_REWARD_AD_UNIT_ID_2";
    private static String rewardUnitId3 = "YOUR_REWARD_AD_UNIT_ID_3";
    private static String rewardUnitId4 = "YOUR_REWARD_AD_UNIT_ID_4";

    public static String[] rewardUnitIds =  new String[]
            {
                rewardUnitId1, rewardUnitId2, rewardUnitId3, rewardUnitId4
            };
    /**
     * Holds the same four IDs as rewardUnitIds, but in a separate array, so writing an element of
     * one leaves the other unchanged.
     */
    public static String[] altRewardUnitIds =  new String[]
            {
                    rewardUnitId1, rewardUnitId2, rewardUnitId3, rewardUnitId4
            };

    public static boolean primaryFlag = true;
    public static boolean secondaryFlag = false;
    public static boolean tertiaryFlag = false;
    public static int initialCount = 1;
    public static boolean presentReceived = false;
    public static boolean defaultFlag = true;
    public static String appName = "raidena";
    public static int maxItems = 6;
    public static int minItems = 2;
    public static int maxPoints = 50000;
    public static int maxStage = 9;
    public static boolean trialMode = false;
    public static boolean offlineMode = false;
    public static boolean verboseMode = false;
    public static boolean forcedMode = false;
    public static int errorCode = 518;
    public static String extraText = "";
    public static int stageCount = 9;

    /** 1 puts the game in the portrait layout with the ad menu. */
    public static int portraitAdMenu = 0;
    /** 1: ads on, portrait menu drawables. */
    public static int adOn = 0;
    /** false: the game scene shows only the loading frame and starts no game. */
    public static boolean gameEnabled = true;
    /** true while loading: no menu, no pause. */
    public static boolean isLoading = false;
    /** Most coins the rewarded ads may give in mode 1. */
    public static int coinLimit = 5;
    /** This app's version number; a higher serverVersion from the server asks for an update. */
    public static int appVersion = 1;
    public static String serverVersion = "";
}
