package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.ViewConfiguration;

/**
 * A texture view drawn by its own render thread: while the surface is there, each frame (60 a second
 * unless set otherwise) is drawn by {@link #onRenderThreadDraw}. Touches come in as down, moving and click; a
 * drag that goes further up or down than the vertical threshold is left to the parent, so that
 * lists still scroll over the view.
 */
public abstract class BaseTextureView extends TextureView implements TextureView.SurfaceTextureListener {


    /** The colour each frame starts from; a texture view has no background of its own. */
    public int backgroundColor = Color.WHITE;
    private RenderThread renderThread;
    private volatile long frameMillis = 16L;
    private int verticalThreshold;
    private int desiredWidth;
    private int desiredHeight;
    private float downX;
    private float downY;
    private boolean moved;

    public BaseTextureView(Context context) {
        this(context, null);
    }

    public BaseTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        verticalThreshold = ViewConfiguration.get(context).getScaledTouchSlop();
        setSurfaceTextureListener(this);
    }

    /** Draws one frame; runs on the render thread. */
    public abstract void onRenderThreadDraw(Canvas canvas);

    public void onActionDown(MotionEvent event) {
    }

    public void onActionMoving(MotionEvent event) {
    }

    public void onActionClick(MotionEvent event) {
    }

    @Override
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    /** How many frames a second the render thread draws. */
    public void setFrameRate(int framesPerSecond) {
        this.frameMillis = 1000L / Math.max(1, framesPerSecond);
    }

    public void setVerticalThreshold(int verticalThreshold) {
        this.verticalThreshold = verticalThreshold;
    }

    /** The size the view asks for when its parent leaves it free. */
    public void setDesiredSize(int width, int height) {
        this.desiredWidth = width;
        this.desiredHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (desiredWidth > 0 && desiredHeight > 0) {
            setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                onActionDown(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > verticalThreshold) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
                if (Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    moved = true;
                }
                onActionMoving(event);
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    onActionClick(event);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        stopRendering();
        renderThread = new RenderThread();
        renderThread.start();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        stopRendering();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRendering();
        super.onDetachedFromWindow();
    }

    private void stopRendering() {
        if (renderThread != null) {
            renderThread.running = false;
            renderThread.interrupt();
            renderThread = null;
        }
    }

    /** Draws frames until stopped or the surface goes. */
    final class RenderThread extends Thread {
        volatile boolean running = true;

        RenderThread() {
            super("BaseTextureView render");
        }

        @Override
        public void run() {
            while (running) {
                long start = System.currentTimeMillis();
                Canvas canvas = isAvailable() ? lockCanvas() : null;
                if (canvas != null) {
                    try {
                        canvas.drawColor(backgroundColor, PorterDuff.Mode.SRC);
                        onRenderThreadDraw(canvas);
                    } finally {
                        unlockCanvasAndPost(canvas);
                    }
                }
                try {
                    Thread.sleep(Math.max(1L, frameMillis - (System.currentTimeMillis() - start)));
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
