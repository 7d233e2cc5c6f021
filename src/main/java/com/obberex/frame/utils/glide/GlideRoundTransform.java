/*
 * Gives each bitmap Glide loads rounded corners. The constructor turns the dp radius into pixels
 * once, transform paints the whole source through a shader into a rounded rectangle of the same
 * size, and getId keys Glide's cache by radius.
 */
package com.obberex.frame.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Draws the picture with rounded corners. The radius is given in dp, e.g. 40 rounds an 80dp
 * avatar into a circle.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private final int radiusDp;
    /**
     * The radius in pixels; for example, 8dp at density 3 gives 24px. radiusDp keeps the dp value
     * for getId.
     */
    private final float radius;

    public GlideRoundTransform(Context context, int radius) {
        super(context);
        this.radiusDp = radius;
        this.radius = context.getResources().getDisplayMetrics().density * radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }
        // The result keeps the source's own size; outWidth and outHeight are not used.
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        Canvas canvas = new Canvas(result);
        canvas.drawRoundRect(new RectF(0f, 0f, width, height), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // Appending the dp radius keeps transforms of different radii apart in the cache, for
        // example GlideRoundTransform8 versus GlideRoundTransform40.
        return getClass().getName() + radiusDp;
    }
}
