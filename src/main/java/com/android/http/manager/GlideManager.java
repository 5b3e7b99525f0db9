package com.android.http.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSource;
import okio.Okio;

/**
 * Loads images into ImageViews: an http(s) URL or a file path is decoded off the main thread and
 * set on the view on the main thread. Remote images follow the setting of OkHttpManager.
 */
public class GlideManager {

    /**
     * One client is shared by every remote read.
     */
    private static final OkHttpClient sClient = new OkHttpClient();

    /**
     * The last address asked for per view, so a slow earlier load does not overwrite a later one.
     */
    private static final Map<ImageView, String> sTargets = Collections.synchronizedMap(new WeakHashMap<>());

    public static void showImage(Context context, ImageView imageView, String url) {
        load(imageView, url, 0, 0, 0, 0, false);
    }

    public static void showImage(Context context, ImageView imageView, String url, @DrawableRes int error) {
        load(imageView, url, 0, error, 0, 0, false);
    }

    public static void showImage(Context context, ImageView imageView, @DrawableRes int res) {
        // Clearing the record makes any load still running for this view skip both its bitmap and
        // its error image.
        sTargets.remove(imageView);
        imageView.setImageResource(res);
    }

    /**
     * Shows the image cropped to a circle, with placeholder shown while loading and on failure.
     */
    public static void showCropBorderImage(Context context, ImageView imageView, String url, @DrawableRes int placeholder) {
        load(imageView, url, placeholder, placeholder, 0, 0, true);
    }

    /**
     * Shows the first frame of the GIF, decoded down to about width x height.
     */
    public static void showGifImage(Context context, ImageView imageView, String url, int width, int height, @DrawableRes int error) {
        load(imageView, url, 0, error, width, height, false);
    }

    private static void load(ImageView imageView, String url, int placeholder, int error, int width, int height, boolean circle) {
        // String.valueOf turns a null url into "null", so the key is never null. read then throws
        // on the null url, and that failure reaches the error handler.
        String key = String.valueOf(url);
        sTargets.put(imageView, key);
        // With placeholder 0 the view keeps its current image until the load ends.
        if (placeholder != 0) {
            imageView.setImageResource(placeholder);
        }
        // Reading and decoding both run on the io scheduler; only the view updates run on the main
        // thread.
        Observable.fromCallable(() -> decode(read(url), width, height))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    // For loads of A and then B on one view, the record holds B; if A finishes
                    // last, its key no longer matches and its bitmap is dropped.
                    if (!key.equals(sTargets.get(imageView))) {
                        return;
                    }
                    if (circle) {
                        // The bitmap is drawn clipped to a circle instead of set directly.
                        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(imageView.getResources(), bitmap);
                        drawable.setCircular(true);
                        imageView.setImageDrawable(drawable);
                    } else {
                        imageView.setImageBitmap(bitmap);
                    }
                }, e -> {
                    // With error 0 the view keeps whatever it showed, including any placeholder.
                    if (error != 0 && key.equals(sTargets.get(imageView))) {
                        imageView.setImageResource(error);
                    }
                });
    }

    private static byte[] read(String url) throws IOException {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // A malformed URL makes HttpUrl.get throw, which ends in the error handler like any
            // other failure.
            Request request = new Request.Builder().url(OkHttpManager.toServer(HttpUrl.get(url))).build();
            try (Response response = sClient.newCall(request).execute()) {
                // Any non-2xx status or missing body becomes an IOException, so the error image
                // applies.
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code() + " " + url);
                }
                return response.body().bytes();
            }
        }
        File file = new File(url.startsWith("file://") ? url.substring(7) : url);
        try (BufferedSource source = Okio.buffer(Okio.source(file))) {
            return source.readByteArray();
        }
    }

    private static Bitmap decode(byte[] data, int width, int height) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Downsampling applies only when both target bounds are positive; otherwise the image
        // decodes at full size.
        if (width > 0 && height > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sample = 1;
            // The sample size doubles while the halved size still covers the target in both axes.
            // For 1000x800 with a 200x150 target: 1 → 2 → 4, then 1000/8 = 125 < 200 stops it. The
            // result is 250x200, never smaller than the target.
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // decodeByteArray returns null for data it cannot decode; throwing here routes that case
        // to the error image.
        if (bitmap == null) {
            throw new IOException("not an image");
        }
        return bitmap;
    }
}
