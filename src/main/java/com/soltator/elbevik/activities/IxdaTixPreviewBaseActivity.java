/*
 * Builds the wine-club preview screen and leaves the flow-specific parts to subclasses through
 * abstract hooks. onCreate creates a view model seeded with the club id and tracking event. Three
 * observers then drive the screen: a found club picks a price tier and loads the price options, a
 * preview result binds the summary for that tier, and the load status toggles the progress overlay
 * and reports failures. The header cycles through the fixed PAGES list, and the chosen tier lives
 * in priceTier.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.analytics.event.Analytics;
import app.checkout2.IxdaTixPreviewBinder;
import app.misc.MessageUtils;
import app.state.LoadState;

import com.soltator.activities.BaseActivity;
import com.soltator.elbevik.R;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;

import ixdatix.viewmodel.IxdaTixPreviewViewModel;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The box preview of a wine club, shared by signup (IxdaTixPreviewActivity) and subscription
 * management (IxdaTixManagementPreviewActivity): it searches the club for the current state, loads
 * the preview of the chosen price tier and shows its bottles and costs.
 */
public abstract class IxdaTixPreviewBaseActivity extends BaseActivity {

    /** The pages the preview header cycles through. */
    public static final List<Preview> PAGES = Arrays.asList(
            new Preview(R.drawable.ic_vwc_box, R.string.wine_club_preview_cancel_anytime),
            new Preview(R.drawable.ic_vwc_box, R.string.wine_club_preview_weekly_bottles));
    /**
     * PREVIEWS and previewItems refer to the same list object as PAGES.
     */
    public static final List<Preview> PREVIEWS = PAGES;
    public static final List<Preview> previewItems = PAGES;

    /**
     * binding and viewHolder are set to the same Binding in onCreate.
     */
    public Binding binding;
    public Binding viewHolder;
    public IxdaTixPreviewViewModel viewModel;
    public final Analytics eventTracker = Analytics.getInstance();
    public long clubId;
    public IxdaTix ixdaTix;
    public MixedCaseWithCosts mixedCase;
    /**
     * Index into ixdaTix.options of the chosen tier.
     */
    public int priceTier;
    /**
     * Index of the header page shown, kept within PAGES by showPage's callers.
     */
    public int page;

    /**
     * Receives the saved state, which is null on a first start.
     */
    public abstract int getSelectedOptionIndex(Bundle savedInstanceState);

    public abstract boolean isSignupFlow();

    public abstract boolean hasMissingExtras();

    public abstract int getHeaderTextRes();

    public abstract String getFailureMessage();

    public abstract void loadPriceOptions();

    public abstract void onConfirmClicked();

    public abstract int getContinueLabelRes();

    public abstract Analytics.AnalyticsEvent getActionEvent();

    public abstract Analytics.AnalyticsEvent getShowEvent();

    public abstract void showContent();

    public abstract void showSummary();

    public abstract void setupConfirmButton();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_wine_club_preview, null, false);
        binding = new Binding(root);
        viewHolder = binding;
        setContentView(root);
        // Without its extras the screen has nothing to preview: the view model stays null and the
        // subclass closes the screen.
        if (hasMissingExtras()) {
            return;
        }
        // A missing extra reads as 0.
        clubId = getIntent().getLongExtra("wine_club_id", 0L);
        ixdaTix = (IxdaTix) getIntent().getSerializableExtra("wine_club");
        priceTier = getSelectedOptionIndex(savedInstanceState);
        // This map becomes the contents of the view model's SavedStateHandle. The view model
        // therefore finds the club id under both keys, along with the tracking event.
        final Map<String, Object> state = new HashMap<>();
        state.put("AVAILABLE_WINE_CLUB_ID", clubId);
        // the preview view model reads the club under the extra's name
        state.put("wine_club_id", clubId);
        state.put("TRACKING_EVENT_ACTION", getActionEvent());
        // The custom factory is how the state map reaches the view model's constructor.
        // ViewModelProvider keeps one instance per activity across configuration changes, so the
        // factory runs only when none exists yet.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return modelClass.cast(new IxdaTixPreviewViewModel(new SavedStateHandle(state)));
            }
        }).get(IxdaTixPreviewViewModel.class);
        binding.header.setText(getHeaderTextRes());
        binding.nextButton.setText(getContinueLabelRes());
        binding.nextButton.setOnClickListener(v -> onNextClicked());
        // Called after the views are bound, so the subclass finds confirmButton ready.
        setupConfirmButton();
        viewModel.wineClubsByQuery.observe(this, club -> {
            if (club != null) {
                ixdaTix = (IxdaTix) club;
                // Clamps the tier to the last option. With 3 options and a tier of 5, it becomes
                // 2. With no options it becomes 0, and selectItem then sets nothing.
                selectItem(Math.min(priceTier, Math.max(ixdaTix.options.size() - 1, 0)));
                // Runs after selectItem, so priceTier is already set when the subclass loads the
                // options.
                loadPriceOptions();
            }
        });
        viewModel.previewResults.observe(this, preview -> {
            // The tier guard keeps options.get below in range. A preview that arrives before the
            // club is dropped.
            if (preview != null && ixdaTix != null && priceTier < ixdaTix.options.size()) {
                mixedCase = (MixedCaseWithCosts) preview;
                IxdaTixPreviewBinder.bindPreview(mixedCase, binding.summaryLayout, ixdaTix.options.get(priceTier));
                showSummary();
                showContent();
            }
        });
        viewModel.previewStatus.observe(this, status -> {
            // The overlay is visible only while the status is RUNNING; every other status hides
            // it.
            binding.progressOverlay.getRoot().setVisibility(status == LoadState.RUNNING ? View.VISIBLE : View.GONE);
            // A null failure message keeps failures silent.
            if (status == LoadState.FAILED && getFailureMessage() != null) {
                MessageUtils.showMessage(this, getFailureMessage());
            }
        });
        showPage(0);
    }

    /** Chooses the price tier at index and loads its preview. */
    public final void selectItem(int index) {
        // priceTier changes even for an out-of-range index. Only an index inside options sets
        // selectedOptions on the view model.
        priceTier = index;
        if (ixdaTix != null && ixdaTix.options != null && index < ixdaTix.options.size()) {
            viewModel.selectedOptions.setValue(ixdaTix.options.get(index));
        }
    }

    public final void onNextClicked() {
        onConfirmClicked();
    }

    public final void advancePage() {
        // Wraps around: with two pages, page 1 goes back to 0.
        showPage(page < PAGES.size() - 1 ? page + 1 : 0);
    }

    public final void showPage(int page) {
        this.page = page;
        // page must lie in 0 to PAGES.size() - 1, or PAGES.get throws.
        viewHolder.imageView.setImageResource(PAGES.get(page).imageResId);
        viewHolder.textView.setText(PAGES.get(page).textResId);
    }

    /** Scrolls the page list so that position shows offset pixels from its start. */
    public final void scrollTo(int position, int offset) {
        // Only the vertical offset is applied; x stays 0.
        binding.container.scrollTo(0, offset);
        // The modulo maps any non-negative position onto a page: position 5 with two pages shows
        // page 1.
        showPage(position % PAGES.size());
    }

    /** One page of the preview header: an image and its text. */
    public static final class Preview {
        public final int imageResId;
        public final int textResId;

        public Preview(int imageResId, int textResId) {
            this.imageResId = imageResId;
            this.textResId = textResId;
        }
    }

    /** The views of activity_wine_club_preview. */
    public static final class Binding {
        public final ViewGroup container;
        public final TextView header;
        public final ImageView imageView;
        public final TextView textView;
        public final View priceOptionsLayout;
        public final View summaryLayout;
        public final ViewBinding stateSelectorLayout;
        public final ViewBinding progressOverlay;
        public final Button nextButton;
        public final Button confirmButton;

        public Binding(View root) {
            container = root.findViewById(R.id.container);
            header = root.findViewById(R.id.header);
            imageView = root.findViewById(R.id.preview_image);
            textView = root.findViewById(R.id.preview_text);
            priceOptionsLayout = root.findViewById(R.id.price_options_layout);
            summaryLayout = root.findViewById(R.id.summary_layout);
            View stateSelector = root.findViewById(R.id.state_selector_layout);
            // ViewBinding has only getRoot, so the lambda wraps the found view as a ViewBinding.
            // progressOverlay.getRoot() in onCreate reads the view back.
            stateSelectorLayout = () -> stateSelector;
            View overlay = root.findViewById(R.id.progress_overlay);
            progressOverlay = () -> overlay;
            nextButton = root.findViewById(R.id.next_button);
            confirmButton = root.findViewById(R.id.confirm_button);
        }
    }
}
