/*
 * Shows a row of numStars stars as a texture view that the user taps or drags to pick a value in
 * half-star steps. Each frame stacks four layers: a grey tiled fill across the row, a flare bitmap
 * swept by a looping animator, a yellow tiled fill from 0 to selection, and the star mask tiled
 * over the whole row. The constructor decodes the mask, which fixes the view size. The fill and
 * flare bitmaps are decoded on a background thread once the surface is available. paintLock makes
 * drawing wait while the fill shaders are installed. Once a rating is set or the user taps, the
 * flare stops at the end of its current sweep.
 */
package com.soltator.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

public class AnimatedRatingView extends BaseTextureView {

    @SuppressWarnings("UnusedDeclaration")
    private static final String TAG = AnimatedRatingView.class.getSimpleName();

    /**
     * These bitmaps stay null until decodeBitmaps runs, and onRenderThreadDraw checks flare for
     * that.
     */
    private Bitmap flare;
    private Bitmap fillYellow;
    private Bitmap fillGrey;
    private Bitmap starMask;
    private ValueAnimator flareScroll = null;

    private final Paint starRepeatPaint = new Paint();
    private final Paint selectionRepeatPaint = new Paint();
    private final Paint backgroundRepeatPaint = new Paint();

    private int starMaskWidth;
    private float starMaskHalfWidth;
    private int starMaskHeight;
    private int viewWidth;
    /**
     * The x position, in pixels, up to which the yellow fill is drawn.
     */
    private float selection = 0f;
    /**
     * Once this is true, the animator listener cancels the sweep at its next repeat.
     */
    private boolean cancelAnimation = false;
    private float rating = 0f;

    //XML Attributes
    private int starMaskResourceId;
    private int numStars;
    private float stepSize;

    private final Resources res = getResources();

    private final Object paintLock = new Object();

    private void decodeBitmaps() {
        flare = BitmapFactory.decodeResource(res, R.drawable.flare);
        fillYellow = BitmapFactory.decodeResource(res, R.drawable.star_fill_yellow);
        fillGrey = BitmapFactory.decodeResource(res, R.drawable.star_fill_grey);
    }

    public AnimatedRatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Runs from the constructor before starMask is decoded, so the setRating call here sees a
     * starMaskWidth of 0 and a null flareScroll. Missing attributes default to 5 stars, step 0.5
     * and the star_mask_grey drawable. The TypedArray is recycled even if a read throws.
     */
    private void readAttributes(AttributeSet attrs, int defStyle) {
        TypedArray a = null;
        try {
            a = getContext().obtainStyledAttributes(attrs, R.styleable.AnimatedRatingView, defStyle, 0);
            numStars = a.getInteger(R.styleable.AnimatedRatingView_numStars, 5);
            stepSize = a.getFloat(R.styleable.AnimatedRatingView_stepSize, 0.5f);
            starMaskResourceId = a.getResourceId(R.styleable.AnimatedRatingView_starMask, R.drawable.star_mask_grey);
            setRating(a.getFloat(R.styleable.AnimatedRatingView_rating, 0.0f));
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }
    
	public AnimatedRatingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        selectionRepeatPaint.setColor(ContextCompat.getColor(context, R.color.glass_light));
        backgroundRepeatPaint.setColor(ContextCompat.getColor(context, R.color.glass_light));
        setVerticalThreshold(Integer.MAX_VALUE);
        setOpaque(true);
        setBackgroundColor(ContextCompat.getColor(context, R.color.glass_light));

        readAttributes(attrs, defStyle);

        starMask = BitmapFactory.decodeResource(res, starMaskResourceId);

        // REPEAT tiles the mask along x, and CLAMP repeats its edge pixels downward if the view is
        // taller than the mask.
        starRepeatPaint.setShader(new BitmapShader(starMask, Shader.TileMode.REPEAT,
                Shader.TileMode.CLAMP));

        starMaskHeight = starMask.getHeight();
        starMaskWidth = starMask.getWidth();
        // Integer division happens before the float store, so an odd width such as 41 gives 20.0.
        starMaskHalfWidth = starMaskWidth / 2;
        // For example, a 40 px mask with 5 stars gives a 200 px row.
        viewWidth = starMaskWidth * numStars;

        setDesiredSize(viewWidth, starMaskHeight);

        // So far only setRating has set selection, using a width of 0, so this branch is taken
        // during construction.
        if (selection == 0) {
            // Runs from -viewWidth to viewWidth, so the flare enters from beyond the left edge and
            // leaves past the right end of the row.
            flareScroll = ValueAnimator.ofFloat(-viewWidth, viewWidth);
            flareScroll.setDuration(3650);
            flareScroll.setRepeatMode(ValueAnimator.RESTART);
            flareScroll.setRepeatCount(ValueAnimator.INFINITE);
            flareScroll.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                    if (cancelAnimation) {
                        animation.cancel();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                }
            });
        }

    }

    private void setupPaint() {
        synchronized (paintLock) {
            selectionRepeatPaint.setShader(new BitmapShader(fillYellow, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP));
            backgroundRepeatPaint.setShader(new BitmapShader(fillGrey, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP));
        }
        }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;

        // end jumps the animator to its final value, after which the flare is drawn starting at x
        // = viewWidth.
        if (rating > 0 && flareScroll != null) {
            flareScroll.end();
        }

        // For example, with a 40 px mask a rating of 3.5 fills 140 px.
        selection = rating * starMaskWidth;

        if (rating > 0) {
            cancelAnimation = true;
        }
    }

    private void setSelection(float x) {
        // Snaps to the nearest half star. For example, half width 20 and x = 53 give round(2.65) =
        // 3, so selection becomes 60. Touch changes only selection, and rating keeps the last
        // value passed to setRating.
        selection = starMaskHalfWidth * Math.round(x / starMaskHalfWidth);
    }

    @Override
    public void onRenderThreadDraw(Canvas canvas) {
        synchronized (paintLock) {

        // Until setupPaint installs the shaders, both fill paints draw the plain glass_light color
        // set in the constructor.
        canvas.drawRect(0, 0, viewWidth, getHeight(), backgroundRepeatPaint);

        if (flareScroll != null && flare != null && !flare.isRecycled()) {
            canvas.drawBitmap(flare, (Float) flareScroll.getAnimatedValue(), 0, null);
        }

        canvas.drawRect(0, 0, selection, getHeight(), selectionRepeatPaint);
        canvas.drawRect(0, 0, viewWidth, getHeight(), starRepeatPaint);
        }
    }

    @Override
    public void onActionClick(MotionEvent event) {
        cancelAnimation = true;
        setSelection(event.getX());
    }

    @Override
    public void onActionMoving(MotionEvent event) {
        setSelection(event.getX());
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        super.onSurfaceTextureAvailable(surface, width, height);
        // Each time the surface becomes available, a new thread decodes the bitmaps and then
        // installs the shaders under paintLock.
        Runnable thread = new Runnable() {
            @Override
            public void run() {
                decodeBitmaps();
                setupPaint();
            }
        };
        new Thread(thread).start();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        flareScroll.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        flareScroll.end();
    }

    /**
     * Builds a snapshot at the view's size using the same layers as onRenderThreadDraw, minus the
     * flare.
     */
    @Override
    public Bitmap getDrawingCache(boolean autoScale) {
        Bitmap canvasBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(canvasBitmap);

        canvas.drawRect(0, 0, viewWidth, getHeight(), backgroundRepeatPaint);
        canvas.drawRect(0, 0, selection, getHeight(), selectionRepeatPaint);
        canvas.drawRect(0, 0, viewWidth, getHeight(), starRepeatPaint);

        return canvasBitmap;
    }

}
