/*
 * Runs a tap game drawn on a texture view: four bubbles rise from below the bottom edge in evenly
 * spaced columns and speed up as the round goes on, while a spinning bottle flies diagonally up
 * across the view. onActionDown scores and respawns the first bubble under the finger, or ends the
 * round when the bottle is hit; a bubble climbing past the top also ends it. onRenderThreadDraw
 * shares the bubble, score and game-over state with the touch handling, and hands the end of a
 * round to the UI thread, which reports the score through GameStatusCallback.
 * onSurfaceTextureAvailable creates the bubbles and column width, restartGame resets timers and
 * flags for a new round, and a self-reposting task cycles the colour schemes.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import compat.ColorResources;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Random;

public class BubblesGameTextureView extends BaseTextureView {

    private static final String TAG = BubblesGameTextureView.class.getSimpleName();
    /**
     * Bubble radii fall in [MIN_RADIUS, MAX_RADIUS); MAX_RADIUS also scales the sideways wobble
     * and the bubble speed.
     */
    private static final int MIN_RADIUS = 30;
    private static final float MAX_RADIUS = 210f;
    /**
     * Bubbles start this far below the bottom edge and end the round once this far above the top.
     */
    private static final int OFFSET = 210;
    /**
     * One value is picked per respawn; times 255 they give alphas 102, 127 and 153.
     */
    private static final float[] ALPHAS = new float[]{0.4f, 0.5f, 0.6f};
    /**
     * Dividing by this makes bubble speed factors larger, and so the bubbles slower; for the
     * bottle it bounds the random speed spread to 15%.
     */
    private static final float SPEED = 0.15f;


    private final Paint scorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gameOverScorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float scorePosX, scorePosY;
    /**
     * Cleared together by restartGame; gameOverPosted limits the UI-thread notification to one per
     * round.
     */
    private boolean gameOver;
    private boolean gameOverPosted;

    private final List<Bubble> bubbles = new ArrayList<>(4);
    private final List<Bottle> bottles = new ArrayList<>(2);
    private final Random random = new Random();

    private int score;
    private int margin;
    private int columnWidth;

    private GameStatusCallback callback;

    private Scheme scheme = Scheme.RUBY;

    private long startTime;

    private SoundPool soundPool;
    /**
     * corkPop and glassBreaking are SoundPool sample IDs, loaded again whenever the pool is
     * rebuilt; currentColor is the index of the active Scheme.
     */
    public int corkPop, glassBreaking, currentColor;

    public enum Scheme {
        RUBY(0), CASH(1), GOLDEN(2), GOLDEN_LIGHT(3), BARREL(4), CASETTA(5),
        GRAPEVINE(6);

        private final int index;

        Scheme(int i) {
            this.index = i;
        }

        /**
         * Linear scan; returns null for an index outside 0 to 6, so cycleColor wraps its index
         * before calling.
         */
        public static Scheme getScheme(int i) {
            for (Scheme scheme : EnumSet.allOf(Scheme.class)) {
                if (scheme.index == i) return scheme;
            }
            return null;
        }
    }

    /**
     * Return background color according to color scheme.
     */
    private int getSchemeBackgroundColor(Scheme scheme) {
        // Returns a colour resource ID; setBackgroundColor resolves it to a colour.
        switch (scheme) {
            case CASH:
                return R.color.cash_bold_247;
            case GOLDEN:
                return R.color.golden_bold_247;
            case GOLDEN_LIGHT:
                return R.color.golden_bright_247;
            case BARREL:
                return R.color.barrel_bold_247;
            case CASETTA:
                return R.color.casetta_bold_247;
            case GRAPEVINE:
                return R.color.grapevine_bold_247;
            default:
                return R.color.ruby_bold_247;
        }
    }

    /**
     * Return color according to color scheme.
     */
    private int getSchemeColor(Scheme scheme) {
        // GOLDEN and GOLDEN_LIGHT share this bubble colour but have different backgrounds.
        switch (scheme) {
            case CASH:
                return R.color.cash_light;
            case GOLDEN:
            case GOLDEN_LIGHT:
                return R.color.golden_light;
            case BARREL:
                return R.color.barrel_light;
            case CASETTA:
                return R.color.casetta_light;
            case GRAPEVINE:
                return R.color.grapevine_light;
            default:
                return R.color.ruby_light;
        }

    }


    public BubblesGameTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public BubblesGameTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }


    private void init(AttributeSet attrs, int defStyle) {
        margin = Util.dpToPx(getContext(), 20);

        setBackgroundColor();

        setFrameRate(60);
        AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();

        // Two streams let a cork pop and a glass break play at the same time.
        soundPool = new SoundPool.Builder().setMaxStreams(2).setAudioAttributes(audioAttributes).build();
        corkPop = soundPool.load(getContext(), R.raw.cork_pop, 1);
        glassBreaking = soundPool.load(getContext(), R.raw.glass_breaking, 1);

        scorePaint.setColor(Color.WHITE);
        scorePaint.setTextSize(getResources().getDimension(R.dimen.score_text_size));
        gameOverScorePaint.setColor(Color.WHITE);
        gameOverScorePaint.setTextSize(getResources().getDimension(R.dimen.game_over_score_text_size));
        // Initial score height, replaced by the view centre once onSizeChanged runs.
        scorePosY = getResources().getDimension(R.dimen.score_text_size) * 2;

        bottles.add(new Bottle(R.drawable.bottle_generic_1));
        bottles.add(new Bottle(R.drawable.bottle_generic_2));
    }

    private void setBackgroundColor() {
        setBackgroundColor(ColorResources.ColorResolver.resolve(getContext(), getSchemeBackgroundColor(this.scheme)));
    }

    /**
     * Wraps from the last index (6) back to 0; since currentColor starts at 0, the first call
     * selects CASH. Each call posts one more call.
     */
    public void cycleColor() {
        currentColor++;
        if (currentColor >= Scheme.values().length) {
            currentColor = 0;
        }
        setScheme(Scheme.getScheme(currentColor));

        // Rotate color every 10 seconds
        postDelayed(new Runnable() {
            @Override
            public void run() {
                cycleColor();
            }
        }, 10000);

    }

    @Override
    public void onActionDown(MotionEvent event) {
        // Only the first bubble whose centre lies closer than its radius scores, e.g. a tap 40 px
        // from a radius-50 bubble; it respawns at the baseline and the bottle is not tested.
        for (Bubble bubble : bubbles) {
            if (Math.hypot(bubble.cx - event.getX(), bubble.cy - event.getY()) < bubble.radius) {
                score++;
                bubble.init();
                soundPool.play(corkPop, 1, 1, 1, 0, 1f);
                return;
            }
        }

        // Reached only when no bubble was hit; the next frame sees gameOver and reports the end of
        // the round.
        if (bottles.get(0).isHit(event)) {
            soundPool.play(glassBreaking, 1, 1, 1, 0, 1f);
            gameOver = true;
        }


    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // A view attached again gets a new pool in place of the one released at detach.
        if (soundPool == null) {
            soundPool = new SoundPool.Builder().setMaxStreams(2).setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()).build();
            corkPop = soundPool.load(getContext(), R.raw.cork_pop, 1);
            glassBreaking = soundPool.load(getContext(), R.raw.glass_breaking, 1);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Nulling the pool lets onAttachedToWindow build a new one.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        setFrameRate(visibility == VISIBLE ? 60 : 1);
    }


    /**
     * Each frame repaints the background, then either reports the end of the round or moves and
     * draws every bubble, the bottle and the score.
     */
    @Override
    public synchronized void onRenderThreadDraw(Canvas canvas) {
        canvas.drawColor(backgroundColor);

        if (gameOver) {
            // The render thread does not call the listener directly; it posts to the UI thread,
            // once a game. addGameStatusListener must have been called before a game can end.
            if (!gameOverPosted) {
                gameOverPosted = true;
                // The flag is set before posting, so frames drawn before the UI thread runs the
                // task do not queue a second one.
                post(() -> invokeGameOver(this));
            }
        } else {
            int verticalPos = getHeight() + OFFSET;

            // Global speed-up: 1 at startTime, 2 after 10 s, 3 after 20 s.
            float speedFactor = 1 + (float) (System.currentTimeMillis() - startTime) / (10 * 1000f);
            for (Bubble bubble : bubbles) {
                // Rise is milliseconds since spawn divided by the bubble's speedFactor, times the
                // global factor; e.g. 1167 ms over 11.67 is 100 px, or 300 px after 20 s.
                bubble.cy = verticalPos - (int) (((System.currentTimeMillis() - bubble.startTime) / bubble.speedFactor) * speedFactor);
                // Sideways wobble, scaled by the bubble's size
                bubble.cx = bubble.column * columnWidth + margin + (float) (100 * Math.sin(bubble.cy / 100) * bubble.radius / MAX_RADIUS);
                canvas.drawCircle(bubble.cx, bubble.cy, bubble.radius, bubble.paint);

                // The other bubbles are still moved and drawn during this frame.
                if (bubble.cy < -OFFSET) {
                    gameOver = true;
                }
            }

            // The first bottle, the one that onActionDown hit-tests, flies across the view.
            Bottle bottle = bottles.get(0);
            // Rotation advances once per frame, so the spin rate follows the frame rate.
            bottle.calculatePosition();
            bottle.draw(canvas);

            canvas.drawText(String.valueOf(score), scorePosX, scorePosY, scorePaint);
        }
    }

    public static void invokeGameOver(BubblesGameTextureView view) {
        view.notifyGameOver();
    }


    private void notifyGameOver() {
        // The score is read when the posted task runs.
        callback.onGameOver(score);
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The paint keeps its default left alignment, so the score text starts at the horizontal
        // centre.
        scorePosY = h / 2f;
        scorePosX = w / 2f;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Clearing first keeps the list at four bubbles when the surface becomes available again.
        bubbles.clear();

        cycleColor();

        // Integer division, e.g. (1080 − 2·60) / 4 = 240 px.
        columnWidth = (width - 2 * margin) / 4;

        startTime = System.currentTimeMillis();
        for (int i = 0; i < 4; i++) {
            Bubble bubble = new Bubble(i);
            bubble.startTime = System.currentTimeMillis();
            bubbles.add(bubble);
        }

        super.onSurfaceTextureAvailable(surface, width, height);
    }

    /**
     * Bubbles keep their size, colour and column and rise again from the baseline; the speed-up
     * starts again at 1.
     */
    public void restartGame() {
        score = 0;
        startTime = System.currentTimeMillis();
        gameOver = false;
        gameOverPosted = false;
        for (Bubble bubble : bubbles) {
            bubble.startTime = System.currentTimeMillis();
        }
    }

    /**
     * Only the background changes at once; a bubble takes the new colour the next time Bubble.init
     * runs.
     */
    public void setScheme(Scheme scheme) {
        this.scheme = scheme;
        setBackgroundColor();
    }

    public void addGameStatusListener(GameStatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {

        return super.onSurfaceTextureDestroyed(surface);
    }

    public class Bubble {
        public final Paint paint;
        public float cx, cy;
        public long startTime;
        public int column;
        /**
         * Milliseconds per pixel of rise before the global speed-up.
         */
        public float speedFactor;
        public int radius;

        public Bubble(int column) {
            this.paint = new Paint();
            startTime = System.currentTimeMillis();
            this.column = column;
            init();
        }

        /**
         * Runs on construction and on every pop; restarting startTime puts the bubble back at the
         * baseline.
         */
        public void init() {
            int color = getSchemeColor(scheme);
            paint.setColor(ColorResources.ColorResolver.resolve(getContext(), color));
            paint.setAlpha((int) (255 * ALPHAS[random.nextInt(3)]));

            // E.g. radius 105 and a draw of 0.5 give (1.5·0.5 + 1) / 0.15 ≈ 11.67; the results run
            // from about 6.67 up to under 20.
            speedFactor = ((1 + (float) radius / MAX_RADIUS) * random.nextFloat() + 1) / SPEED;
            // A draw of 0.5 gives 30 + 90 = 120.
            radius = MIN_RADIUS + (int) (random.nextFloat() * (MAX_RADIUS - MIN_RADIUS));
            startTime = System.currentTimeMillis();
        }

    }

    public class Bottle {
        public Bitmap b;
        public PointF bCenter;
        public final Paint paint;
        public long startTime;
        public float rotation, rotationVelocity, scale, x, y;
        private final Matrix matrix = new Matrix();
        public float speedFactor;
        public float radius;

        public Bottle(int resId) {
            this.paint = new Paint();
            startTime = System.currentTimeMillis();

            b = BitmapFactory.decodeResource(getResources(), resId);
            bCenter = new PointF(b.getWidth() / 2f, b.getHeight() / 2f);
            radius = bCenter.x;

            init();

        }

        /**
         * The bottle starts one bitmap height below the bottom and half a view width left of the
         * left edge, and moves one pixel right for every two up; e.g. after 1000 ms with
         * speedFactor 1 it is 1000 px up and 500 px right.
         */
        public void calculatePosition() {
            int verticalPos = getHeight() + b.getHeight();
            long timeToNextPrimalRenderer = System.currentTimeMillis() - startTime;
            y = verticalPos - (int) (timeToNextPrimalRenderer / speedFactor);
            x = -getWidth() / 2f + (int) (timeToNextPrimalRenderer / speedFactor / 2);
            rotation = rotation + rotationVelocity;


            // Rotating about the centre before translating puts the unrotated bitmap's top-left at
            // (x, y).
            matrix.setRotate(rotation, bCenter.x, bCenter.y);
            matrix.postTranslate(x, y);
        }

        public void init() {
            // Between 1 and 1.15, so the bottle rises 0.87 to 1 px per millisecond.
            speedFactor = 1 + random.nextFloat() * SPEED;
            startTime = System.currentTimeMillis();
            rotation = 0;
            // Degrees added per frame, between 2.5 and 3.5.
            rotationVelocity = 2.5f + random.nextFloat();
            scale = 0.5f + random.nextFloat();
        }


        public boolean isHit(MotionEvent event) {
            // Distance from (x, y), the translated top-left, compared with the bitmap width.
            double pos = Math.hypot(x - event.getX(), y - event.getY());
            if (pos < b.getWidth()) {
                return true;
            }
            return false;
        }

        public void draw(Canvas canvas) {
            canvas.drawBitmap(b, matrix, null);
        }
    }

    /**
     * Called on the UI thread with the score, once per round.
     */
    public interface GameStatusCallback {
        void onGameOver(int score);
    }
}
