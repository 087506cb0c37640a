/*
 * Puts three review sections (helpful, recent and friends) into the shared outer adapter behind a
 * tabbed row. The constructor registers the sections and hands them the current vintage. setupTabs
 * starts a background image load and reports tab changes to analytics as the user scrolls. Binding
 * the row notifies the adapter and, when pendingRefresh is set, runs a refresh task on a
 * background thread.
 */
package app.solbenor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.event.Analytics;
import app.binder.BinderAdapter;
import app.callbacks2.DispatchRunnable;
import app.database.AppDatabaseHelper;
import app.images.WineImageLoadTask;
import app.gartetia.FriendsReviewsSection;
import app.gartetia.HelpfulReviewsSection;
import app.gartetia.RecentSection;
import app.gartetia.ReviewHost;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import soltator.web.app.R;

/**
 * Review tabs in the solbenor.
 */
public final class ReviewTabs extends TabbedAdapter {

    public static final int INITIAL_TAB = 0;
    public boolean pendingRefresh;
    public final TabState state;
    public View tabsView;
    public final HelpfulReviewsSection reviewsTab;
    public final RecentSection recentTab;
    public final FriendsReviewsSection friendsTab;
    public UserVintage vintage;

    public ReviewTabs(BinderAdapter adapter, FragmentActivity activity, TabState state,
        UserVintage vintage, ReviewHost reviewClickHandler) {
        super(adapter, activity);
        this.state = state;
        // All three sections share the outer adapter and are added in this order, which fixes
        // their relative positions among its items.
        reviewsTab = new HelpfulReviewsSection(this.adapter, reviewClickHandler);
        recentTab = new RecentSection(this.adapter, reviewClickHandler);
        friendsTab = new FriendsReviewsSection(this.adapter, reviewClickHandler);
        this.adapter.addAdapter(reviewsTab);
        this.adapter.addAdapter(recentTab);
        this.adapter.addAdapter(friendsTab);
        // Runs after the sections exist, because setVintage passes the vintage on to them.
        setVintage(vintage);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.review_tabs;
    }

    @Override public final void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        refresh((TabbedAdapter.TabHolder) holder);
    }

    /**
     * Each refresh with pendingRefresh set creates its own single-thread executor. Calling
     * shutdown right after submitting lets the queued task finish and the thread end, and the
     * executor is not kept.
     */
    public final void refresh(TabbedAdapter.TabHolder holder) {
        adapter.notifyDataSetChanged();
        if (pendingRefresh) {
            ExecutorService refreshExecutor = Executors.newSingleThreadExecutor();
            refreshExecutor.execute(new DispatchRunnable(this, holder, 12));
            refreshExecutor.shutdown();
        }
    }

    @Override public final void setupTabs(TabbedAdapter.TabHolder holder, ViewGroup container) {
        // The database lookup runs on the calling thread; only the image task goes to the
        // background executor.
        Vintage item = AppDatabaseHelper.getVintageDao2().load(state.regionId);
        ExecutorService imageExecutor = Executors.newSingleThreadExecutor();
        imageExecutor.execute(new WineImageLoadTask(this, item, holder, 1));
        imageExecutor.shutdown();

        holder.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // An event is tracked only once scrolling stops, based on the first visible item.
                // The helpful section and any other item send nothing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                    if (RecyclerView.NO_POSITION != firstVisibleItem) {
                        adapter.items.get(firstVisibleItem);
                        if (adapter.items.get(firstVisibleItem) instanceof FriendsReviewsSection) {
                            Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_TAB_CHANGE, "Tab", "Friends");
                        } else if (adapter.items.get(firstVisibleItem) instanceof RecentSection) {
                            Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_TAB_CHANGE, "Tab", "Recent");
                        }
                    }
                }
            }
        });

        // Inflated with attachToRoot false, so the tab layout supplies the layout parameters but
        // the view is not added to it here.
        tabsView = LayoutInflater.from(container.getContext()).inflate(R.layout.custom_tab_friends, holder.tabLayout, false);
    }


    public final void setVintage(UserVintage vintage) {
        this.vintage = vintage;
        reviewsTab.setUserVintage(vintage);
        recentTab.setUserVintage(vintage);
        // The friends section receives only the local id, which is null when no vintage is given.
        friendsTab.localVintageId = vintage != null ? vintage.getLocal_id() : null;
    }

    /**
     * Mutable holder for ids supplied by the caller; setupTabs reads regionId from it.
     */
    public static final class TabState {
        public Long regionId;
        public Long wineStyleId;
    }
}
