/*
 * Resolves a club id from a deep link path or from an intent extra, starts a background lookup for
 * that id, and observes its result. A missing or unparsable id sends the user to the main activity
 * instead.
 */
package com.soltator.checkout.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.soltator.activities.BaseActivity;


import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.misc.ReviewViewModelProvider;

import app.checkout.providers.IxdaTixLookupFetch;
import app.checkout.providers.IxdaTixIntermediateViewModel;


import checkout.binding.ActivityDeliveryIntermediateBinding;

public class IxdaTixIntermediateActivity extends BaseActivity {
    public long ixdaTixId;
    public IxdaTixIntermediateViewModel viewModel;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(ActivityDeliveryIntermediateBinding.inflate(getLayoutInflater()).constraintRoot);
        Uri data = getIntent().getData();
        if (data != null) {
            // Deep link path: /wine_club/{id}/signup/prices
            Matcher matcher = Pattern.compile("\\/wine_club\\/(.*)\\/signup\\/prices").matcher(data.getPath());
            if (!matcher.matches()) {
                openMainActivity();
                return;
            } else {
                try {
                    // The parsed id is written back as an extra, so the deep link path and a
                    // direct launch share the extra check below. A group like "abc" throws
                    // NumberFormatException, which is caught here.
                    getIntent().putExtra("wine_club_id", Long.parseLong(matcher.group(1)));
                } catch (Exception unused) {
                    openMainActivity();
                    return;
                }
            }
        }
        if (getIntent() == null || !getIntent().hasExtra("wine_club_id")) {
            openMainActivity();
            return;
        }
        if (getIntent().hasExtra("wine_club_id")) {
            this.ixdaTixId = getIntent().getLongExtra("wine_club_id", 0);
        }
        ReviewViewModelProvider.getInstance();
        this.viewModel = new ViewModelProvider(this).get(IxdaTixIntermediateViewModel.class);
        // The lookup runs on a background thread; its result arrives through clubResult, observed
        // with this activity's lifecycle.
        java.util.concurrent.ExecutorService executor = java.util.concurrent.Executors.newSingleThreadExecutor();
        executor.execute(new IxdaTixLookupFetch(this.viewModel, this.ixdaTixId)::run);
        // shutdown lets the queued lookup finish but accepts no further tasks, so the thread ends
        // once the lookup returns.
        executor.shutdown();
        this.viewModel.clubResult.observe(this, new com.stripe.android.d_2(this, 13));
    }

    /**
     * Opens the main activity by class name with show_tab set to 4, then finishes so this screen
     * leaves the back stack.
     */
    public final void openMainActivity() {
        Intent intent = new Intent();
        intent.setClassName(this, "com.soltator.activities.MainActivity");
        intent.putExtra("show_tab", 4);
        startActivity(intent);
        supportFinishAfterTransition();
    }
}
