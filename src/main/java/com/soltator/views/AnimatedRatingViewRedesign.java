/*
 * A texture view draws numStars stars, and the user taps or drags across them to set a value
 * snapped to half stars. Each frame is built from layers: a grey tiled fill over the row, a flare
 * bitmap moved by a looping ValueAnimator, a yellow tiled fill up to selection, and the star mask
 * tiled on top. The constructor decodes the mask to fix the size and builds the animator. The fill
 * and flare bitmaps arrive later from a background thread started when the surface is available.
 * paintLock guards the shader swap against both draw paths. Setting a positive rating or tapping
 * makes the flare stop after its current sweep.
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
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

public class AnimatedRatingViewRedesign extends BaseTextureView {

    @SuppressWarnings("UnusedDeclaration")
    private static final String TAG = AnimatedRatingViewRedesign.class.getSimpleName();

    private Bitmap flare;
    private Bitmap fillYellow;
    private Bitmap fillGrey;
    private ValueAnimator flareScroll = null;

    private final Paint starRepeatPaint = new Paint();
    private final Paint selectionRepeatPaint = new Paint();
    private final Paint backgroundRepeatPaint = new Paint();
    private final Object paintLock = new Object();

    /**
     * These sizes are fixed by the star mask in the constructor. The half width uses float
     * division, so a 41 px mask gives 20.5.
     */
    private final int starMaskWidth;
    private final float starMaskHalfWidth;
    private final int viewWidth;
    /**
     * The x position, in pixels, that the yellow fill reaches.
     */
    private float selection = 0f;
    /**
     * When this is true, the animator listener cancels the sweep at its next repeat.
     */
    private boolean cancelAnimation = false;
    private float rating = 0f;

    //XML Attributes
    private int starMaskResourceId;
    private int numStars;

    private final Drawable background;

    private final Resources res = getResources();

    private void decodeBitmaps() {
        flare = BitmapFactory.decodeResource(res, R.drawable.flare);
        fillYellow = BitmapFactory.decodeResource(res, R.drawable.star_fill_yellow);
        fillGrey = BitmapFactory.decodeResource(res, R.drawable.star_fill_grey);
    }

    public AnimatedRatingViewRedesign(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Called before starMask exists, so setRating here sees starMaskWidth still 0 and flareScroll
     * null. Missing attributes default to 5 stars and the star_mask drawable. The TypedArray is
     * recycled in finally even if a read throws.
     */
    private void readAttributes(AttributeSet attrs, int defStyle) {
        TypedArray a = null;
        try {
            a = getContext().obtainStyledAttributes(attrs, R.styleable.AnimatedRatingView, defStyle, 0);
            numStars = a.getInteger(R.styleable.AnimatedRatingView_numStars, 5);
            a.getFloat(R.styleable.AnimatedRatingView_stepSize, 0.5f);
            starMaskResourceId = a.getResourceId(R.styleable.AnimatedRatingView_starMask, R.drawable.star_mask);
            setRating(a.getFloat(R.styleable.AnimatedRatingView_rating, 0.0f));
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }
    
	public AnimatedRatingViewRedesign(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        selectionRepeatPaint.setColor(ContextCompat.getColor(context, R.color.glass_light));
        backgroundRepeatPaint.setColor(ContextCompat.getColor(context, R.color.glass_light));

        background = getResources().getDrawable(R.drawable.offers_gradient, getContext().getTheme());

        setVerticalThreshold(Integer.MAX_VALUE);
        setOpaque(true);
        setBackgroundColor(ContextCompat.getColor(context, R.color.glass_light));

        readAttributes(attrs, defStyle);

        // Only the star mask is decoded on the calling thread, because its size sets viewWidth and
        // the desired size.
        Bitmap starMask = BitmapFactory.decodeResource(res, starMaskResourceId);

        // REPEAT tiles the mask along x, and CLAMP extends its edge pixels downward.
        starRepeatPaint.setShader(new BitmapShader(starMask, Shader.TileMode.REPEAT,
                Shader.TileMode.CLAMP));

        int starMaskHeight = starMask.getHeight();
        starMaskWidth = starMask.getWidth();
        starMaskHalfWidth = starMaskWidth / 2f;
        // For example, a 40 px mask with 5 stars gives a 200 px row.
        viewWidth = starMaskWidth * numStars;

        setDesiredSize(viewWidth, starMaskHeight);

        // selection is still 0 here because setRating ran with a width of 0, so the animator is
        // created.
        if (selection == 0) {
            // Moves from -viewWidth to viewWidth over 3650 ms and restarts forever, crossing the
            // row from left to right.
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
        // The shaders are built outside the lock, so only the two setShader calls hold paintLock.
        BitmapShader selectionShader = new BitmapShader(fillYellow, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
        BitmapShader backgroundShader = new BitmapShader(fillGrey, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
        synchronized (paintLock) {
            selectionRepeatPaint.setShader(selectionShader);
            backgroundRepeatPaint.setShader(backgroundShader);
        }
        }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;

        // end sets the final value, so afterwards the flare is drawn at x = viewWidth.
        if (rating > 0 && flareScroll != null) {
            flareScroll.end();
        }

        // For example, a rating of 2.5 with a 40 px mask fills 100 px.
        selection = rating * starMaskWidth;

        if (rating > 0) {
            cancelAnimation = true;
        }
    }

    private void setSelection(float x) {
        // Rounds to the nearest half star. For example, half width 20.5 and x = 50 give
        // round(2.44) = 2, so selection becomes 41. Touch moves only selection, and rating is
        // unchanged.
        selection = starMaskHalfWidth * Math.round(x / starMaskHalfWidth);
    }

    @Override
    public void onRenderThreadDraw(Canvas canvas) {

        synchronized (paintLock) {
        // Before setupPaint runs, both fill paints have no shader and draw the plain glass_light
        // color.
        canvas.drawRect(0, 0, viewWidth, getHeight(), backgroundRepeatPaint);

        // The flare is skipped while it is not yet decoded or has been recycled.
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
        // installs the shaders.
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

    @Override
    public Bitmap getDrawingCache(boolean autoScale) {
        // Builds a snapshot at the view's size with the same layers as a frame, minus the flare.
        // It draws under paintLock so the shaders cannot change partway through.
        Bitmap canvasBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(canvasBitmap);

        synchronized (paintLock) {
        canvas.drawRect(0, 0, viewWidth, getHeight(), backgroundRepeatPaint);
        canvas.drawRect(0, 0, selection, getHeight(), selectionRepeatPaint);
        canvas.drawRect(0, 0, viewWidth, getHeight(), starRepeatPaint);
        }

        return canvasBitmap;
    }

}
