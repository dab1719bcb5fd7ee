/*
 * Robolectric tests for the main menu's self-ad web page, the server version check and its update
 * frame, the hidden device-id toast and the review prompt. They drive MainActivity and read the
 * static state of AppUpdater, AdPlacer, MachineMenu, AdConfig and AppUtil, which clean() resets
 * around every test so no result leaks into the next. The helpers build an activity, read the next
 * intent the app started, and answer a web client's auth challenge through a fake handler.
 */
package com.talrinia.raiden;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;

/** The main menu's self ad, update check, device id and review reminder. */
@RunWith(RobolectricTestRunner.class)
public class SelfAdUpdateTest {
    /**
     * One application object for the whole class; started() reads the activity intents queued on
     * it.
     */
    Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs both before and after each test, because the fields below are static and would
     * otherwise carry a shown frame, a tap count or a server version into the next test.
     */
    @Before
    @After
    public void clean() {
        AppUpdater.updateFrame = null;
        AppUpdater.frameVisible = false;
        AppUpdater.adReady = false;
        AppUpdater.tapCount = 0;
        AdPlacer.activity = null;
        AdPlacer.pendingAd = null;
        MachineMenu.isOnMachine = false;
        AdConfig.serverVersion = "";
        AppUtil.isNeedUpdate = false;
    }

    /**
     * setup() takes the activity through create, start and resume, so its views are attached
     * before the test reads them.
     */
    MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    String started() {
        Intent i = shadowOf(app).getNextStartedActivity();
        return i == null ? null : i.getAction() + " " + i.getDataString();
    }

    /** What a web client answers a host's HTTP auth challenge with: the user it gives, or "cancel". */
    static String authAnswer(WebViewClient client, String host) {
        // A one-slot array, because the anonymous handler can only write to an effectively final
        // variable.
        String[] answer = {null};
        client.onReceivedHttpAuthRequest(null, new HttpAuthHandler() {
            @Override
            public void proceed(String user, String password) {
                answer[0] = user;
            }

            @Override
            public void cancel() {
                answer[0] = "cancel";
            }
        }, host, "realm");
        // Stays null if the client neither proceeds nor cancels.
        return answer[0];
    }

    @Test
    public void selfAdShowsAnAssetPageAndOpensLinksOnlyAfterATouch() throws Exception {
        MainActivity main = main();
        AdHolder holder = AppUpdater.adHolder;
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(holder).getLastLoadDataWithBaseURL();
        String dir = page.baseUrl.replace("file:///android_asset/", "");
        assertTrue(dir.matches("ad[123]/"));
        assertEquals(AppUtil.getAssetsToString(dir + dir.replace("/", ".html")), page.data);
        assertSame(((android.view.ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0), holder.getParent());
        // The ad starts hidden and is shown only by setSelfAdVisible.
        assertEquals(View.INVISIBLE, holder.getVisibility());
        SelfAdManager.setSelfAdVisible(true);
        assertEquals(View.VISIBLE, holder.getVisibility());

        WebViewClient client = shadowOf(holder).getWebViewClient();
        // Before any touch, a link load stays inside the WebView and starts no activity.
        assertFalse(client.shouldOverrideUrlLoading(holder, "https://example.com/a"));
        assertNull(started());
        // A down and up pair counts as a touch; after it, the same link opens in an ACTION_VIEW
        // intent.
        holder.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        holder.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertTrue(client.shouldOverrideUrlLoading(holder, "https://example.com/a"));
        assertEquals(Intent.ACTION_VIEW + " https://example.com/a", started());
        // After that touch, a lone ACTION_UP is sent, and a link to the app's own server still
        // stays in the WebView.
        holder.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertFalse(client.shouldOverrideUrlLoading(holder, "http://" + AppUpdater.serverHost + "/x"));
        assertNull(started());
        // The ad page answers the server host with AppUpdater.authUser and cancels any other host.
        assertEquals(AppUpdater.authUser, authAnswer(client, AppUpdater.serverHost));
        assertEquals("cancel", authAnswer(client, "example.com"));
    }

    @Test
    public void newerVersionShowsTheUpdateFrameOffTheMachine() throws Exception {
        // The version page is a private static field, so reflection reads it; it exists before any
        // MainActivity is built here.
        Field f = AppUpdater.class.getDeclaredField("versionWebView");
        f.setAccessible(true);
        WebView page = (WebView) f.get(null);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://" + AppUpdater.serverHost + "/php/client/tv/2025/get_version.php"));
        assertEquals(AppUpdater.basicAuthUser, authAnswer(shadowOf(page).getWebViewClient(), AppUpdater.serverHost));
        assertEquals("cancel", authAnswer(shadowOf(page).getWebViewClient(), "example.com"));
        // The page's script calls back through the object it registered under the name "runjs2".
        VersionJsBridge bridge = (VersionJsBridge) shadowOf(page).getJavascriptInterface("runjs2");
        MainActivity main = main();
        View frame = AppUpdater.updateFrame;
        assertSame(main.findViewById(R.id.myrelat), frame.getParent());

        // The second field is the version: an equal version keeps the frame hidden, as does a
        // newer one while the machine flag is set.
        bridge.getDataVer("1000|" + AdConfig.appVersion);
        // Runs the main-looper work the bridge posted, so the visibility is read after it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, frame.getVisibility());
        MachineMenu.isOnMachine = true;
        bridge.getDataVer("1000|" + (AdConfig.appVersion + 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, frame.getVisibility());
        MachineMenu.isOnMachine = false;

        bridge.getDataVer("1000|" + (AdConfig.appVersion + 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, frame.getVisibility());
        // A new activity adopts the same frame into its own layout and keeps it visible.
        main = main();
        assertSame(main.findViewById(R.id.myrelat), frame.getParent());
        assertEquals(View.VISIBLE, frame.getVisibility());
        frame.findViewById(R.id.btn_update_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, frame.getVisibility());
        assertNull(started());
        // After cancel, the menu still answers taps and no store intent was started.
        AdsTest.tap(main.findViewById(R.id.toggle_button_Mia));
        assertEquals(View.VISIBLE, main.findViewById(R.id.about_button_Mia).getVisibility());

        bridge.getDataVer("1000|" + (AdConfig.appVersion + 1));
        shadowOf(Looper.getMainLooper()).idle();
        frame.findViewById(R.id.btn_update_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, frame.getVisibility());
        // OK hides the frame and opens the store page for the app's package.
        assertEquals(Intent.ACTION_VIEW + " market://details?id=com.talrinia.raiden", started());
    }

    @Test
    public void everyEighthTapShowsTheDeviceId() {
        View content = main().findViewById(android.R.id.content);
        // Seven clicks show no toast; the eighth shows the device id.
        for (int i = 0; i < 7; i++) content.performClick();
        assertNull(ShadowToast.getLatestToast());
        content.performClick();
        assertEquals(NetworkState.getUID(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tenthMenuStartAsksForAReviewUntilAccepted() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // setup() is the first start, so the loop counts starts 2 to 20.
        for (int i = 2; i <= 20; i++) {
            main.pause().stop().restart().resume();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            // Only the tenth start shows the dialog; once accepted, starts 11 to 20 show none.
            assertEquals(i == 10, dialog != null);
            if (dialog == null) continue;
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Intent.ACTION_VIEW + " market://details?id=com.talrinia.raiden", started());
            // Clears the shown dialog so the next pass reads null unless a new one appears.
            ShadowAlertDialog.reset();
        }
    }
}
