package com.soltator.views;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.LruCache;
import android.widget.ImageView;

import com.squareup.picasso.Transformation;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * The image transformations, placeholders and loads shared by the screens.
 */
public final class PicassoHelper {

    /** Bitmaps kept in memory by key, such as "quickcompare" plus a compare id. */
    public static final LruCache<String, Bitmap> lruCache = new LruCache<>(20);

    public static final Transformation profileImageTransformation = new RoundTransformation("profile", -1.0F, 0.0F, Color.TRANSPARENT);
    public static final Transformation borderedProfileImageTransformation = new RoundTransformation("bordered_profile", -1.0F, 4.0F, Color.WHITE);
    public static final Transformation whiteBorderTransformation = new RoundTransformation("white_border", 0.0F, 4.0F, Color.WHITE);
    public static final Transformation transformationCornerRadiusFive = new RoundTransformation("corner_5", 5.0F, 0.0F, Color.TRANSPARENT);
    public static final Transformation transformationCornerRadiusFourteen = new RoundTransformation("corner_14", 14.0F, 0.0F, Color.TRANSPARENT);
    public static final Transformation wineImageTransformation = new RoundTransformation("wine_image", 8.0F, 0.0F, Color.TRANSPARENT);
    public static final Transformation wineAdventureImageTransformation = new RoundTransformation("wine_adventure", 14.0F, 2.0F, Color.WHITE);
    public static final Transformation greyBackgroundTransformation = new GreyBackgroundTransformation();

    private PicassoHelper() {
    }

    /** The round grey face shown while a user's picture loads or when there is none. */
    public static Drawable getUserPlaceholderImage() {
        GradientDrawable placeholder = new GradientDrawable();
        placeholder.setShape(GradientDrawable.OVAL);
        placeholder.setColor(0xFFBDBDBD);
        return placeholder;
    }

    /** Loads the image into the memory cache only. */
    public static void fetch(Uri uri) {
        Picasso.get().load(uri).fetch(null);
    }

    /**
     * Shows the low resolution image blurred at once, then the full image over it; nothing more
     * loads once the host is finishing.
     */
    public static void loadBlurredImage(String lowResUrl, final String highResUrl, final ImageView imageView, final BlurCallback callback) {
        if (callback.isFinishing()) {
            return;
        }
        RequestCreator blurred = Picasso.get().load(lowResUrl);
        blurred.transform(new BlurTransformation());
        blurred.into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                loadFull();
            }

            @Override
            public void onError(Exception e) {
                callback.onBlurError();
                loadFull();
            }

            private void loadFull() {
                if (!callback.isFinishing() && highResUrl != null) {
                    RequestCreator full = Picasso.get().load(highResUrl);
                    full.placeholder(imageView.getDrawable());
                    full.noFade();
                    full.into(imageView, null);
                }
            }
        });
    }

    /** The host of a blurred load, asked before each step whether it is still shown. */
    public interface BlurCallback {
        boolean isFinishing();

        /** The blurred image could not be loaded; the full image is tried all the same. */
        default void onBlurError() {
        }
    }

    /**
     * Clips the bitmap to rounded corners of the radius in dp (a negative radius makes a circle)
     * and draws a border of the width in dp.
     */
    public static final class RoundTransformation implements Transformation {
        private final String key;
        private final float radiusDp;
        private final float borderDp;
        private final int borderColor;

        public RoundTransformation(String key, float radiusDp, float borderDp, int borderColor) {
            this.key = key;
            this.radiusDp = radiusDp;
            this.borderDp = borderDp;
            this.borderColor = borderColor;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            float density = android.content.res.Resources.getSystem().getDisplayMetrics().density;
            int width = source.getWidth();
            int height = source.getHeight();
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            RectF bounds = new RectF(0, 0, width, height);
            float radius = radiusDp < 0 ? Math.min(width, height) / 2.0F : radiusDp * density;
            canvas.drawRoundRect(bounds, radius, radius, paint);
            if (borderDp > 0) {
                Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
                border.setStyle(Paint.Style.STROKE);
                border.setStrokeWidth(borderDp * density);
                border.setColor(borderColor);
                float inset = borderDp * density / 2;
                bounds.inset(inset, inset);
                canvas.drawRoundRect(bounds, radius, radius, border);
            }
            if (result != source) {
                source.recycle();
            }
            return result;
        }

        @Override
        public String key() {
            return key;
        }
    }

    /** Blurs by scaling the bitmap down to an eighth and back up. */
    static final class BlurTransformation implements Transformation {
        @Override
        public Bitmap transform(Bitmap source) {
            int width = source.getWidth();
            int height = source.getHeight();
            Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, width / 8), Math.max(1, height / 8), true);
            Bitmap result = Bitmap.createScaledBitmap(small, width, height, true);
            if (small != result) {
                small.recycle();
            }
            if (source != result) {
                source.recycle();
            }
            return result;
        }

        @Override
        public String key() {
            return "blur";
        }
    }

    /** Lays the bitmap on a light grey ground, so transparent labels show on it. */
    static final class GreyBackgroundTransformation implements Transformation {
        @Override
        public Bitmap transform(Bitmap source) {
            Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            result.eraseColor(0xFFEEEEEE);
            new Canvas(result).drawBitmap(source, 0, 0, null);
            source.recycle();
            return result;
        }

        @Override
        public String key() {
            return "grey_background";
        }
    }
}
