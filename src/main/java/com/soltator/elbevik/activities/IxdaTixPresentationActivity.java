/*
 * Shows the IxdaTix signup presentation: a section list built from the IxdaTix in the intent, plus
 * a next button and a toolbar. onCreate binds the three views by ID and throws if any is missing.
 * It then hands the list's layout manager to both the click dispatcher and the scroll listener,
 * and observes a status view model. hasRoomBelow measures whether a section has enough space under
 * it, and trackPageView logs a signup show event named after that section's header.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import databinding.SearchCategoryBinding;

import app.analytics.event.Analytics;
import app.browse.NonScrollingLayoutManager;
import app.browse.IxdaTixScrollListener;
import app.checkout2.ClickDispatcher;
import app.misc.ReviewViewModelProvider;
import app.adapters.IxdaTixSectionAdapter;
import listeners.AdapterActionListener;

import com.facebook.internal.k_2;
import com.soltator.activities.BaseActivity;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.elbevik.R;
import com.soltator.views.KenBurnsButton;
import com.soltator.views.ViewUtils;

import ixdatix.viewmodel.IxdaTixStatusViewModel;

import compat.ColorResources;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

import decorations.DividerDecoration;

import viewutils.ViewFinder;

public class IxdaTixPresentationActivity extends BaseActivity {

    public static final int DEFAULT_OPTION = 0;
    public SearchCategoryBinding binding;
    public IxdaTixSectionAdapter adapter;
    public long clubId;
    public IxdaTix ixdaTix;
    public final ArrayList selectedItems = new ArrayList<>();


    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Plays a slide-down animation for the exit after the default back handling has run.
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_wine_club_presentation, null, false);
        // The id is updated before each lookup so the exception at the end names whichever view
        // was missing; e.g. if the RecyclerView is absent, id is still R.id.presentation when
        // control reaches the throw.
        int id = R.id.next;
        KenBurnsButton nextButton = (KenBurnsButton) ViewFinder.findChildViewById(view, id);
        if (nextButton != null) {
            id = R.id.presentation;
            RecyclerView presentation = (RecyclerView) ViewFinder.findChildViewById(view, id);
            if (presentation != null) {
                id = R.id.toolbar;
                Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(view, id);
                if (toolbar != null) {
                    binding = new SearchCategoryBinding((ConstraintLayout) view, nextButton, presentation, toolbar, 0);
                    setContentView(binding.getRoot());

                    // Without the club id extra, the screen closes without setting up the toolbar
                    // or the list.
                    if (getIntent() != null && getIntent().hasExtra("wine_club_id")) {
                        Toolbar supportToolbar = findViewById(R.id.toolbar);
                        setSupportActionBar(supportToolbar);
                        ActionBar ab = getSupportActionBar();
                        if (ab != null) {
                            ab.setDisplayHomeAsUpEnabled(true);
                            ViewUtils.setActionBarTypeface(this);
                            ab.setDisplayShowTitleEnabled(false);
                        }
                        // hasExtra was checked above, so the 0 default applies only if the extra
                        // is not stored as a long.
                        clubId = getIntent().getLongExtra("wine_club_id", 0);
                        ixdaTix = (IxdaTix) getIntent().getExtras().getSerializable("wine_club");
                        // The list's own layout manager is shared by the click dispatcher and the
                        // scroll listener, so both act on the same list position.
                        LinearLayoutManager layoutManager = (LinearLayoutManager) ((RecyclerView) binding.list)
                                .getLayoutManager();
                        NonScrollingLayoutManager tmpLayoutManager = new NonScrollingLayoutManager(this);
                        ((KenBurnsButton) binding.button).setOnClickListener(
                                new ClickDispatcher(this, layoutManager, tmpLayoutManager, 2));
                        ((RecyclerView) binding.list).addOnScrollListener(new IxdaTixScrollListener(this, layoutManager));
                        adapter = new IxdaTixSectionAdapter(ixdaTix, new k_2(this, 28),
                                new AdapterActionListener(this, 11));
                        ((RecyclerView) binding.list).setAdapter(adapter);
                        DividerDecoration decorator = new DividerDecoration(this);
                        decorator.setDrawable(
                                ColorResources.Drawables.getDrawable(this, R.drawable.smoke_bright_backdrop_divider));
                        ((RecyclerView) binding.list).addItemDecoration(decorator);
                        // Throws NullPointerException before the status observer is attached if
                        // the provider has no instance.
                        Objects.requireNonNull(ReviewViewModelProvider.getInstance());
                        // Observing with this activity as the lifecycle owner means LiveData stops
                        // delivering updates once the activity is destroyed.
                        new ViewModelProvider(this).get(IxdaTixStatusViewModel.class).status
                                .observe(this, new com.stripe.android.c_2(this, 21));
                        return;
                    }
                    supportFinishAfterTransition();
                    return;
                }
            }
        }
        // getResourceName returns the full "package:type/entry" form of the missing view's ID.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true when at least 150dp of list height lies below the top of the item at position;
     * returns false when that item has no bound view holder, e.g. when it is not laid out.
     * Example: list 1000px tall, item top at 700px, density 2 means 300px are needed, and 300 >=
     * 300 gives true.
     */
    public final boolean hasRoomBelow(int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) binding.list).findViewHolderForAdapterPosition(position);
        if (holder != null) {
            int[] location = new int[2];
            holder.itemView.getLocationOnScreen(location);
            // getTop is relative to the list, so the space is measured inside the list rather than
            // on screen.
            float space = ((RecyclerView) binding.list).getHeight() - holder.itemView.getTop();
            float dimensionInPx = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 150,
                    getResources().getDisplayMetrics()
            );
            return space >= dimensionInPx;
        }
        return false;
    }

    /**
     * Builds alternating key/value pairs; e.g. position 1 yields "Club ID", clubId, "Type",
     * "Signup", "Page", followed by the adapter's header title for that position.
     */
    public final void trackPageView(int position) {
        ArrayList params = new ArrayList();
        params.add("Club ID");
        params.add(clubId);
        params.add("Type");
        params.add("Signup");
        params.add("Page");
        params.add(adapter.headerTitle(position));
        if (position == 2) {
            Objects.requireNonNull(adapter);
        }
        // The list is copied into a Serializable array for the varargs call; clubId is autoboxed
        // to Long, which is Serializable.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_SHOW, (Serializable[])
                params.toArray(new Serializable[0]));
    }
}
