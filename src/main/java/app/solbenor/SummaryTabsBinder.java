/*
 * Shows a card with up to three tabs over one paging RecyclerView: highlights (collections),
 * critics (reviews and awards) and facts. The list's composite adapter chains three section
 * delegates in the order HighlightsSection, CriticsSection, WineFactsBinder. The constructor calls
 * refreshDelegates, which copies the SummaryTabsData into each section and switches it on or off
 * by whether it has content. bindViewHolder hides the chips of empty sections, and hides the whole
 * chip group when at most one tab remains. Selecting a tab checks its chip and scrolls the list to
 * the start of that section, with critics preferred, then highlights, then facts.
 */
package app.solbenor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.soltator.databasemanager.vivinomodels.Award;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineCriticReview;
import com.soltator.databasemanager.vivinomodels.WineFacts;

import java.util.List;

import app.binder.BinderAdapter;
import app.binder.CompositeAdapterBase;
import app.databinding.SummaryTabsBinding;
import app.misc.HighlightItem;
import app.ui.clicks.ViewClickListener;
import viewutils.ViewFinder;
import app.gartetia.CriticsSection;
import app.gartetia.HighlightsSection;
import app.gartetia.WineFactsBinder;

import soltator.web.app.R;

public final class SummaryTabsBinder extends BaseBinder {

    /**
     * Shared by all three delegates, which receive it at construction; the order in which they are
     * added fixes where each section sits in the list.
     */
    public CompositeAdapterBase delegateAdapter;
    public final FragmentActivity activity;
    public final HighlightsSection collectionsDelegate;
    public final WineFactsBinder factsDelegate;
    public final CriticsSection criticsDelegate;
    public SummaryTabsData data;
    /**
     * While true, every bind reselects the default tab; setting it false keeps the current tab
     * across rebinds.
     */
    public boolean autoSelect = true;

    public static final class SummaryTabsHolder extends RecyclerView.ViewHolder {
        public final SummaryTabsBinding tabs;

        public SummaryTabsHolder(SummaryTabsBinding t) {
            super((CardView) t.root);
            this.tabs = t;
            // Snaps the summary list so one item settles in view after a drag or fling.
            new androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView((RecyclerView) tabs.summaryData);
        }
    }

    /**
     * The has-checks call isEmpty on collections, criticReviews, awards and facts without null
     * checks, so all four lists must be non-null.
     */
    public static final class SummaryTabsData {
        public final List<Award> awards;
        public final List<HighlightItem.Entry> collections;
        public final List<WineCriticReview> criticReviews;
        public final List<WineFactsBinder.Row> facts;
        public final UserVintage userVintage;
        public final Vintage vintage;

        public SummaryTabsData(
                Vintage vintage,
                UserVintage userVintage,
                List<HighlightItem.Entry> collections,
                List<WineCriticReview> criticReviews,
                List<Award> awards,
                List<WineFactsBinder.Row> facts
        ) {
            this.vintage = vintage;
            this.userVintage = userVintage;
            this.collections = collections;
            this.criticReviews = criticReviews;
            this.awards = awards;
            this.facts = facts;
        }
    }

    public SummaryTabsBinder(BinderAdapter binderAdapter, FragmentActivity fragmentActivity, SummaryTabsData summaryTabsData) {
        super(binderAdapter);
        this.delegateAdapter = new CompositeAdapterBase();
        this.activity = fragmentActivity;
        this.data = summaryTabsData;
        // Each section is handed the shared adapter before it is added to that adapter.
        this.collectionsDelegate = new HighlightsSection(fragmentActivity, this.delegateAdapter);
        this.criticsDelegate = new CriticsSection(fragmentActivity, this.delegateAdapter);
        this.factsDelegate = new WineFactsBinder(fragmentActivity, this.delegateAdapter);

        this.delegateAdapter.addAdapter(this.collectionsDelegate);
        this.delegateAdapter.addAdapter(this.criticsDelegate);
        this.delegateAdapter.addAdapter(this.factsDelegate);

        // Runs before any holder exists, when section adapters can still be null; refreshDelegates
        // checks for that before refreshing them.
        refreshDelegates();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = com.stripe.android.a_2.f(
                parent,
                R.layout.summary_tabs_binder,
                parent,
                false
        );

        // Look up each child view; the last id tried names the missing one
        int missingId = R.id.chip_group;
        ChipGroup chipGroup = (ChipGroup) ViewFinder.findChildViewById(view, R.id.chip_group);
        if (chipGroup != null) {
            missingId = R.id.critics;
            Chip critics = (Chip) ViewFinder.findChildViewById(view, R.id.critics);
            if (critics != null) {
                missingId = R.id.facts;
                Chip facts = (Chip) ViewFinder.findChildViewById(view, R.id.facts);
                if (facts != null) {
                    missingId = R.id.header;
                    TextView header = (TextView) ViewFinder.findChildViewById(view, R.id.header);
                    if (header != null) {
                        missingId = R.id.highlights;
                        Chip highlights = (Chip) ViewFinder.findChildViewById(view, R.id.highlights);
                        if (highlights != null) {
                            missingId = R.id.summary_data;
                            RecyclerView summaryData = (RecyclerView) ViewFinder.findChildViewById(view, R.id.summary_data);
                            if (summaryData != null) {
                                // The layout root must be a CardView; any other root type fails
                                // this cast with a ClassCastException rather than the message
                                // below.
                                CardView root = (CardView) view;
                                SummaryTabsHolder summaryTabsHolder = new SummaryTabsHolder(
                                        new SummaryTabsBinding(root, chipGroup, critics, facts, header, highlights, summaryData)
                                );

                                ((RecyclerView) summaryTabsHolder.tabs.summaryData)
                                        .setLayoutManager(new SummaryLayoutManager(this.activity));

                                ((RecyclerView) summaryTabsHolder.tabs.summaryData).setNestedScrollingEnabled(false);
                                ((RecyclerView) summaryTabsHolder.tabs.summaryData).setAdapter(delegateAdapter);
                                ((RecyclerView) summaryTabsHolder.tabs.summaryData)
                                        .addOnScrollListener(new ScrollTransitionListener(parent));
                                // The default tab is chosen at creation, before any bind has
                                // hidden the empty chips.
                                selectTab(summaryTabsHolder);

                                ((Chip) summaryTabsHolder.tabs.highlights).setOnClickListener(new com.stripe.android.paymentsheet.a_2(this, summaryTabsHolder, 11));

                                ((Chip) summaryTabsHolder.tabs.critics).setOnClickListener(new ViewClickListener(this, summaryTabsHolder, 6));

                                ((Chip) summaryTabsHolder.tabs.facts).setOnClickListener(new com.stripe.android.stripe3ds2.views.a_2(this, summaryTabsHolder, 8));

                                return summaryTabsHolder;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName gives the full
        // package:type/entry name of the missing id.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SummaryTabsHolder summaryTabsHolder = (SummaryTabsHolder) holder;

        // Counts the tabs with content; with one tab or none there is nothing to switch between,
        // so the chip group is hidden.
        int numOfTabs = 0;
        if(hasCollections()) {
            numOfTabs++;
            ((Chip) summaryTabsHolder.tabs.highlights).setVisibility(View.VISIBLE);
        }
        else {
            ((Chip) summaryTabsHolder.tabs.highlights).setVisibility(View.GONE);
        }
        if(hasCritics()) {
            numOfTabs++;
            ((Chip) summaryTabsHolder.tabs.critics).setVisibility(View.VISIBLE);
        }
        else {
            ((Chip) summaryTabsHolder.tabs.critics).setVisibility(View.GONE);
        }
        if(hasFacts()) {
            numOfTabs++;
            ((Chip) summaryTabsHolder.tabs.facts).setVisibility(View.VISIBLE);
        }
        else {
            ((Chip) summaryTabsHolder.tabs.facts).setVisibility(View.GONE);
        }

        if(numOfTabs <= 1) {
            ((ChipGroup) summaryTabsHolder.tabs.chipGroup).setVisibility(View.GONE);
        }
        else {
            ((ChipGroup) summaryTabsHolder.tabs.chipGroup).setVisibility(View.VISIBLE);
        }

        if (autoSelect) {
            selectTab(summaryTabsHolder);
        }
    }

    /**
     * Priority order is critics, highlights, facts; with no content at all, no chip is checked and
     * the list does not move.
     */
    public void selectTab(SummaryTabsHolder holder) {
        if (hasCritics()) {
            selectCriticsTab(holder);
        } else if (hasCollections()) {
            selectCollectionsTab(holder);
        } else if (hasFacts()) {
            selectFactsTab(holder);
        }
    }

    /**
     * Checks the critics chip, then scrolls to the position the composite adapter reports for the
     * critics section's first item.
     */
    public void selectCriticsTab(SummaryTabsHolder holder) {
        ((Chip) holder.tabs.critics).setChecked(true);
        ((RecyclerView) holder.tabs.summaryData).scrollToPosition(
                delegateAdapter.getItemPosition(
                        criticsDelegate, 0
                )
        );
    }

    /**
     * Same pattern as selectCriticsTab, applied to the facts section.
     */
    public void selectFactsTab(SummaryTabsHolder holder) {
        ((Chip) holder.tabs.facts).setChecked(true);
        ((RecyclerView) holder.tabs.summaryData).scrollToPosition(
                delegateAdapter.getItemPosition(
                        factsDelegate, 0
                )
        );
    }

    /**
     * Same pattern as selectCriticsTab, applied to the highlights section.
     */
    public void selectCollectionsTab(SummaryTabsHolder holder) {
        ((Chip) holder.tabs.highlights).setChecked(true);
        ((RecyclerView) holder.tabs.summaryData).scrollToPosition(
                delegateAdapter.getItemPosition(
                        collectionsDelegate, 0
                )
        );
    }

    /**
     * Either list is enough, e.g. no reviews but one award still shows the critics tab.
     */
    public boolean hasCritics() {
        return this.data.criticReviews.isEmpty() == false || this.data.awards.isEmpty() == false;
    }

    public boolean hasCollections() {
        return !this.data.collections.isEmpty();
    }

    /**
     * Facts count as present when the vintage yields a region, even if the rows list is empty.
     */
    public boolean hasFacts() {
        return (WineFactsBinder.getRegion(this.data.vintage) != null) || !this.data.facts.isEmpty();
    }

    /**
     * synchronized keeps two refreshes of this binder from interleaving. Each branch pushes data
     * into one delegate and sets its flag, and a section whose adapter already exists is refreshed
     * at once.
     */
    public synchronized void refreshDelegates() {
        WineFacts wineFacts;
        if (hasCollections()) {
            HighlightsSection section = this.collectionsDelegate;
            section.highlightItems = this.data.collections;
            if (section.highlightsAdapter != null) {
                section.highlightsAdapter.items = this.data.collections;
                section.refreshAdapter();
            }
            this.collectionsDelegate.expanded = true;
        } else {
            this.collectionsDelegate.expanded = false;
        }
        if (hasCritics()) {
            CriticsSection section = this.criticsDelegate;
            SummaryTabsData summaryTabsData = this.data;
            List<WineCriticReview> list = summaryTabsData.criticReviews;
            List<Award> awards = summaryTabsData.awards;
            section.reviews = list;
            section.awards = awards;
            if (section.adapter3 != null) {
                // Critics items are rebuilt from reviews and awards, whereas highlights receive
                // the collections list as it is.
                section.adapter3.items = section.buildItems();
                section.refreshAdapter();
            }
            this.criticsDelegate.expanded = true;
        } else {
            this.criticsDelegate.expanded = false;
        }
        if (hasFacts()) {
            WineFactsBinder wineFactsBinder = this.factsDelegate;
            SummaryTabsData summaryTabsData = this.data;
            Vintage vintage = summaryTabsData.vintage;
            UserVintage userVintage = summaryTabsData.userVintage;
            List<WineFactsBinder.Row> rows = summaryTabsData.facts;
            wineFactsBinder.vintage = vintage;
            wineFactsBinder.userVintage = userVintage;
            wineFactsBinder.rows = rows;
            // A missing vintage or missing wine facts become an empty WineFacts, so the facts
            // binder is never given null.
            if (vintage == null || vintage.getWineFacts() == null) {
                wineFacts = null;
            } else {
                wineFacts = vintage.getWineFacts();
            }
            if (wineFacts == null) {
                wineFacts = new WineFacts();
            }
            wineFactsBinder.wineFacts = wineFacts;
            factsDelegate.refresh();
            this.factsDelegate.visible = true;
            // The return skips the hide line below; facts uses visible where the other two
            // sections use expanded.
            return;
        }
        this.factsDelegate.visible = false;
    }
}
