/*
 * Checks a server for a newer app version and, when one exists, shows a prompt that leads to the
 * store page; it also holds helpers for ad placement, store links and WebView link and login
 * handling. checkVersion loads the version page into one WebView made on first use. When the page
 * finishes, VersionWebViewClient passes its result to VersionJsBridge, which compares it with the
 * app version and calls setUpdateFrameVisible(true). setupUpdateUi must have run first so that
 * updateFrame exists; otherwise the posted UpdateFrameRunnable only logs. The many static fields
 * are shared state and server URL templates read by other classes.
 */
package com.talrinia.raiden;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.Locale;

public final class AppUpdater {

    public static boolean
            updateChecked = false;

    /**
     * The single update prompt, inflated once by setupUpdateUi and reused for every activity after
     * that. It stays null until then, and UpdateFrameRunnable checks for that before touching it.
     */
    static FrameLayout updateFrame = null;

    /**
     * Follows updateFrame's visibility and is set only by UpdateFrameRunnable, when that runnable
     * actually changes the view.
     */
    public static boolean
            frameVisible = false;

    public static boolean
            presentGiven = false;

    /**
     * showAd attaches adHolder directly only when this flag is true and adHolder is non-null;
     * otherwise it takes the fallback path.
     */
    public static boolean
            adReady = false;

    public static AdHolder adHolder = null;

    /**
     * When true and no ready ad exists, showAd hands off to the class named by myCommonClassName
     * through reflection and skips the local load.
     */
    public static boolean useMyCommonAds = false;


    /**
     * Does nothing while NetworkState reports no active network. The result arrives later through
     * VersionJsBridge rather than as a return value.
     */
    public static void checkVersion() {
        if (NetworkState.isNetActive) {

                try {
                    // The WebView is created once and reused. Its interface name runjs2 must match
                    // the script that VersionWebViewClient injects after each page load.
                    if (versionWebView == null) {
                        versionWebView = new WebView(AppUtil.context);
                        versionWebView.getSettings().setJavaScriptEnabled(true);
                        versionWebView.addJavascriptInterface(new VersionJsBridge(), "runjs2");
                        versionWebView.setWebViewClient(null);
                        versionWebView.setWebViewClient(new VersionWebViewClient());
                    }

                    // Fills versionUrl's app_id with "23" and rand with AppUtil.r.nextInt(7777);
                    // for example rand 1234 gives app_id=23&rand=1234. The fixed locale keeps %d
                    // formatting the same on every device locale.
                    String urlV = String.format(Locale.JAPAN, versionUrl, "23", AppUtil.r.nextInt(7777));
                    AppUtil.NSLog("ver url:" + urlV);

                    versionWebView.loadUrl(urlV);
                } catch (Exception ex) {
                    AppUtil.NSLog("error_getVersion:" + ex.getLocalizedMessage());
                }

        }

    }

    /**
     * Centers the topLiner layout vertically in its parent, and the cast requires that parent's
     * params to be FrameLayout params. A missing view or a wrong cast shows up as a long toast
     * rather than being thrown.
     */
    public static void adjustMenuLayout(final AppCompatActivity activity) {
        try {

            LinearLayout li = (LinearLayout) activity.findViewById(AppUtil.getResourceId("topLiner", "id"));
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) li.getLayoutParams();
            param.gravity = Gravity.CENTER_VERTICAL;
            li.setLayoutParams(param);
        } catch (Exception ex) {

                Toast.makeText(AppUtil.context, "error_adjustmenu:" + ex.getLocalizedMessage(), Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Call this for each activity before any setUpdateFrameVisible. It stores the root context,
     * attaches the self ad, makes taps on the content view count toward the UID toast, builds the
     * prompt once, then moves it under this activity's myrelat layout.
     */
    public static void setupUpdateUi(final AppCompatActivity activity,Context context_root) {

        AppUtil.context_root_activity = context_root;

        SelfAdManager.attachSelfAd(activity);

        AppUtil.NSLog(" dragon 1111  ");

        FrameLayout myFrame = (FrameLayout) activity.findViewById(android.R.id.content);
        myFrame.setOnClickListener(new UidTapListener());//点击事件
        AppUtil.NSLog(" dragon 22222  ");
        if (updateFrame == null) {
            LayoutInflater inf = LayoutInflater.from(AppUtil.context);
            int resid = AppUtil.getResourceId("layout_update", "layout");
            // Inflated with no parent and kept invisible until the version check finds that an
            // update is needed.
            updateFrame = (FrameLayout) inf.inflate(resid, null);
            updateFrame.setVisibility(View.INVISIBLE);
            int resCancel = AppUtil.getResourceId("btn_update_cancel", "id");
            Button btnCancel = (Button) updateFrame.findViewById(resCancel);
            btnCancel.setOnClickListener(new UpdateCancelListener());
            int resOk = AppUtil.getResourceId("btn_update_ok", "id");
            Button btnOk = (Button) updateFrame.findViewById(resOk);
            btnOk.setOnClickListener(new UpdateOkListener());
        }
        // The one frame moves to the current main menu, keeping its visibility.
        if (updateFrame.getParent() != null) {
            ((ViewGroup) updateFrame.getParent()).removeView(updateFrame);
        }
        // Match-parent params make the prompt cover the whole myrelat layout.
        RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        RelativeLayout relat = activity.findViewById(AppUtil.getResourceId("myrelat", "id"));
        relat.addView(updateFrame, par);

        AppUtil.getInfoDisplayRaw(activity);


        // Invoked by class and method name through ReflectHelper, with the activity as the single
        // argument.
        ReflectHelper.invoke(
                "com.talrinia.common.GameMenu",
                "tryMenuPosAdjustWatch",
                new Class[]{AppCompatActivity.class},
                new Object[]{
                        activity
                }
        );
    }

    /**
     * Increased by UidTapListener on each tap; every eighth value shows the UID.
     */
    static int tapCount = 0;


    /**
     * If an ad is ready, it is attached at 320x50 into the content view's first child. Otherwise
     * the method tries, in order, the reflective common-ads call, a pending ad, and a fresh load,
     * and stops at the first that applies.
     */
    public static void showAd(AppCompatActivity activity, boolean isEnd) {
        if (adReady && adHolder != null) {
            FrameLayout myFrame = (FrameLayout) activity.findViewById(android.R.id.content);
            // Uses the first child of the content view as the container, so the activity layout
            // must have a ViewGroup as its root.
            final ViewGroup adLayout = (ViewGroup) myFrame.getChildAt(0);
            int adWidth = 320;
            int adHeight = 50;
            AdPlacer.attach(adHolder, adLayout, adWidth, adHeight);
            AppUtil.NSLog(" 11111 "+adLayout);
        } else {
            AppUtil.NSLog(" 22222 ");
            if (useMyCommonAds) {
                ReflectHelper.invoke(myCommonClassName, "changeAdOn", new Class[]{AppCompatActivity.class, boolean.class}, new Object[]{activity, true});
                return;
            }
            // Set before either branch below, so both the pending-ad show and the fresh load see
            // the current activity.
            AdPlacer.activity = activity;
            if (AdPlacer.pendingAd != null) {
                AdPlacer.show(AdPlacer.pendingAd);
                return;
            }
            ReflectHelper.loadAd();
        }

    }


    /**
     * Opens the store page for package str. If starting the market: intent throws, for example
     * because nothing handles that scheme, it retries with the web page for the same package.
     * NEW_TASK lets the start work from a non-activity context.
     */
    public static void openMarket(String str) {//跳转play商店
        Uri uri = Uri.parse("market://details?id=" + str);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            AppUtil.context.startActivity(intent);
        } catch (Exception e) {
            AppUtil.context.startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + str)));
        }
    }


    public static void setUpdateFrameVisible(final boolean show) {


        // Skips the whole change when the reflective isGameOnMachine check returns true.
        if (ReflectHelper.invokeBoolean("com.talrinia.common.GameMenu", "isGameOnMachine", new Class[0], new Object[0])) {
            AppUtil.NSLog("no update as on machine");
            return;
        }

        try {
            // The change is posted to the main looper, so this method may be called from the
            // JavaScript bridge thread. An exception while posting is swallowed.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new UpdateFrameRunnable(show));
        } catch (Exception e) {

        }
    }

    // 仅在广告被点击后打开外部链接，指向自家服务器的链接不打开
    public static boolean shouldOverrideUrl(AdHolder holder, String url) {
        // Returns true only when an external viewer was started for a URL loaded after the ad was
        // triggered; every other case returns false.
        boolean handled;
        if (holder.triggered) {
            // A substring test, so a URL counts as the app's own server if it contains the host
            // text anywhere.
            if (url.contains(serverHost)) {
                AppUtil.NSLog(" not open as contain host ");
                handled = false;
            } else {
                handled = true;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppUtil.context.startActivity(intent);
                AppUtil.NSLog(" triger fired !!! ");
            }
            // Cleared whether or not a link opened, so one trigger covers only one URL. For
            // example, a click that first loads a server-host URL uses up the trigger, and a later
            // URL on another host returns false.
            holder.triggered = false;
        } else {
            handled = false;
        }
        AppUtil.NSLog("shouldOverrideUrl:" + url);
        return handled;
    }

    /**
     * Only the app's own server gets the credentials; other hosts' challenges are cancelled.
     * Returns whether the credentials were given.
     */
    static boolean answerHttpAuth(HttpAuthHandler handler, String host, String user, String pass) {
        // Compared by exact equality, unlike the substring test in shouldOverrideUrl.
        if (!host.equals(serverHost)) {
            handler.cancel();
            return false;
        }
        handler.proceed(user, pass);
        return true;
    }

    public static boolean enabled = true;

    public static int adModeInterstitial = 0;
    public static int adModeReward = 1;

    /**
     * Signals to the machine's controller app: an ad opened, left the app, closed.
     */
    public static int signalAdOpened = 5417;
    public static int signalAdLeftApp = 5418;
    public static int signalAdClosed = 5419;


    public static String keyNumRe1 = "key_num_re1";
    public static String keyNumRe2 = "key_num_re2";
    public static String keyNumInt = "key_num_int";
    public static String keyModSup = "key_mod_sup";


    private static WebView versionWebView;

    /**
     * The host used by every URL below and by the link and login checks. The strings are built at
     * class initialization, so changing this field later leaves them pointing at the old value.
     */
    protected static String serverHost = "203.0.113.10";

    /**
     * The checkVersion template: %s takes the app id and %d the random number, in that order.
     */
    private static String versionUrl = "https://" + serverHost + "/php/client/tv/2025/get_version.php?app_id=%s&rand=%d";


    /**
     * Templates like this are filled by position through String.format. Each argument's type and
     * order must match its %s or %d, or formatting throws.
     */
    public static String rankingUrl = "https://" + serverHost + "/php/client/tv/202105/getranking2025.php?app_id=%s&country_nm=%s&diff_time_min=%d&character_cd=%s&user_id=%s&istop=%d&rand=%d";


    public static String rankingMachineUrl = "http://" + serverHost + "/php/client/tv/2023/getrankingmachine.php?app_id=%s&country_nm=%s&diff_time_min=%d&character_cd=%s&user_id=%s&istop=%d&rand=%d";
    public static String getVideoUrl = "http://" + serverHost + "/php/client/tv/202105/getvideo.php?app_id=%s&score_id=%s&user_id=%s&user_pass=%s&rand=%d";

    public static String setVideoUrl = "http://" + serverHost + "/php/client/tv/202105/setvideo.php?app_id=%s&score_id=%s&user_id=%s&score=%s&video_no=%d&mode=%d&url=%s&rand=%d";


    public static String setRankingUrl = "http://" + serverHost + "/php/client/tv/202105/setranking.php?app_id=%s&user_id=%s&user_pass=%s&flg_reg=%d&score=%d&character_cd=%d&country_nm_en=%s&country_nm_ja=%s&country_nm_cn=%s&device=%s&rand=%d";
    public static String setRankingMachineUrl = "http://" + serverHost + "/php/client/tv/2023/setrankingmachine.php?app_id=%s&user_id=%s&user_pass=%s&flg_reg=%d&score=%d&character_cd=%d&country_nm_en=%s&country_nm_ja=%s&country_nm_cn=%s&device=%s&rand=%d";

    public static String removeAccountUrl = "https://" + serverHost + "/php/client/tv/2023/remove_account.php?app_id=%s&user_id=%s&pass=%s&rand=%d";

    /**
     * The login that VersionWebViewClient passes to answerHttpAuth.
     */
    public static String basicAuthUser = "<AUTH_USER>";
    public static String basicAuthPass = "<AUTH_PASSWORD>";

    public static String myDataUrl = "https://" + serverHost + "/php/client/tv/2022/getmydata_2022.php?app_id=%s&platform=%s&pass=%s&left=%d&stat=%d&rand=%d&idfa=%s";

    public static String dataOneUrl = "http://" + serverHost + "/php/client/tv/2022/getdataone_2022.php?app_id=%s&media_id=%d&advert_id=%s&platform=%s&rand=%d&end=%d%s";


    public static String andUrl = "http://" + serverHost + "/php/client/tv/2022/getand_2022.php?date=885522";

    public static String debugAdUrl = "http://" + serverHost + "/selfad/and_debug/ad1_tmp.html";

    public static String imobileUrl = "http://" + serverHost + "/php/client/tv/2022/imobile2022/imobile2022and.php?date=885522&pid=%s&mid=%s&asid=%s&elementid=%s&rand=%d";

    public static String zucksUrl = "http://" + serverHost + "/php/client/tv/2022/zucks2022/zucks2022and.php?date=885522&htmltag=%s&rand=%d";

    public static String nendUrl = "http://" + serverHost + "/php/client/tv/2022/nend2022/nend2022and.php?date=885522&media=%s&site=%s&spot=%s&rand=%d";


    public static String keyId = "key_id";
    public static String keyAdId = "key_adid";

    public static String keyInter = "key_inter";
    public static String keyTarget = "key_target";

    public static String keyDisplay = "key_display";
    public static String keyPerform = "key_perform";
    public static String keyOnline = "key_online";
    public static String keyFailure = "key_failure";
    public static String keyTryPerform = "key_tryperf";

    public static int retryLimit = 10;

    public static String keyDisplayTotal = "key_display_total";
    public static String keyPerformTotal = "key_perform_total";

    public static String keyDisplayUnsent = "key_display_unsent";
    public static String keyPerformUnsent = "key_perform_unsent";

    public static String keyDisplayReceive = "key_display_receive";
    public static String keyPerformReceive = "key_perform_receive";

    public static String upperLimit = "10000";
    public static String lowerLimit = "9999";


    public static String broadEndKey = "broad_end";


    /**
     * Copied at class initialization, so later changes to basicAuthUser or basicAuthPass do not
     * reach these fields.
     */
    public static String authUser = basicAuthUser;
    public static String authPass = basicAuthPass;

    public static int mediaId1 = 1;
    public static int mediaId2 = 2;
    public static int mediaId4 = 4;
    public static int mediaId5 = 5;

    public static String timerAppPackage = "com.example.timerapp";

    public static String interstitialAdName = "AdfurikunIntersAd";

    public static String freshFrameName = "freshframe";

    public static String wakeLockName = "common:wakelock";

    /**
     * The class on which showAd calls changeAdOn through reflection when useMyCommonAds is set.
     */
    public static String myCommonClassName = "extra2022.MyCommon.MyCommon2022";

}
