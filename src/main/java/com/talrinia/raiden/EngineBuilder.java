/*
 * Assembles the image-loading engine from Glide parts and wraps it in an ImageLoader. build fills
 * each null part with a default sized for the device: a CPU pool with one thread per core, a
 * single-thread disk pool, a memory cache and bitmap pool sized by MemorySizeCalculator, and an
 * internal-cache disk cache. The engine takes the cache and both pools, and the loader shares the
 * same memory cache and bitmap pool.
 */
package com.talrinia.raiden;

import android.content.Context;
import android.os.Build;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.Engine;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.engine.executor.FifoPriorityThreadPoolExecutor;

import java.util.concurrent.ExecutorService;

public final class EngineBuilder {
    private final Context appContext;
    private DecodeFormat decodeFormat;

    private ExecutorService cpuExecutor;
    private ExecutorService ioExecutor;

    private MemoryCache memoryCache;
    private DiskCache.Factory diskCacheFactory;

    private Engine engine;

    private BitmapPool bitmapPool;

    public EngineBuilder(Context context) {
        appContext = context.getApplicationContext();
    }

    final ImageLoader build() {
        if (cpuExecutor == null) {
            int minCores = 1;
            int availableCores = Runtime.getRuntime().availableProcessors();
            // Math.max keeps the pool at one thread or more; for example, 4 cores give 4 threads.
            int cores = Math.max(minCores, availableCores);
            cpuExecutor = new FifoPriorityThreadPoolExecutor(cores);
        }

        if (ioExecutor == null) {
            // A single thread runs disk cache jobs one at a time.
            ioExecutor = new FifoPriorityThreadPoolExecutor(1);
        }

        MemorySizeCalculator calculator = new MemorySizeCalculator(appContext);

        if (bitmapPool == null) {
            // Before Honeycomb, a BitmapPoolAdapter is used, which keeps no bitmaps. Later
            // versions get an LRU pool of the calculated size.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                int size = calculator.getBitmapPoolSize();
                bitmapPool = new LruBitmapPool(size);
            } else {
                bitmapPool = new BitmapPoolAdapter();
            }
        }

        if (memoryCache == null) {
            memoryCache = new LruResourceCache(calculator.getMemoryCacheSize());
        }

        if (diskCacheFactory == null) {
            diskCacheFactory = new InternalCacheDiskCacheFactory(appContext);
        }

        if (engine == null) {
            engine =
                    new Engine(
                            memoryCache,
                            diskCacheFactory,
                            ioExecutor,
                            cpuExecutor);
        }

        if (decodeFormat == null) {
            decodeFormat = DecodeFormat.DEFAULT;
        }

        return new ImageLoader(engine, memoryCache, bitmapPool, appContext, decodeFormat);
    }
}
