/*
 * Ties image requests to a Lifecycle. The constructor registers this manager so that start, stop
 * and destroy resume, pause and clear every request in its tracker. It also registers a
 * connectivity monitor whose listener restarts requests on reconnect. loadIntegerModel builds a
 * signed DrawableTypeRequest for a resource id, and createTypedBuilder starts the
 * TypedRequestBuilder to ModelRequestBuilder chain for other models. Every request gets this
 * manager's context, ImageLoader, tracker and lifecycle, and passes through
 * rootManager.applyOptions.
 */
package com.talrinia.raiden;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.manager.ConnectivityMonitor;
import com.bumptech.glide.manager.ConnectivityMonitorFactory;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.RequestTracker;
import com.bumptech.glide.signature.ApplicationVersionSignature;
import com.bumptech.glide.util.Util;

public class RequestManager implements LifecycleListener {
    final Context			appContext;
             final Lifecycle				lifecycle;
             final RequestTracker requestTracker;


    final ImageLoader imageLoader;
    /**
     * This is always this manager; request builders reach applyOptions through it.
     */
    final RequestManager rootManager;
    private final ConnectivityMonitor connectivityMonitor;

    public RequestManager(Context context, Lifecycle lifecycle, ConnectivityMonitor connectivityMonitor) {
        this(context, lifecycle, connectivityMonitor, new RequestTracker(), new ConnectivityMonitorFactory());
    }

    private RequestManager(
            Context context,
            final Lifecycle lifecycle,
            final ConnectivityMonitor connectivityMonitor,
            RequestTracker tracker,
            ConnectivityMonitorFactory monitorFactory)
    {
        this.appContext = context.getApplicationContext();

        this.lifecycle = lifecycle;
        this.connectivityMonitor = connectivityMonitor;
        this.requestTracker = tracker;

        imageLoader = ImageLoader.get(context);

        rootManager = this;

        // The factory-built monitor is the one added to the lifecycle below. Its
        // NetworkChangeListener restarts this tracker's requests on reconnect.
        ConnectivityMonitor monitor =
                monitorFactory.build(
                        context,
                        new NetworkChangeListener(tracker));

        // On a background thread, this manager's registration is posted to the main thread and
        // takes effect only when the post runs. The monitor is added right away on either thread.
        if (Util.isOnBackgroundThread()) {
            new Handler(Looper.getMainLooper()).post(new ManagerRegistrar(this, lifecycle));
        } else {
            lifecycle.addListener(this);
        }
        lifecycle.addListener(monitor);
    }

    /**
     * Returns a request builder to load the given {@link Integer} resource id.
     *
     * @param resourceId An Android resource id.
     */
    public final DrawableTypeRequest loadIntegerModel(Integer resourceId) {
        ModelLoader streamModelLoader = ImageLoader.buildStreamModelLoader(Integer.class, appContext);
        ModelLoader fileDescriptorModelLoader =
                ImageLoader.buildFileDescriptorModelLoader(Integer.class, appContext);
        // Either loader is enough; the method throws only when both are null.
        if (streamModelLoader != null || fileDescriptorModelLoader != null) {
            DrawableTypeRequest builder = (DrawableTypeRequest) rootManager.applyOptions(new DrawableTypeRequest(
                    Integer.class,
                    streamModelLoader,
                    fileDescriptorModelLoader,
                    appContext,
                    imageLoader,
                    requestTracker,
                    lifecycle,
                    rootManager));
            @SuppressWarnings("unchecked")
            DrawableTypeRequest signedRequest = (DrawableTypeRequest) builder.signature(ApplicationVersionSignature.obtain(appContext));
            return (DrawableTypeRequest) signedRequest.load(resourceId);
        }
        String className = Integer.class.toString();
        throw new IllegalArgumentException("Unknown type " + className + ". You must provide a"
                + " Model of a type for which there is a registered ModelLoader, if you are using a"
                + " custom model, you must first call Glide#register with a ModelLoaderFactory for"
                + " your custom model class");
    }

    /**
     * Returns the builder unchanged. Because neither the class nor this method is final, a
     * subclass can override it to add options to every request.
     */
    public GenericRequestBuilder applyOptions(GenericRequestBuilder options) {
        return options;
    }

    public final TypedRequestBuilder createTypedBuilder(ModelLoader modelLoader, Class modelClass) {
        return new TypedRequestBuilder(this, modelLoader, modelClass);
    }

    /**
     * @see ImageLoader#clearMemory()
     */
    public final void clearMemory() {
        imageLoader.clearMemory();
    }

    /**
     * @see ImageLoader#trimMemory(int)
     */
    public final void trimMemory(int level) {
        imageLoader.trimMemory(level);
    }

    @Override
    public final void onStart() {
        requestTracker.resumeRequests();
    }

    @Override
    public final void onStop() {
        // assertMainThread throws unless this runs on the main thread, so pausing and clearing
        // only happen there.
        Util.assertMainThread();
        requestTracker.pauseRequests();
    }

    @Override
    public final void onDestroy() {
        Util.assertMainThread();
        requestTracker.clearRequests();
    }
}
