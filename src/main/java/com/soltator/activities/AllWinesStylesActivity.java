package com.soltator.activities;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.soltator.CoreApplication;

import app.http.AccountSession;
import app.ui.WineStylesCallback;
import app.ui.adapters.WineStyleAdapter;
import soltator.web.app.R;

/**
 * The wine styles recommended to a user ("userId" extra, else the current user): a progress view
 * (child 0), an empty view (child 1), then the styles (child 2).
 */
public class AllWinesStylesActivity extends BaseFragmentActivity {
    public ViewFlipper viewFlipper;
    public ListView styleList;
    public WineStyleAdapter stylesAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_wine_styles);
        viewFlipper = findViewById(R.id.view_flipper);
        styleList = findViewById(R.id.style_list);
        long userId = getIntent().getLongExtra("userId", CoreApplication.getCurrentUserId());
        AccountSession.getInstance().getRestInterface().getUsersWineStylesRecommendation(userId).enqueue(new WineStylesCallback(this));
    }

    /** Shows the styles that stylesAdapter holds. */
    public void showStyles() {
        styleList.setAdapter(stylesAdapter);
        viewFlipper.setDisplayedChild(2);
    }
}
