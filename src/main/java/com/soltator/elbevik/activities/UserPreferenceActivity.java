/*
 * Android screen that shows a user's taste preferences as pager pages grouped under three chips,
 * with four radio buttons standing for the pages and a header and subheader describing the current
 * page. onCreate inflates and checks the layout, reads optional object and page extras, and loads
 * the profile picture while holding back the enter transition. It then builds three tab adapters,
 * installs the first, and either finishes with showTasteData or returns early when skipIntro is
 * set and the network is up. Each page change goes through the anonymous page callback, which
 * retitles the header, recolours the app bar and buttons through selectTab, toggles the add button
 * and logs analytics. setPagerAdapter and refreshTriedVisibility keep the adapter and the
 * achievements button's visibility in step, both holding the activity's lock.
 */
package com.soltator.elbevik.activities;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import app.adapters.GrapeTabsAdapter;
import app.adapters.RegionPreferenceInfo;
import app.adapters.StylePreferenceInfo;
import app.adapters.TastingTabsAdapter;
import app.adapters.TastingTabsAdapter.TasteTab;

import app.analytics.event.Analytics;

import app.user.BackendUserStore;

import app.browse.ActionClickListener;
import app.browse.ClickDispatcher;
import app.browse.ClickRouter;
import app.browse.UserPreferenceAnimationListener;
import app.browse.UserPreferenceClickListener;
import app.browse.UserPreferenceRunnable;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.elbevik.R;
import com.soltator.models.ColorSet;
import com.soltator.views.InactiveCircleAnimationView;
import com.soltator.views.PicassoHelper;
import com.soltator.views.SpannableTextView;
import com.soltator.views.StardustTextureView;
import com.soltator.views.ViewUtils;

import databinding.ProfileTasteBinding;

import app.dispatch3.DispatchRunnable2;

import app.elbevik.fragments.WineStyleContainer;

import app.images.ImageLoadListener;
import app.images.ImageLoader;
import app.images.ImageRequest;
import com.squareup.picasso.Transformation;

import ixdatix.viewmodel.UserDataLoader;

import java.io.Serializable;
import java.util.Objects;
import java.util.Timer;

import misc.ClickAction;
import app.misc.ReviewViewModelProvider;

import app.profile.ClickHandler;
import app.profile.ViewClickHandler;

import compat.ColorResources;

import app.ui.AppBarOffsetListener;

import network.NetworkUtils;

import viewutils.ViewFinder;

public class UserPreferenceActivity extends BaseActivity {
    /**
     * Static, so it is shared by every instance and starts true; onCreate reads it to decide
     * whether to call showTasteData at once.
     */
    public static boolean skipIntro = true;

    /**
     * Set only from the "object_type" extra; when null, showTasteData posts the default runnable
     * instead of clicking a chip.
     */
    public ObjectTypeId objectType;
    /**
     * Set only from the "fragment_type" extra; it picks the starting page at the end of onCreate
     * and stays null when the extra is absent.
     */
    public TasteTab fragmentType;
    /**
     * Cancelled both on the first interaction and in onDestroy; a Timer that has been cancelled
     * can no longer schedule tasks.
     */
    public final Timer timer = new Timer();
    /**
     * Holds the latest app bar colour animation so selectTab can end it before starting the next
     * one.
     */
    public ValueAnimator indicatorAnimator;

    public final WineStyleContainer activeRequests = new WineStyleContainer();
    public final WineStyleContainer pendingRequests = new WineStyleContainer();
    public final WineStyleContainer finishedRequests = new WineStyleContainer();

    /** The pager's page listener; the subheader's click reaches the activity through it. */
    public class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
        public final UserPreferenceActivity activity = UserPreferenceActivity.this;
    }

    public ProfileTasteBinding binding;

    public ChipGroup chipGroup;
    public Chip stylesChip;
    public Chip grapesChip;
    public Chip regionsChip;

    /**
     * Built in onCreate and installed first through setPagerAdapter; refreshTriedVisibility
     * rebuilds its tabs while the styles chip is checked.
     */
    public StylePreferenceInfo triedAdapter;
    public RegionPreferenceInfo likedAdapter;
    public GrapeTabsAdapter dislikedAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent, so the root's own layout params are kept; the root must be a
        // CoordinatorLayout, as the cast below requires.
        View root = getLayoutInflater().inflate(R.layout.activity_upp_part3, null, false);
        RadioButton achievements = requireView(root, R.id.achievements);
        AppBarLayout appBar = requireView(root, R.id.app_bar);
        // The result is discarded; the call only makes onCreate fail early if this view is missing
        // from the layout, as do the margin checks below.
        requireView(root, R.id.collapsing);
        CoordinatorLayout coordinator = (CoordinatorLayout) root;
        RadioButton dislike = requireView(root, R.id.dislike);
        ExtendedFloatingActionButton fabAdd = requireView(root, R.id.fab_add);
        TextView header = requireView(root, R.id.header);
        InactiveCircleAnimationView inactiveSpinner = requireView(root, R.id.inactive_spinner);
        RadioButton like = requireView(root, R.id.like);
        TextView loadingMessage = requireView(root, R.id.loading_message);
        StardustTextureView mainStardust = requireView(root, R.id.main_stardust);
        requireView(root, R.id.margin_end);
        requireView(root, R.id.margin_start);
        ViewPager2 pager = requireView(root, R.id.pager);
        ImageView profileImage = requireView(root, R.id.profile_image);
        ConstraintLayout radioGroup = requireView(root, R.id.radio_group);
        SpannableTextView subHeader = requireView(root, R.id.sub_header);
        Toolbar toolbar = requireView(root, R.id.toolbar);
        StardustTextureView toolbarStardust = requireView(root, R.id.toolbar_stardust);
        RadioButton tried = requireView(root, R.id.tried);
        // The binding is built only after every required view has been found, so its fields are
        // never null.
        binding = new ProfileTasteBinding(coordinator, achievements, appBar, dislike, fabAdd, header,
                inactiveSpinner, like, loadingMessage, mainStardust, pager, profileImage, radioGroup,
                subHeader, toolbar, toolbarStardust, tried);
        setContentView(coordinator);

        // Fails fast with a NullPointerException if the shared provider has no instance yet.
        Objects.requireNonNull(ReviewViewModelProvider.getInstance());
        // Scoped to this activity through ViewModelProvider, so the same loader is returned across
        // configuration changes.
        final UserDataLoader userDataLoader = new ViewModelProvider(this).get(UserDataLoader.class);

        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_smoke_24dp);
            ViewUtils.setActionBarTypeface(this);
        }

        // Extras are optional; a missing bundle or key leaves the field null and the later
        // branches that read it are skipped.
        Bundle b = this.getIntent().getExtras();
        if (b != null) {
            if (b.containsKey("object_type")) {
                objectType = (ObjectTypeId) b.getSerializable("object_type");
            }
            if (b.containsKey("fragment_type")) {
                fragmentType = (TasteTab) b.getSerializable("fragment_type");
            }
        }

        User user = BackendUserStore.getCurrentUser();
        if (user != null && user.getWineImage() != null && user.getWineImage().getVariation_small_square() != null) {
            // The enter transition is held only when there is an image URL to load; both listener
            // callbacks restart it, so a failed load cannot leave the screen stuck.
            supportPostponeEnterTransition();
            ImageRequest request = ImageLoader.get().load(user.getWineImage().getVariation_small_square());
            Transformation profileImageTransformation = PicassoHelper.profileImageTransformation;
            // The profile transformation is added before centerCrop and the bordered
            // transformation after it.
            request.builder.transform(profileImageTransformation);
            request.deferred = true;
            request.centerCrop();
            Transformation borderedProfileImageTransformation = PicassoHelper.borderedProfileImageTransformation;
            request.builder.transform(borderedProfileImageTransformation);
            request.into(binding.profileImage, new ImageLoadListener() {
                @Override
                public void onError(Exception e) {
                    startPostponedEnterTransition();
                }

                @Override
                public void onSuccess() {
                    startPostponedEnterTransition();
                }
            });
        }

        binding.appBar.addOnOffsetChangedListener(new AppBarOffsetListener(this, 2));
        chipGroup = (ChipGroup) findViewById(R.id.chip_group);

        userDataLoader.loadingState.observe(this, new com.stripe.android.d_2(this, 17));
        // The three adapters are built up front; only the one passed to setPagerAdapter is shown
        // until a chip switches pages.
        binding.fabAdd.setOnClickListener(new UserPreferenceClickListener(this, 0));
        triedAdapter = new StylePreferenceInfo(this);
        likedAdapter = new RegionPreferenceInfo(this);
        dislikedAdapter = new GrapeTabsAdapter(this);
        triedAdapter.buildTabs();
        likedAdapter.buildTabs();
        dislikedAdapter.buildTabs();

        // Registered before setPagerAdapter runs, so page changes made from there on reach this
        // callback.
        binding.pager.registerOnPageChangeCallback(new PageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                TastingTabsAdapter adapter = (TastingTabsAdapter) binding.pager.getAdapter();
                TasteTab tab;
                // The tab lookup holds the adapter's monitor, as does the second lookup below;
                // this is a different lock from the activity's own.
                synchronized (adapter) {
                    tab = adapter.tabAt(position);
                }
                String title = ((TastingTabsAdapter) binding.pager.getAdapter()).getTabTitle(tab);
                String subtitle = ((TastingTabsAdapter) binding.pager.getAdapter()).getTabSubtitle(tab);
                // Only the TRIED page gets a chevron at the end of the subheader; other pages
                // clear it by passing null.
                Drawable drawable = TasteTab.TRIED.equals(tab) ? getResources().getDrawable(R.drawable.ic_circle_chevron) : null;
                binding.subHeader.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
                binding.header.setText(title);
                // Here `this` is the callback rather than the activity; the handler reaches the
                // activity through the callback's field.
                binding.subHeader.setOnClickListener(new ClickHandler(this, 10));
                binding.subHeader.setText(subtitle);

                TastingTabsAdapter adapter2;
                TasteTab tab2;
                synchronized (adapter2 = (TastingTabsAdapter) binding.pager.getAdapter()) {
                    tab2 = adapter2.tabAt(position);
                }
                // Tabs are matched by their position in the enum
                switch (tab2.ordinal()) {
                    case 0: {
                        // ordinal 0 maps to the achievements button; like ordinal 1 it hides the
                        // add button, while ordinals 2 and 3 show it.
                        selectTab(UserPreferenceActivity.this, binding.achievements, ColorSet.GRAPEVINE);
                        binding.fabAdd.hide();
                        break;
                    }
                    case 1: {
                        selectTab(UserPreferenceActivity.this, binding.tried, ColorSet.GOLDEN);
                        binding.inactiveSpinner.moveTo(binding.tried);
                        binding.fabAdd.hide();
                        break;
                    }
                    case 2: {
                        selectTab(UserPreferenceActivity.this, binding.like, ColorSet.CASH);
                        binding.inactiveSpinner.moveTo(binding.like);
                        binding.fabAdd.show();
                        break;
                    }
                    case 3: {
                        selectTab(UserPreferenceActivity.this, binding.dislike, ColorSet.CORK);
                        binding.inactiveSpinner.moveTo(binding.dislike);
                        binding.fabAdd.show();
                        break;
                    }
                }
                // Logs the subtab tap under the current item's tab name, then logs a show event
                // through trackTabShown for the checked chip.
                Serializable[] subtabProperties = {"Action", "Switch subtab", "Tapped subtab",
                        ((TastingTabsAdapter) binding.pager.getAdapter()).getTabName(binding.pager.getCurrentItem())};
                Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_TASTE_ACTION, subtabProperties);
                trackTabShown(chipGroup.getCheckedChipId());
            }
        });

        // Opens on the tried tab, as a chip's switch does, past an achievements page whose button may be hidden.
        setPagerAdapter(triedAdapter);
        // The four radio buttons and three chips each get a listener built from this activity and
        // a numeric code.
        binding.achievements.setOnClickListener(new ViewClickHandler(this, 10));
        binding.tried.setOnClickListener(new ActionClickListener(this, 5));
        binding.like.setOnClickListener(new ClickDispatcher(this, 4));
        binding.dislike.setOnClickListener(new ClickRouter(this, 2));

        stylesChip = (Chip) findViewById(R.id.styles);
        grapesChip = (Chip) findViewById(R.id.grapes);
        regionsChip = (Chip) findViewById(R.id.regions);
        stylesChip.setOnClickListener(new ClickHandler(this, 9));
        regionsChip.setOnClickListener(new ClickAction(this, 9));
        grapesChip.setOnClickListener(new UserPreferenceClickListener(this, 1));
        // The checked-change listener is added after the per-chip click listeners.
        chipGroup.setOnCheckedChangeListener(new com.stripe.android.googlepaylauncher.c_2(this, 16));
        // Picks the starting page, which is offset by one when the adapter has four items: TRIED
        // opens page 1 of 4 or page 0 of 3, LIKE opens 2 or 1, and DISLIKE opens 3 or 2. Any other
        // tab leaves the page setPagerAdapter chose.
        if (fragmentType != null && binding.pager.getAdapter() != null) {
            if (TasteTab.TRIED.equals(fragmentType)) {
                binding.pager.setCurrentItem(binding.pager.getAdapter().getItemCount() == 4 ? 1 : 0);
            } else if (TasteTab.LIKE.equals(fragmentType)) {
                binding.pager.setCurrentItem(binding.pager.getAdapter().getItemCount() == 4 ? 2 : 1);
            } else if (TasteTab.DISLIKE.equals(fragmentType)) {
                binding.pager.setCurrentItem(binding.pager.getAdapter().getItemCount() == 4 ? 3 : 2);
            }
        }

        // When skipIntro is set and the network is up, onCreate stops here, and the setup below
        // runs once the user's taste data has loaded (the loadingState observer).
        if (skipIntro && NetworkUtils.isNetworkAvailable()) {
            return;
        }
        // Reached when skipIntro is false or there is no network.
        showTasteData();
    }

    /**
     * Shows the loaded screen: the pager, the tried visibility, the chips, the objectType chip
     * selection and the first PROFILE_TASTE_SHOW event.
     */
    public final void showTasteData() {
        // Restores full opacity on the pager and hides the stardust and loading message, so the
        // pages replace the loading state.
        binding.pager.setAlpha(1f);
        refreshTriedVisibility();

        binding.mainStardust.setVisibility(View.GONE);
        binding.loadingMessage.setVisibility(View.GONE);
        // The chips are enabled before the objectType click below.
        enableTabChips();
        if (objectType != null) {
            // GRAPE and REGION act as if the user tapped that chip; any other object type posts a
            // runnable, which runs on the pager's message queue after this method returns.
            switch (objectType) {
                case GRAPE: {
                    grapesChip.performClick();
                    break;
                }
                case REGION: {
                    regionsChip.performClick();
                    break;
                }
                default: {
                    binding.pager.post(new UserPreferenceRunnable(this, 0));
                    break;
                }
            }
        } else {
            binding.pager.post(new DispatchRunnable2(this, 24));
        }
        // Ends by logging PROFILE_TASTE_SHOW for whichever chip is now checked and the current
        // page.
        binding.toolbarStardust.setShrinkFactor(1F);
        trackTabShown(chipGroup.getCheckedChipId());
    }

    // Finds a view of the inflated layout and fails with the resource name when it is missing.
    @SuppressWarnings("unchecked")
    private static <T extends View> T requireView(View root, int id) {
        View found = ViewFinder.findChildViewById(root, id);
        if (found == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The cast is unchecked, so a wrong view type fails with a ClassCastException at the
        // caller's assignment, not here.
        return (T) found;
    }

    /**
     * Requires a TastingTabsAdapter to be set on the pager, since the cast and getTabName read it;
     * with no chip checked the label is "".
     */
    public final void trackTabShown(int checkedChipId) {
        Serializable[] properties = {"Tab", tabLabelForChip(checkedChipId),
                "Subtab", ((TastingTabsAdapter) binding.pager.getAdapter()).getTabName(binding.pager.getCurrentItem())};
        Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_TASTE_SHOW, properties);
    }

    /**
     * Logs a tab switch under the tapped chip's label and does not touch the pager.
     */
    public final void trackTabTapped(int chipId) {
        Serializable[] properties = {"Action", "Switch tab", "Tapped tab", tabLabelForChip(chipId)};
        Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_TASTE_ACTION, properties);
    }

    /**
     * Maps a chip id to its analytics label, e.g. R.id.grapes gives "Grapes"; any other id,
     * including the View.NO_ID that ChipGroup returns when no chip is checked, gives "".
     */
    public final String tabLabelForChip(int chipId) {
        int id = chipId;
        if (R.id.styles == id) {
            return "Styles";
        }
        if (R.id.grapes == id) {
            return "Grapes";
        }
        if (R.id.regions == id) {
            return "Regions";
        }
        return "";
    }

    /**
     * Does nothing unless the styles chip is checked; it then sets the achievements button's
     * visibility from hasRankedStyles and rebuilds the tried tabs. It is synchronized on the
     * activity, like setPagerAdapter.
     */
    public final synchronized void refreshTriedVisibility() {
        if (stylesChip.isChecked()) {
            binding.achievements.setVisibility(StylePreferenceInfo.hasRankedStyles() ? View.VISIBLE : View.GONE);
            triedAdapter.buildTabs();
        }
    }

    /**
     * Shows the achievements button only when the adapter is a StylePreferenceInfo and ranked
     * styles exist. It starts on page 1 of a four-item adapter and on page 0 otherwise, then
     * expands the app bar with animation.
     */
    public final synchronized void setPagerAdapter(TastingTabsAdapter adapter) {
        UserPreferenceActivity.this.binding.pager.setAdapter(adapter);
        UserPreferenceActivity.this.binding.achievements.setVisibility(adapter instanceof StylePreferenceInfo &&
                StylePreferenceInfo.hasRankedStyles() ? View.VISIBLE : View.GONE);
        UserPreferenceActivity.this.binding.pager.setCurrentItem(adapter.getItemCount() == 4 ? 1 : 0);
        binding.appBar.setExpanded(true, true);
    }

    public final void enableTabChips() {
        stylesChip.setEnabled(true);
        regionsChip.setEnabled(true);
        grapesChip.setEnabled(true);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Blurs this screen under the one opened over it; a screen that is leaving isn't blurred, as its pages are gone by then.
        if (!isFinishing()) {
            refresh();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-checks the achievements visibility and tried tabs each time the screen comes back to
        // the front.
        refreshTriedVisibility();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer's background thread before the activity goes away; a second cancel has
        // no effect.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for request code 10 refresh the tried state; every result is still passed
        // to super.
        if (requestCode == 10) {
            refreshTriedVisibility();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onUserInteraction() {
        super.onUserInteraction();

        // Acts only while the inactivity spinner is visible: it activates the four buttons,
        // cancels the timer and hides the spinner.
        if (binding.inactiveSpinner.getVisibility() == View.VISIBLE) {
            binding.achievements.setActivated(true);
            binding.tried.setActivated(true);
            binding.like.setActivated(true);
            binding.dislike.setActivated(true);
            timer.cancel();
            binding.inactiveSpinner.hide();
        }
    }

    /**
     * Static but works on the given activity: it moves and tints the spinner, animates the app bar
     * colour and checks only the given button.
     */
    public static void selectTab(UserPreferenceActivity activity, RadioButton radioButton, ColorSet colorSet) {
        activity.binding.inactiveSpinner.moveTo(radioButton);
        activity.binding.inactiveSpinner.setForegroundTintList(ColorResources.getColorStateList(activity, colorSet.bold));
        int colorFrom;
        // The animation starts from the app bar's current solid colour, or from glass_backdrop
        // when the background is not a ColorDrawable.
        if (activity.binding.appBar.getBackground() instanceof ColorDrawable) {
            colorFrom = ((ColorDrawable) activity.binding.appBar.getBackground()).getColor();
        } else {
            colorFrom = ColorResources.ColorResolver.getColor(activity.getBaseContext(), R.color.glass_backdrop);
        }
        int colorTo = ColorResources.ColorResolver.getColor(activity.getBaseContext(), colorSet.bright);
        // end() jumps the running animation to its final value, so two animations never run at
        // once on the app bar.
        if (activity.indicatorAnimator != null) {
            activity.indicatorAnimator.end();
        }
        activity.indicatorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        activity.indicatorAnimator.addUpdateListener(new UserPreferenceAnimationListener(activity));
        // The colour fades over 250 ms; each frame goes to UserPreferenceAnimationListener.
        activity.indicatorAnimator.setDuration(250);
        activity.indicatorAnimator.start();
        // Only RadioButton children are changed. Unselected ones are unchecked and tinted
        // light_70, and the header and subheader take the bold colour. The selected one loses its
        // tint and is checked.
        for (int i = 0; i < activity.binding.radioGroup.getChildCount(); i++) {
            View child = activity.binding.radioGroup.getChildAt(i);
            if (child instanceof RadioButton) {
                if (child != radioButton) {
                    ((RadioButton) child).setChecked(false);
                    activity.setForegroundTint(child, ColorResources.getColorStateList(activity, colorSet.light_70));
                    activity.binding.header.setTextColor(ColorResources.getColorStateList(activity, colorSet.bold));
                    activity.setForegroundTint(activity.binding.header, ColorResources.getColorStateList(activity, colorSet.bold));
                    activity.binding.subHeader.setTextColor(ColorResources.getColorStateList(activity, colorSet.bold));
                } else {
                    activity.setForegroundTint(child, null);
                    ((RadioButton) child).setChecked(true);
                }
            }
        }
    }

    /**
     * Ignores a null view; a null list clears the view's foreground tint.
     */
    public final void setForegroundTint(View v, ColorStateList colorStateList) {
        if (null != v) {
            v.setForegroundTintList(colorStateList);
        }
    }

    /**
     * Applies the same factor on both axes to the four buttons and the spinner; for example, 0.5
     * halves each one around its pivot.
     */
    public final void setContentScale(float x) {
        binding.achievements.setScaleX(x);
        binding.achievements.setScaleY(x);
        binding.tried.setScaleX(x);
        binding.tried.setScaleY(x);
        binding.like.setScaleX(x);
        binding.like.setScaleY(x);
        binding.dislike.setScaleX(x);
        binding.dislike.setScaleY(x);
        binding.inactiveSpinner.setScaleX(x);
        binding.inactiveSpinner.setScaleY(x);
    }
}
