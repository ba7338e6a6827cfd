package com.ixlerel.dev361940.app615724;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;

/** The app's one cache of decoded photos, keyed by asset path. */
public final class ImageLoader {

    private static ImageLoader instance;

    private final Context context;
    private final LruCache<String, BitmapDrawable> cache;

    private ImageLoader(Context context) {
        this.context = context;
        // An eighth of the heap, counted in bytes.
        cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // Counting bytes matches the byte limit above; counting entries would let the
                // cache grow past it.
                return value.getBitmap().getByteCount();
            }
        };
    }

    /**
     * Synchronized so two threads can't make two caches. It keeps the application context, so no
     * activity is held by the singleton.
     */
    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    /** The cached image for the asset, or null after the task has been started to load it. */
    public BitmapDrawable loadThumbnail(String assetPath, ThumbnailTask task) {
        // Every miss starts the given task, so two misses for one path decode it twice.
        final BitmapDrawable cached = cache.get(assetPath);
        if (cached == null) {
            task.execute();
        }
        return cached;
    }

    Context getContext() {
        return context;
    }

    void put(String assetPath, BitmapDrawable image) {
        cache.put(assetPath, image);
    }
}
