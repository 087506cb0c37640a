/*
 * Draws a circular progress gauge for a value from 0 to 100: three colored arcs of 116 degrees
 * separated by 4-degree white gaps, with the unreached part painted over in an empty color and the
 * number centered inside. A value above 100 replaces the ring with a laurel drawable. Paints are
 * built in the constructor and init from attributes and color resources, and onSizeChanged derives
 * the padded rectangle and the inset ring rectangle. setProgress stores the value and may start a
 * short text animation that onDraw advances frame by frame through postInvalidateDelayed, ending
 * with a call to the weakly held listener when one is set.
 */
package com.soltator.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import compat.ColorResources;

import java.lang.ref.WeakReference;

import listeners.ProgressListener;

public class ExplorerProgress extends View {

    /**
     * Pixels the laurel's top edge is pushed down inside the content rectangle.
     */
    public static final int LAUREL_ADJUSTMENT = 14;

    public final Paint empty;
    public final Paint white;
    public boolean showAnimation;
    public final Paint enthsiast;
    public final Paint explorer;
    public final Paint expert;
    /**
     * Degrees added to every segment's start angle; drawArc measures from the 3 o'clock direction,
     * so the first colored arc starts at 32.
     */
    public final int OFFSET = 32;
    public final Rect textBounds;
    public final Paint textPaint;
    private static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";
    private static final String TAG = ExplorerProgress.class.getSimpleName();
    private static final int[] intAttrs = new int[]{android.R.attr.textSize};
    private static final int[] colorAttrs = new int[]{android.R.attr.textColor, android.R.attr.background};
    private static int INNER_RECT_SIZE_OFFSET = 5;
    private static int DEFAULT_TEXT_SIZE = 20;
    private static int FRAME_COUNT = 30;
    private static int FRAMES_PER_SECOND = 30;
    private static int STROKE_WIDTH = 4;
    private static int TEXT_OFFSET = 3;
    private final float textVerticalOffset;
    private final float textOffset;
    private final int textColor;
    private final float textSize;
    private WeakReference<ProgressListener> mWeakRef;
    private RectF pieRectf;
    private Paint defaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress = 0;
    /**
     * Sweep angles in order colored, gap, colored, gap, colored, gap; 3 × (116 + 4) = 360, so the
     * segments close the circle.
     */
    private final float[] valueDegree = new float[]{116, 4, 116, 4, 116, 4};
    /**
     * Paired index for index with valueDegree: even entries are colored paints, odd entries white.
     */
    private final Paint[] valuePaint = new Paint[6];
    /**
     * Padded content rectangle; onSizeChanged replaces it with the view's size minus padding.
     */
    private RectF rectf = new RectF(0, 0, 380, 380);
    private int textStyle = 0;
    /**
     * Neighbors of the last animated value: decrementedprogress is the number shown in the first
     * half of the animation, and incrementedProgress decides whether a later setProgress may
     * change showAnimation.
     */
    private int decrementedprogress = 0;
    private int incrementedProgress = 0;
    private int animationCount = 0;
    /**
     * Inset of the ring from the content rectangle, 8 pixels, not scaled by density.
     */
    private static float RECT_OFFSET = STROKE_WIDTH *2;

    public ExplorerProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Copied before the stroke settings below, so text keeps the fill style with
        // anti-aliasing.
        textPaint = new Paint(defaultPaint);
        textBounds = new Rect();

        defaultPaint.setStrokeCap(Paint.Cap.BUTT);
        defaultPaint.setStyle(Paint.Style.STROKE);
        defaultPaint.setStrokeWidth(dipToPx(context, STROKE_WIDTH));

        explorer = new Paint(defaultPaint);
        enthsiast = new Paint(defaultPaint);
        expert = new Paint(defaultPaint);

        // Empty arcs are 0.45 dp wider and white separators 1 dp wider than the 4 dp colored arcs.
        defaultPaint.setStrokeWidth(dipToPx(context, STROKE_WIDTH + 0.45f));
        empty = new Paint(defaultPaint);

        defaultPaint.setStrokeWidth(dipToPx(context, STROKE_WIDTH + 1));
        white = new Paint(defaultPaint);

        textVerticalOffset = dipToPx(context, 1);
        textOffset = dipToPx(context, TEXT_OFFSET);

        TypedArray a = context.obtainStyledAttributes(attrs, intAttrs);
        TypedArray b = context.obtainStyledAttributes(attrs, colorAttrs);
        TypedArray c = context.obtainStyledAttributes(attrs, R.styleable.WhitneyTextView);

        // Text Style [. BOLD, ITALIC, NORMAL ]
        textStyle = attrs.getAttributeIntValue(ANDROID_SCHEMA, "textStyle", Typeface.NORMAL);
        // Index 0 of colorAttrs is textColor; the fallback is the smoke_bold color.
        textColor = b.getColor(0, ColorResources.ColorLookup.resolveColor(context, R.color.smoke_bold));
        // Falls back to 20 pixels when the attribute is absent.
        textSize = a.getDimensionPixelSize(0, DEFAULT_TEXT_SIZE);

        a.recycle();
        b.recycle();
        c.recycle();

        init();
    }

    /**
     * Integer overload; the float overload below serves the fractional stroke widths.
     */
    private static float dipToPx(Context context, int dip) {
        return context.getResources().getDisplayMetrics().density * dip;
    }

    private void init() {
        empty.setColor(getResources().getColor(R.color.smoke_bright));
        white.setColor(ColorResources.ColorLookup.resolveColor(getContext(), R.color.glass_bright));
        textPaint.setColor(ColorResources.ColorLookup.resolveColor(getContext(), R.color.smoke_bold));
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Set after the smoke_bold color above, so the attribute color is the one the text uses.
        textPaint.setColor(textColor);
        setTypeface(Typeface.defaultFromStyle(textStyle));

        explorer.setColor(getResources().getColor(R.color.barrel));
        enthsiast.setColor(getResources().getColor(R.color.cork));
        expert.setColor(getResources().getColor(R.color.casetta));

        valuePaint[0] = enthsiast;
        valuePaint[1] = white;
        valuePaint[2] = expert;
        valuePaint[3] = white;
        valuePaint[4] = explorer;
        valuePaint[5] = white;
        calculateRect();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Above 100 only the laurel replaces the ring; the number is still drawn on top below.
        if (progress > 100) {
            // Just Draw a laurel: if progress > 100
            Drawable laurelDw = ColorResources.DrawableLookup.getDrawable(getContext(), R.drawable.laurel);
            laurelDw.setBounds((int) rectf.left, (int) rectf.top + LAUREL_ADJUSTMENT, (int) rectf.right, (int) rectf.bottom);
            laurelDw.draw(canvas);

        } else if (progress >= 0) {
            float accumulated = 0;
            float prevValue = 0;

            float calculatedProgress = getCalculatedProgress();
            // Colored arcs are skipped at 0, leaving only the empty circle.
            if ( calculatedProgress > 0 ) {
                // Draw the colored segments first
                for (int i = 0; i < valueDegree.length; i++) {
                    if ( i == 0 ) { // The first segment starts right at the offset
                        canvas.drawArc(pieRectf, 0 + OFFSET, valueDegree[i], false, valuePaint[i]);
                    } else {
                        prevValue = valueDegree[i - 1];
                        accumulated += prevValue;

                        if ( i % 2 == 0 ) {
                            // Trace: segment 0 spans 32 to 148, segment 2 starts at 116 + 4 + 32 =
                            // 152 and segment 4 at 240 + 32 = 272, each sweeping 116.
                            canvas.drawArc(pieRectf, (accumulated + OFFSET), valueDegree[i], false, valuePaint[i]);
                        }
                    }
                }
            }

            // Then Draw Empty
            canvas.drawArc(pieRectf, -90, calculatedProgress - 360, false, empty);

            accumulated = 0;
            prevValue = 0;

            // Finally draw the white separators
            for (int i = 0; i < valueDegree.length; i++) {
                if ( i == 0 ) { // Skip the first segment
                    continue;
                } else {
                    prevValue = valueDegree[i - 1];
                    accumulated += prevValue;

                    if (i % 2 != 0) {
                        // Gaps land at 148, 268 and 388 (the same as 28) on the seams between
                        // colored arcs, drawn last so they stay on top of the empty arc.
                        canvas.drawArc(pieRectf, (accumulated + OFFSET), valueDegree[i], false, valuePaint[i]);
                    }
                }
            }
        }

        float width = rectf.right - rectf.left;
        float height = rectf.bottom - rectf.top;

        // Draw text inside progress circle
        String text = new StringBuilder().append(progress).append("").toString();

        // A zero value is drawn in the same color as the empty ring.
        if ( progress == 0 ) {
            textPaint.setColor(getResources().getColor(R.color.smoke_bright));
        } else {
            textPaint.setColor(textColor);
        }

        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // Half the text height, halved with integer division before the float conversion; adding
        // it lowers the baseline so the digits sit about centered.
        float textHeight = textBounds.height() / 2;
        float textPositionX = (width / 2) + getPaddingLeft();
        // E.g. a 200-pixel-high rectangle and 30-pixel-high text give (200 + 15) / 2 = 107.5,
        // before padding and textOffset are added.
        float textPositionY = (height + textHeight) / 2 + getPaddingTop() + textOffset;

        canvas.drawText(text, textPositionX, textPositionY, textPaint);

        // Show animation only if the data is changed
        if ( showAnimation ) {
            textPaint.setColor(ColorResources.ColorLookup.resolveColor(getContext(), R.color.smoke_bold));
            // Each frame grows textPaint by 2 px while animationCount is at most 15 and shrinks it
            // by 2 after; the change stays in textPaint, which the main number also uses.
            textPaint.setTextSize(textPaint.getTextSize() + (animationCount > (FRAME_COUNT / 2) ? -2 : 2));
            String prevText = new StringBuilder().append(decrementedprogress).append("").toString();

            // Shows the value minus one until frame 15, then the new value, placed with
            // textVerticalOffset instead of textOffset.
            canvas.drawText(animationCount >= (FRAME_COUNT / 2) ? new StringBuilder().append(progress).append("").toString() : prevText, (width / 2) + getPaddingLeft(), (height + textHeight) / 2 + getPaddingTop() - textVerticalOffset, textPaint);

            // Schedules the next frame about 33 ms later (1000 / 30).
            this.postInvalidateDelayed(1000 / FRAMES_PER_SECOND);

            // The post-increment check sees 0 through 31, so the animation ends on its 32nd frame.
            if (animationCount++ > FRAME_COUNT) {
                showAnimation = false;
                animationCount = 0;
                // Redraws without animation; since incrementedProgress is progress + 1 here, the
                // flag is written false.
                this.setProgress(progress, false); // Don't want the animation to repeat

                if ( mWeakRef != null ) {
                    final ProgressListener listener = mWeakRef.get();
                    listener.onProgressFinished();
                }
            }
        }
    }

    @Override
    public void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
        getPaddingLeft();
        float xpad = (getPaddingLeft() + getPaddingRight());
        float ypad = (getPaddingTop() + getPaddingBottom());
        // ww and hh reduce to width minus right padding and height minus bottom padding, the far
        // edges of the content area.
        float ww = newWidth - xpad + getPaddingLeft();
        float hh = newHeight - ypad + getPaddingTop();
        rectf = new RectF(getPaddingLeft(), getPaddingTop(), ww, hh);

        calculateRect();
    }

    private static float dipToPx(Context context, float dip) {
        return context.getResources().getDisplayMetrics().density * dip;
    }

    private void setTypeface(Typeface tf) {
        textPaint.setTypeface(tf);
    }

    private void calculateRect() {
        pieRectf = new RectF(rectf.left + RECT_OFFSET, rectf.top + RECT_OFFSET, rectf.right - RECT_OFFSET, rectf.bottom - RECT_OFFSET);
    }

    /**
     * Maps the value to a filled sweep in degrees in linear pieces: up to 5 it is 23.2 × value (5
     * gives 116), 6 to 24 it is 122 + 6.1052 × (value − 5) (10 gives about 152.5), 25 to 100 it is
     * 244 + 1.5675 × (value − 26) (100 gives about 360), and above 100 a full 360.
     */
    private float getCalculatedProgress() {
        float calculatedProgress = 0;
        if (progress > 100) {
            calculatedProgress = 360;
        } else if (progress > 24) {
            calculatedProgress = 244 + (1.5675f * (progress - 26));
        } else if ( progress > 5 ) {
            calculatedProgress = 122 + (6.1052f * (progress - 5));
        } else { // <= 5
            calculatedProgress = 23.2f * progress;
        }
        return calculatedProgress;
    }

    public void setProgress(int newProgress, boolean showAnimation) {
        // The value is always stored and a redraw requested; showAnimation is left alone when
        // newProgress equals the incrementedProgress of the last animated call, e.g. after
        // setProgress(10, true) a call setProgress(11, false) keeps the flag.
        this.progress = newProgress;
        if (incrementedProgress != newProgress) {
            this.showAnimation = showAnimation;
        }

        if ( showAnimation ) {
            // Only animated calls update the neighbors used by the animation text.
            this.incrementedProgress = newProgress + 1;
            this.decrementedprogress = newProgress - 1;
        }

        invalidate();
    }
}
