/*
 * Tests a Glide-style image layer: a request manager that follows a lifecycle, the tracker that
 * starts, pauses and clears its requests, a listener that reacts to connectivity, the request
 * builders, and the loader that EngineBuilder assembles with default parts. Life is a lifecycle
 * that only records its listeners, so the tests can call the manager's onStart, onStop and
 * onDestroy directly. FakeRequest writes one letter per call, so the order of tracker actions can
 * be read off as a string. The loader test fills the memory cache with size-1 resources and checks
 * that trimming and clearing empty it.
 */
package com.talrinia.raiden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentCallbacks2;
import android.content.Context;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.signature.ApplicationVersionSignature;
import com.bumptech.glide.signature.StringSignature;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageRequestTest {
    /**
     * Adding just appends, so a test can see whether the manager registered itself.
     */
    static class Life extends ArrayList<LifecycleListener> implements Lifecycle {
        @Override public void addListener(LifecycleListener l) { add(l); }
    }

    /** Logs begin, pause and clear as b, p and c. */
    static class FakeRequest implements Request {
        final StringBuilder log = new StringBuilder();
        boolean running;
        @Override public void begin() { log.append('b'); running = true; }
        @Override public void pause() { log.append('p'); running = false; }
        @Override public void clear() { log.append('c'); running = false; }
        /**
         * Paused simply means not running, so a cleared request also counts as paused.
         */
        @Override public boolean isPaused() { return !running; }
        @Override public boolean isRunning() { return running; }
        @Override public boolean isComplete() { return false; }
        @Override public boolean isResourceSet() { return false; }
        @Override public boolean isCancelled() { return false; }
        @Override public boolean isFailed() { return false; }
        @Override public void recycle() { }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final Life life = new Life();
    /**
     * Building the manager registers it on life, as the first test checks.
     */
    private final RequestManager manager = new RequestManager(context, life, null);

    @Test
    public void lifecycleResumesPausesAndClearsRequests() {
        assertTrue(life.contains(manager));
        FakeRequest request = new FakeRequest();
        // runRequest begins the request (b); stop pauses it (p), start begins it again (b) and
        // destroy clears it (c), giving "bpbc".
        manager.requestTracker.runRequest(request);
        manager.onStop();
        manager.onStart();
        manager.onDestroy();
        assertEquals("bpbc", request.log.toString());
    }

    @Test
    public void onlyRegainedConnectionRestartsRequests() {
        FakeRequest request = new FakeRequest();
        manager.requestTracker.runRequest(request);
        NetworkChangeListener listener = new NetworkChangeListener(manager.requestTracker);
        // After the first begin, the two changes add exactly one pause and one further begin,
        // giving "bpb".
        listener.onConnectivityChanged(false);
        listener.onConnectivityChanged(true);
        assertEquals("bpb", request.log.toString());
    }

    @Test
    public void loadIntegerModelSignsResourceIdWithAppVersion() {
        // A resource id becomes the model as is, and its signature is the app-version signature,
        // so the cached image for an id is tied to the installed version of the app.
        DrawableTypeRequest request = manager.loadIntegerModel(42);
        assertEquals(42, request.model);
        assertEquals(ApplicationVersionSignature.obtain(context), request.signature);
    }

    @Test
    public void typedBuilderMakesTranscodeRequestForModel() {
        // The typed builder keeps the loaded model "m" through as(File.class), which turns it into
        // a transcode request.
        GenericTranscodeRequest request =
                manager.createTypedBuilder(null, String.class).load("m").as(File.class);
        assertEquals("m", request.model);
    }

    @Test
    public void builtLoaderHasDefaultsAndClearsMemory() {
        ImageLoader loader = new EngineBuilder(context).build();
        assertTrue(loader.engine != null && loader.bitmapPool instanceof LruBitmapPool);
        assertTrue(loader.memoryCache instanceof LruResourceCache);
        assertEquals(DecodeFormat.DEFAULT, loader.decodeFormat);
        // Each resource reports size 1, so one entry makes the current size 1, and a complete trim
        // as well as clearMemory bring it back to 0.
        loader.memoryCache.put(new StringSignature("a"), resource());
        assertEquals(1, loader.memoryCache.getCurrentSize());
        loader.trimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        assertEquals(0, loader.memoryCache.getCurrentSize());
        loader.memoryCache.put(new StringSignature("b"), resource());
        loader.clearMemory();
        assertEquals(0, loader.memoryCache.getCurrentSize());
    }

    /**
     * A resource of size 1 whose recycle does nothing, enough to fill and measure the memory
     * cache.
     */
    private static Resource<Object> resource() {
        return new Resource<Object>() {
            @Override public Object get() { return "x"; }
            @Override public int getSize() { return 1; }
            @Override public void recycle() { }
        };
    }
}
