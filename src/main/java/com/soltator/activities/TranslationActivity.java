/*
 * Shows a translation as a popover anchored at a point given in the intent. The layout is set and
 * its two text views are found. The popover's placement is then handed to PopoverPositionTask,
 * posted 200 ms later on the scroll view. Taps on the root and on the cross get their own
 * listeners, and a background thread starts as the screen opens.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.ui.DealsHolder;
import app.ui.PopoverPositionTask;
import com.soltator.retrofit.SoltatorTranslateRestInterface;
import com.soltator.retrofit.SoltatorTranslateTokenRestInterface;

import soltator.web.app.R;

/**
 * The translation popover of a review or description; its injection is DealsHolder.
 */
public class TranslationActivity extends DealsHolder {
    public static final int DEFAULT_INDEX;
    public TextView translatedTextView;
    public TextView translatedFromView;

    public SoltatorTranslateTokenRestInterface translationTokenInterface;
    public SoltatorTranslateRestInterface translationInterface;

    static {
        // DEFAULT_INDEX is final, so it is assigned exactly once, here.
        DEFAULT_INDEX = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.translation_activity);
        translatedTextView = findViewById(R.id.translated_text);
        translatedFromView = findViewById(R.id.translated_from);
        // The display metrics are filled here and then passed to PopoverPositionTask along with
        // the anchor values.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Each anchor extra falls back to 0 when the opener leaves it out.
        int initialPosition = this.getIntent().getIntExtra("BUNDLE_KEY_ANCHOR_LEFT", 0);
        int initialPositionRight = this.getIntent().getIntExtra("BUNDLE_KEY_ANCHOR_TOP", 0);
        int arrowHeight = this.getIntent().getIntExtra("BUNDLE_KEY_ANCHOR_HEIGHT", 0);
        ImageView anchorImage = this.findViewById(R.id.anchor);
        ScrollView scrollView = this.findViewById(R.id.scroll_view);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The delayed post runs the positioning on the main thread after onCreate has returned,
        // rather than inside it.
        scrollView.postDelayed(new PopoverPositionTask(this, initialPositionRight, displayMetrics, anchorImage, scrollView, params, initialPosition, arrowHeight), 200L);
        this.findViewById(R.id.root).setOnClickListener(new com.stripe.android.stripe3ds2.views.b_2(this, 7));
        this.findViewById(R.id.cross).setOnClickListener(new com.stripe.android.paymentsheet.g_2(this, 12));
        (new Thread(new androidx.appcompat.widget.n0_2(this, 11))).start();
    }
}
