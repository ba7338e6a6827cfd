/*
 * The constructor fixes the target size from the view's layout params. For any side that is not a
 * positive fixed size, it uses that side of the screen in pixels instead. doInBackground decodes
 * twice: first only the bounds, to pick a power-of-two sample size, then the pixels, which it
 * caches before returning them. onPostExecute runs on the main thread and does nothing if decoding
 * failed or the view is now tagged for another asset.
 */
package com.ixlerel.dev361940.app615724;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset off the main thread, scaled down to the size its view needs, caches it, and
 * sets it on the view while the view's tag still names that asset.
 */
public class ThumbnailTask extends AsyncTask<Void, Void, BitmapDrawable> {

    private final ImageView imageView;
    private final String assetPath;
    private final ImageLoader loader;
    private final int targetWidth;
    private final int targetHeight;

    public ThumbnailTask(ImageView imageView, String assetPath) {
        this.imageView = imageView;
        this.assetPath = assetPath;
        loader = ImageLoader.getInstance(imageView.getContext());
        final ViewGroup.LayoutParams params = imageView.getLayoutParams();
        final DisplayMetrics metrics = imageView.getResources().getDisplayMetrics();
        // MATCH_PARENT and WRAP_CONTENT are negative, so only a positive width counts; otherwise
        // the display width is the target.
        targetWidth = params != null && params.width > 0 ? params.width : metrics.widthPixels;
        targetHeight = params != null && params.height > 0 ? params.height : metrics.heightPixels;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, the call fills outWidth and outHeight and returns no
            // bitmap.
            decode(options);
            // Halves the size while both sides stay at least as large as the view needs.
            int sampleSize = 1;
            // Example: a 480 x 360 asset for a 100 x 100 view: 240 >= 100 and 180 >= 100 gives 2,
            // then 90 < 100 stops, so the bitmap is 240 x 180.
            while (options.outWidth / (sampleSize * 2) >= targetWidth && options.outHeight / (sampleSize * 2) >= targetHeight) {
                sampleSize *= 2;
            }
            // Must be reset, or the second decode would again yield no pixels.
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            final Bitmap bitmap = decode(options);
            // An asset that does not decode gives null: nothing is cached and the view is left
            // alone.
            if (bitmap == null) {
                return null;
            }
            final BitmapDrawable image = new BitmapDrawable(loader.getContext().getResources(), bitmap);
            // Cached before delivery, so other views get it from the cache even if this view has
            // moved on.
            loader.put(assetPath, image);
            return image;
        } catch (IOException e) {
            return null;
        }
    }

    private Bitmap decode(BitmapFactory.Options options) throws IOException {
        // A fresh stream on each call, since the bounds pass has already read the first one.
        final InputStream stream = loader.getContext().getAssets().open(assetPath);
        try {
            return BitmapFactory.decodeStream(stream, null, options);
        } finally {
            stream.close();
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable image) {
        // A view rebound to another photo carries a different tag and must not get this asset's
        // image.
        if (image != null && assetPath.equals(imageView.getTag())) {
            imageView.setImageDrawable(image);
        }
    }
}
