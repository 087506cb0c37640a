/*
 * Builds in code a FrameLayout holding a full-size still image and a vertical ScrollView, then
 * adds one FrameLayout page per user adventure, each hosting a PritaroFragment. Page container ids
 * are saved in onSaveInstanceState and reused after recreation, so the fragments the
 * FragmentManager restores find their containers again; new fragments are added only on a first
 * start. After setup a DispatchRunnable is posted on the root, and ScrollAnimationListener starts
 * its emitter when an animation ends unless the activity is finishing.
 */
package com.soltator.wine_adventure.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.wine_adventure.fragments.PritaroFragment;
import com.soltator.wine_adventure.models.Pritaro;
import com.soltator.wine_adventure.models.PritaroType;

import java.util.ArrayList;

import app.callbacks2.DispatchRunnable;
import app.pritaro.AdventureRepository;

/**
 * Shows one pritaro page per user adventure and challenge over a capture of the screen behind it,
 * then scrolls to the top and lets badges fly.
 */
public class PritaroActivity extends AppCompatActivity {
    /** The capture of the screen that opened the pritaro, set by PritaroLauncher. */
    public static Bitmap backgroundBitmap;

    public FrameLayout rootView;
    public ScrollView scrollView;
    public LinearLayout contentView;
    /**
     * One id per page, in page order; the only state this class saves itself.
     */
    private int[] pageIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = new FrameLayout(this);
        ImageView background = new ImageView(this);
        background.setScaleType(ImageView.ScaleType.FIT_XY);
        background.setImageBitmap(backgroundBitmap);
        rootView.addView(background);
        scrollView = new ScrollView(this);
        contentView = new LinearLayout(this);
        contentView.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(contentView);
        rootView.addView(scrollView);
        setContentView(rootView);

        ArrayList<UserAdventure> userAdventures = (ArrayList<UserAdventure>) getIntent().getSerializableExtra("ARG_WINE_USER_ADVENTURE");
        ArrayList<Challenge> challenges = (ArrayList<Challenge>) getIntent().getSerializableExtra("ARG_CHALLENGE");
        ArrayList<PritaroType> types = (ArrayList<PritaroType>) getIntent().getSerializableExtra("pritaro types");
        if (userAdventures != null) {
            // Reused ids let restored fragments reattach; any page past the end of the saved array
            // gets a fresh id.
            int[] savedIds = savedInstanceState != null ? savedInstanceState.getIntArray("page ids") : null;
            pageIds = new int[userAdventures.size()];
            for (int i = 0; i < userAdventures.size(); i++) {
                FrameLayout page = new FrameLayout(this);
                pageIds[i] = savedIds != null && i < savedIds.length ? savedIds[i] : View.generateViewId();
                page.setId(pageIds[i]);
                contentView.addView(page);
                // After recreation the FragmentManager restores the fragments itself, so adding
                // them again would put a second fragment in each page.
                if (savedInstanceState != null) {
                    continue;
                }
                // Missing or short type lists fall back to Type_5: with three adventures and two
                // types, page 2 uses Type_5.
                PritaroType type = types != null && i < types.size() ? types.get(i) : PritaroType.Type_5;
                UserAdventure userAdventure = userAdventures.get(i);
                // The adventure is not serialized with the user adventure; it is looked up again.
                if (userAdventure.adventure == null) {
                    userAdventure.adventure = AdventureRepository.getInstance().getAdventure(userAdventure.getAdventure_id());
                }
                // challenges is read by the same index, so it must be non-null and at least as
                // long as userAdventures.
                Pritaro pritaro = new Pritaro(userAdventure, challenges.get(i), type);
                getSupportFragmentManager().beginTransaction()
                        .add(page.getId(), PritaroFragment.newInstance(pritaro, i, userAdventures.size())).commitNow();
            }
        }
        // Posted so it runs once onCreate has returned and the pages exist.
        rootView.post(new DispatchRunnable(this, rootView, 23));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (pageIds != null) {
            outState.putIntArray("page ids", pageIds);
        }
    }

    /** Lets the badges fly once the scroll to the top has ended. */
    public static final class ScrollAnimationListener extends AnimatorListenerAdapter {
        public final PritaroActivity activity;
        public final v5.c_2 emitter;

        public ScrollAnimationListener(PritaroActivity activity, v5.c_2 emitter) {
            this.activity = activity;
            this.emitter = emitter;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (!activity.isFinishing()) {
                emitter.start();
            }
        }
    }
}
