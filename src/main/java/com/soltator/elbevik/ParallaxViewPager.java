/*
 * Draws a scaled copy of a background bitmap behind the pager's pages and shifts it sideways by a
 * third of the distance scrolled. The source comes from the parallax_src attribute. It is scaled
 * in setParallax whenever an adapter is set, centred vertically in onLayout and painted in onDraw
 * before the pages.
 */
package com.soltator.elbevik;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.facebook.e_2;

/**
 * Extension for ViewPager which redraws background bitmap with parallax offset
 */
public class ParallaxViewPager extends ViewPager {

    private Bitmap sourceBitmap;
    private Bitmap parallaxBitmap;
    private int offsetY;
    /**
     * X scrolled pixels
     */
    private int scrollOffsetX;
    /**
     * Page width in pixels, without padding
     */
    private int pageWidth;

    public ParallaxViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ParallaxHorizontalRecyclerView);
        Drawable drawable = attributes.getDrawable(R.styleable.ParallaxHorizontalRecyclerView_parallax_src);
        // Only a BitmapDrawable is used; any other drawable leaves sourceBitmap null, and
        // setParallax then falls back to a 1x1 bitmap.
        if (drawable instanceof BitmapDrawable) {
            sourceBitmap = ((BitmapDrawable) drawable).getBitmap();
        }
        attributes.recycle();
    }

    @Override
    public void setAdapter(androidx.viewpager.widget.PagerAdapter adapter) {
        super.setAdapter(adapter);
        // Rescaled on every adapter change, since the target width depends on the adapter's page
        // count, or 1 when there is no adapter.
        setParallax(sourceBitmap);
    }

    private Point getScreenSize() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        return screenSize;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        if (parallaxBitmap != null) {
            // Drawn before super.onDraw so that the pages paint over it.
            canvas.drawBitmap(parallaxBitmap, scrollOffsetX, offsetY, null);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        pageWidth = getWidth() - getPaddingStart() - getPaddingEnd();

        if (parallaxBitmap != null) {
            // Centres the bitmap vertically: a 2000 px bitmap in a 1600 px view gives offsetY
            // -200.
            offsetY = -(parallaxBitmap.getHeight() - getHeight()) / 2;
        }
    }

    public void setParallax(Bitmap bitmap) {
        if (bitmap != null) {
            Point screenSize = getScreenSize();
            int screenWidth = screenSize.x * 2;
            float minimalWidth = e_2.c(getAdapter() != null ? getAdapter().getCount() : 1, screenSize.x, 3, screenWidth);

            float ratio = minimalWidth / bitmap.getWidth();

            // The larger of the width ratio and the height-fitting ratio is kept; only the width
            // then follows it, while the height is set to the screen height.
            ratio = Math.max((float) screenSize.y / bitmap.getHeight(), ratio);

            int finalWidth = Math.round(ratio * bitmap.getWidth());
            int finalHeight = screenSize.y;
            parallaxBitmap = Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight, false);
        } else {
            // A 1x1 alpha-only bitmap keeps parallaxBitmap non-null when there is no source.
            parallaxBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
        }
    }


    @Override
    protected void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);

        // Example: on page 2 with width 1080, scrolled a further 540 px, this gives (2160 + 540) /
        // 3 = 900.
        scrollOffsetX = (position * pageWidth + positionOffsetPixels) / 3;
    }
}
