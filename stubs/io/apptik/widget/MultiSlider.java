// Stand-in for io.apptik.widget.MultiSlider: a two-thumb range slider with only the members the app calls (1.3 is not served; the served 1.2 lacks the grab-and-release listener b_2 that the taste sliders implement).
package io.apptik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MultiSlider extends View {

    /** Told when a thumb's value changes. */
    public interface OnThumbValueChangeListener {
        void onValueChanged(MultiSlider multiSlider, Thumb thumb, int thumbIndex, int value);
    }

    /** Told when a thumb is grabbed (a) and let go (b) (implemented by the taste sliders). */
    public interface b_2 {
        void a();

        void b(MultiSlider multiSlider, c_2 thumb, int thumbIndex);
    }

    /** A thumb: c is its value, d sets it within the slider's range. */
    public static class c_2 {
        public MultiSlider slider;
        public int c;

        public void d(int value) {
            slider.setThumbValue(this, value, true);
        }
    }

    public static final class Thumb extends c_2 {
    }

    public final Thumb[] thumbs = {new Thumb(), new Thumb()};
    public int min;
    public int max = 100;
    public OnThumbValueChangeListener listener;
    public Thumb dragged;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MultiSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (Thumb thumb : thumbs) {
            thumb.slider = this;
        }
        thumbs[1].c = max;
    }

    public Thumb getThumb(int index) {
        return thumbs[index];
    }

    public void setOnThumbValueChangeListener(OnThumbValueChangeListener listener) {
        this.listener = listener;
    }

    /** Sets the lowest value; with moveThumbs, thumbs below it move up to it (telling the listener if notify). */
    public void setMin(int min, boolean moveThumbs, boolean notify) {
        this.min = min;
        for (Thumb thumb : thumbs) {
            if (moveThumbs && thumb.c < min) {
                setThumbValue(thumb, min, notify);
            }
        }
        invalidate();
    }

    /** Sets the highest value; with moveThumbs, thumbs above it move down to it (telling the listener if notify). */
    public void setMax(int max, boolean moveThumbs, boolean notify) {
        this.max = max;
        for (Thumb thumb : thumbs) {
            if (moveThumbs && thumb.c > max) {
                setThumbValue(thumb, max, notify);
            }
        }
        invalidate();
    }

    public void setThumbValue(c_2 thumb, int value, boolean notify) {
        int index = thumb == thumbs[0] ? 0 : 1;
        // The first thumb stays at or below the second, and both inside the range.
        int low = index == 0 ? min : thumbs[0].c;
        int high = index == 0 ? thumbs[1].c : max;
        int clamped = Math.max(low, Math.min(high, value));
        if (clamped == thumb.c) {
            return;
        }
        thumb.c = clamped;
        invalidate();
        if (notify && listener != null) {
            listener.onValueChanged(this, (Thumb) thumb, index, clamped);
        }
    }

    public int valueAt(float x) {
        int width = Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
        return min + Math.round((x - getPaddingLeft()) * (max - min) / width);
    }

    public float xOf(int value) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        return getPaddingLeft() + (max == min ? 0 : (float) (value - min) * width / (max - min));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int value = valueAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = Math.abs(value - thumbs[0].c) <= Math.abs(value - thumbs[1].c) ? thumbs[0] : thumbs[1];
                setThumbValue(dragged, value, true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    setThumbValue(dragged, value, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragged = null;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float radius = getHeight() / 4f;
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(radius / 2);
        canvas.drawLine(getPaddingLeft(), y, getWidth() - getPaddingRight(), y, paint);
        paint.setColor(Color.rgb(170, 20, 60));
        canvas.drawLine(xOf(thumbs[0].c), y, xOf(thumbs[1].c), y, paint);
        for (Thumb thumb : thumbs) {
            canvas.drawCircle(xOf(thumb.c), y, radius, paint);
        }
    }
}
