/*
 * Draws a vertical gauge in three layers: a light gray background, a fill in the golden color
 * rising from the bottom, and the wineranking drawable stretched over the whole view. The acidity
 * level sets the height of the fill. setAcidityLevel stores the level and invalidates, and each
 * onDraw rebuilds both rectangles from the current size.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

public class AcidityIndicator extends BaseView {

    private static final int MAX_ACIDITY_LEVEL = 3;

    private Paint paintBackground;
	private Paint paintRank;
    private Drawable drawableRankBarOverlay;

	private RectF rectF = new RectF();
    private int acidityLevel;

	public AcidityIndicator(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
        init();
	}

	public AcidityIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        init();
	}

	public AcidityIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
        init();
	}

	public AcidityIndicator(Context context) {
		super(context);
        init();
	}

    /**
     * The drawable is loaded before the paints because getDesiredWidth and getDesiredHeight fall
     * back to its intrinsic size.
     */
    private void init() {
        initDrawable();
        initPaint();
    }

    private void initPaint() {
        paintBackground = new Paint();
        paintBackground.setAntiAlias(true);
        paintBackground.setStyle(Paint.Style.FILL);
        paintBackground.setColor(Color.LTGRAY);

        paintRank = new Paint();
        paintRank.setAntiAlias(true);
        paintRank.setStyle(Paint.Style.FILL);
        paintRank.setColor(ContextCompat.getColor(getContext(), R.color.golden));

    }

    /**
     * Level 1 maps to 17.82 and level 2 to 50. Every other value, including 0 and negative levels,
     * maps to 82.17 percent of the height.
     */
    private float getAcidityPercent() {
        if (acidityLevel == 1) {
            return 17.82f;
        } else if (acidityLevel == 2) {
            return 50.0f;
        } else {
            return 82.17f;
        }
    }

    private void initDrawable() {
        drawableRankBarOverlay = AppCompatResources.getDrawable(getContext(), R.drawable.wineranking);
    }

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

        // The background uses the desired size. That is the laid-out size once width and height
        // are nonzero, and the drawable's intrinsic size before that.
        rectF.set(0, 0, getDesiredWidth(), getDesiredHeight());
		canvas.drawRect(rectF, paintBackground);

        // The top edge is the height minus the percent share of it. For example, with a 200 px
        // tall view at level 2, top = 200 - 0.5 * 200 = 100, so the lower half is filled.
        rectF.set(0, getHeight() - (getAcidityPercent() / 100f) * getHeight(), getWidth(),
                getHeight());
		canvas.drawRect(rectF, paintRank);

        // The overlay is drawn last so it covers both rectangles.
        drawableRankBarOverlay.setBounds(0, 0, getWidth(), getHeight());
        drawableRankBarOverlay.draw(canvas);
	}

    public void setAcidityLevel(int acidityLevel) {
        this.acidityLevel = acidityLevel;
        invalidate();
    }

    @Override
    public int getDesiredHeight() {
        return getHeight() != 0 ? getHeight() : drawableRankBarOverlay.getIntrinsicHeight();
    }

    @Override
    public int getDesiredWidth() {
        return getWidth() != 0 ? getWidth() : drawableRankBarOverlay.getIntrinsicWidth();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onViewMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
