/*
 * Keeps a single holder per process for a Glide Engine with its MemoryCache, BitmapPool, Context
 * and DecodeFormat, built lazily by EngineBuilder on the first get call. The two static builders
 * pass straight through to Glide's stream and file-descriptor model loader factories. clearMemory
 * and trimMemory forward the same request to both the memory cache and the bitmap pool.
 */
package com.talrinia.raiden;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.Engine;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.InputStream;

/**
 * Holds the engine and the memory caches that EngineBuilder made. One loader exists per process.
 */
public final class ImageLoader {
    /**
     * Volatile so that the double-checked locking in get shows other threads a fully built loader.
     */
    private static volatile ImageLoader loader;

    final Engine engine;
    final MemoryCache memoryCache;
    final BitmapPool bitmapPool;
    final Context context;
    final DecodeFormat decodeFormat;

    ImageLoader(Engine engine, MemoryCache memoryCache, BitmapPool bitmapPool, Context context,
            DecodeFormat decodeFormat) {
        this.engine = engine;
        this.memoryCache = memoryCache;
        this.bitmapPool = bitmapPool;
        this.context = context;
        this.decodeFormat = decodeFormat;
    }

    /**
     * The first call builds the loader under the class lock. The second null check stops two
     * threads that both saw null from building twice. The context passed on later calls is not
     * used.
     */
    public static ImageLoader get(Context context) {
        if (loader == null) {
            synchronized (ImageLoader.class) {
                if (loader == null) {
                    loader = new EngineBuilder(context).build();
                }
            }
        }
        return loader;
    }

    public static <T> ModelLoader<T, InputStream> buildStreamModelLoader(Class<T> modelClass,
            Context context) {
        return Glide.buildStreamModelLoader(modelClass, context);
    }

    public static <T> ModelLoader<T, ParcelFileDescriptor> buildFileDescriptorModelLoader(
            Class<T> modelClass, Context context) {
        return Glide.buildFileDescriptorModelLoader(modelClass, context);
    }

    public final void clearMemory() {
        memoryCache.clearMemory();
        bitmapPool.clearMemory();
    }

    /**
     * The same level goes unchanged to the cache and then to the pool.
     */
    public final void trimMemory(int level) {
        memoryCache.trimMemory(level);
        bitmapPool.trimMemory(level);
    }
}
