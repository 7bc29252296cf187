/*
 * Loads remote images into ImageViews with one shared OkHttp client, an in-memory LruCache keyed
 * by url, and a weak map from each view to the url it was last asked to show. load records the
 * view's url first, serves a cache hit at once, and otherwise sets the placeholder and enqueues a
 * request. The callback decodes on OkHttp's thread, caches the bitmap and posts to the main
 * looper, where the view is drawn only if its recorded url still matches. show picks a plain
 * bitmap or a circular drawable.
 */
package com.evvera.reader.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Shows a placeholder, downloads the image in the background and sets it on the main thread,
 * unless the view was given another url meanwhile (recycled rows).
 */
public class ImageLoader {

    private static final int PLACEHOLDER_COLOR = 0xFFE6E6E6;
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Weak keys let views that are gone be collected without being removed here. The value is the
     * latest url each view was given, and the posted task reads it back before drawing.
     */
    private static final Map<ImageView, String> PENDING = new WeakHashMap<>();
    /**
     * Bounded by bytes, not by entries: sizeOf counts each bitmap's byte size against the 8 MiB
     * limit, so a 1000x1000 image at 4 bytes per pixel (4,000,000 bytes) takes about half of it.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static void loadImg(Context context, String url, ImageView view) {
        load(context, url, view, new ColorDrawable(PLACEHOLDER_COLOR), false);
    }

    public static void loadImg(Context context, String url, ImageView view, int placeholderRes) {
        load(context, url, view, ContextCompat.getDrawable(context, placeholderRes), false);
    }

    /**
     * Banner images get the same gray placeholder and no rounding.
     */
    public static void loadBannerImg(Context context, String url, ImageView view) {
        loadImg(context, url, view);
    }

    /** Loads the image cropped to a circle (head images). */
    public static void loadRoundedImg(Context context, String url, ImageView view) {
        load(context, url, view, new ColorDrawable(PLACEHOLDER_COLOR), true);
    }

    private static void load(final Context context, final String url, final ImageView view, Drawable placeholder, final boolean round) {
        if (view == null) {
            return;
        }
        // Recorded before the cache check, so a response for an earlier url that is still in
        // flight no longer matches and is dropped.
        PENDING.put(view, url);
        Bitmap cached = url == null ? null : CACHE.get(url);
        if (cached != null) {
            show(context, view, cached, round);
            return;
        }
        view.setImageDrawable(placeholder);
        // A null or unparsable url leaves the placeholder showing and starts no request.
        // HttpUrl.parse also returns null for schemes other than http and https.
        if (url == null || HttpUrl.parse(url) == null) {
            return;
        }
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures are only logged, and the placeholder stays.
                AntLog.e("ImageLoader", url + " " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // A non-2xx status or bytes that don't decode give a null bitmap, so nothing
                    // is cached or shown. The try block closes the body either way.
                    final Bitmap bitmap = response.isSuccessful() ? BitmapFactory.decodeStream(body.byteStream()) : null;
                    if (bitmap != null) {
                        CACHE.put(url, bitmap);
                        HANDLER.post(() -> {
                            // If the view was given another url meanwhile, the bitmap stays cached
                            // but is not set on this view.
                            if (url.equals(PENDING.get(view))) {
                                show(context, view, bitmap, round);
                            }
                        });
                    }
                }
            }
        });
    }

    private static void show(Context context, ImageView view, Bitmap bitmap, boolean round) {
        if (round) {
            // The circular drawable wraps the same cached bitmap that non-round loads of this url
            // use.
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
            drawable.setCircular(true);
            view.setImageDrawable(drawable);
        } else {
            view.setImageBitmap(bitmap);
        }
    }
}
