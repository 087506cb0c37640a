/*
 * Shows the user's wine list in a RecyclerView whose adapter is built from a query made from the
 * stored sort order, the type and region filters and the user id. refreshList is the central
 * update: it re-applies section headers for every sort except latest wines and reruns the adapter
 * filter with the current search text. It is triggered by pull-to-refresh, by onResume and by
 * event bus events, which arrive only between onStart and onStop. An adapter data observer toggles
 * the empty and no-match views and tells the host listener. When scrolling stops, the visible
 * rows' label scans are queued for position checks.
 */
package app.profile;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.analytics.event.Analytics;
import app.checkout.state.UserVintageListHolder;
import app.checkout.state.CheckoutEvent;
import app.checkout.state.IdFlagPair;
import app.checkout.state.LabelScanBatch;
import app.database.AppDatabaseHelper;
import app.misc.SortPreferences;
import app.search.filters.SortOrder;
import app.ui.adapters.MyWinesAdapter;

import text.ColorBuilder;
import filters.SortKeys;
import com.soltator.CoreApplication;
import com.soltator.UserVintageQueries;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.views.SoltatorSwipeRefreshLayout;
import com.soltator.workers.CheckQueuedPositionWorker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import decorations.SectionHeaderItemDecoration;

import app.listeners.FriendActionListener;
import app.listeners.WineListStateListener;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import soltator.web.app.R;

import dispatch.ActionDispatcher;

public class WineListFragment2 extends Fragment implements FriendActionListener {
    public static final int SENTINEL_INDEX = 0;

    /**
     * The SORT key holds a one-element list with the sort ordinal as a string, for example "1"; it
     * is seeded in onCreate and parsed in onCreateView.
     */
    public final HashMap<SortKeys, ArrayList<String>> sortSettings = new HashMap<SortKeys, ArrayList<String>>();
    public String searchQuery = null;
    public SectionHeaderItemDecoration sectionHeaderDecoration;

    /**
     * Stays null if the host activity does not implement the listener; every use checks for null
     * first.
     */
    public WineListStateListener stateListener;

    public ActionDispatcher sessionHelper;

    /**
     * Current wine list filters, passed to the list query.
     */
    public String regionFilter = "";
    /**
     * Both filters start empty and are read only once, when the adapter query is built in
     * onCreateView.
     */
    public String typeFilter = "";
    public RecyclerView wineList;

    public MyWinesAdapter adapter;


    public SoltatorSwipeRefreshLayout swipeRefresh;

    /**
     * Taken from the current user in onCreate and passed into the list query.
     */
    public long userId;

    /**
     * Makes sure the screen-shown analytics event is sent only on the first resume of this
     * instance.
     */
    public boolean screenShownLogged;



    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // A failed cast is swallowed, which leaves stateListener null instead of crashing the
        // attach.
        try {
            stateListener = (WineListStateListener) activity;
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The section provider reads the adapter's cursor through this fragment, so headers can
        // only be drawn once onCreateView has created the adapter.
        sectionHeaderDecoration = new SectionHeaderItemDecoration(getResources().getDimensionPixelSize(R.dimen.section_header_top_height),
                new WineListSectionProvider(this));
        // The stored preference value is kept as a string and later used as an index into
        // SortOrder.values().
        sortSettings.put(SortKeys.SORT, new ArrayList<String>(Collections.singletonList(String.valueOf(SortPreferences.getSortType("My wines")))));
        userId = CoreApplication.getCurrentUserId();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wine_list, viewGroup, false);
        wineList = (RecyclerView) rootView.findViewById(R.id.wine_list);
        emptyView = (ViewGroup) rootView.findViewById(android.R.id.empty);
        noMatchView = (ViewGroup) rootView.findViewById(R.id.no_match);
        noMatchQueryText = (TextView) rootView.findViewById(R.id.no_match_query);
        swipeRefresh = (SoltatorSwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });


        final SortOrder sortOrder;
        HashMap<SortKeys, ArrayList<String>> settings = sortSettings;
        SortKeys key = SortKeys.SORT;
        List<String> values = sortSettings.get(key);
        // An empty list is reseeded with the preference value, but this build still uses
        // LATEST_WINES.
        if (values.isEmpty()) {
            settings = this.sortSettings;
            key = SortKeys.SORT;
            final List<String> default_values = Collections.singletonList(String.valueOf(SortPreferences.getSortType("My wines")));
            settings.put(key, new ArrayList<String>(default_values));

            sortOrder = SortOrder.LATEST_WINES;
        } else {
            String value = values.get(0);
            // For "2" the order is SortOrder.values()[2]; a non-numeric string or an index outside
            // the enum's range throws here.
            int index = Integer.parseInt(value);

            sortOrder = SortOrder.values()[index];

        }

        final String query = UserVintageQueries.buildUserVintageQuery(getResources(), sortOrder,typeFilter, regionFilter, userId, true);

        adapter = new MyWinesAdapter(getActivity(), getResources(), query);

        wineList.setHasFixedSize(true);
        wineList.setAdapter(adapter);
        // Posted so it runs after the first layout, when visible positions exist; this checks the
        // initially shown rows without waiting for a scroll.
        wineList.post(new Runnable() {
            @Override
            public void run() {
                scrollListener.onScrollStateChanged(wineList, RecyclerView.SCROLL_STATE_IDLE);
            }
        });

        wineList.addOnScrollListener(scrollListener);
        // Only onChanged is overridden, so item range notifications do not update the empty and
        // no-match views.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (adapter.getItemCount() == 0) {
                    emptyView.setVisibility(View.GONE);
                    noMatchView.setVisibility(View.GONE);
                    // An empty result with search text shows the no-match view with the query; an
                    // empty result with no search text shows the empty view and reports
                    // onListEmpty.
                    if (!TextUtils.isEmpty(searchQuery)) {
                        noMatchView.setVisibility(View.VISIBLE);
                        noMatchQueryText.setText(searchQuery);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        if (stateListener != null)
                            stateListener.onListEmpty();
                    }
                } else {
                    emptyView.setVisibility(View.GONE);
                    noMatchView.setVisibility(View.GONE);
                    if (stateListener != null)
                        stateListener.onListNotEmpty();
                }
            }
        });


        adapter.userId = CoreApplication.getCurrentUserId();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The optional "order_by" argument overrides the adapter's sortOrder string; if it is
            // missing, the adapter keeps its own value.
            String orderBy = arguments.getString("order_by");
            if (orderBy != null) {
                adapter.sortOrder = orderBy;
            }
        }


        return rootView;
    }

    // When scrolling stops, checks the queue positions of label scans for the visible wines.
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {


                // Assumes a LinearLayoutManager; any other layout manager makes this cast fail.
                int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

                // Capacity is the visible span, for example rows 3 to 7 give 7 - 3 + 1 = 5 ids.
                final List<Long> vintageIds = new ArrayList<Long>(lastVisibleItem - firstVisibleItem + 1);

                for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                    long itemId = adapter.getItemId(i);
                    vintageIds.add(itemId);
                }

                if (!vintageIds.isEmpty()) {
                    // Loads the user vintages whose local id is among the visible item ids and
                    // that already have a vintage id.
                    QueryBuilder queryBuilder = AppDatabaseHelper.getUserVintageDao().queryBuilder();
                    WhereCondition condition = ColorBuilder.whereIn(UserVintageDao.Properties.Local_id, vintageIds);
                    WhereCondition[] conditions = {UserVintageDao.Properties.Vintage_id.isNotNull()};
                    queryBuilder.where(condition, conditions);
                    List<UserVintage> userVintages = queryBuilder.list();
                    if (userVintages != null && !userVintages.isEmpty()) {
                        ArrayList<Long> labelScanIds = new ArrayList<Long>();
                        for (UserVintage vintage : userVintages) {
                            LabelScan labelScan = vintage.getLabelScan();
                            // Vintages without a label scan, or with an unsaved scan that has no
                            // id, are skipped.
                            if (labelScan != null && labelScan.getId() != null) {
                                labelScanIds.add(vintage.getLabelScan().getId());
                            }
                        }
                        // The worker is enqueued only when at least one visible row has a saved
                        // label scan.
                        if (!labelScanIds.isEmpty()) {
                            CheckQueuedPositionWorker.enqueueQueuedPositions(null, labelScanIds);
                        }
                    }
                }
            }
        }
    };


    /**
     * Synchronized so overlapping calls cannot interleave the remove and add; removing first keeps
     * the decoration from being added twice.
     */
    public synchronized void refreshList() {
        wineList.removeItemDecoration(sectionHeaderDecoration);
        // Section headers are shown for every sort type except latest wines.
        if (!SortOrder.LATEST_WINES.equals(adapter.sortType))
            wineList.addItemDecoration(sectionHeaderDecoration);
        // Reruns the adapter filter with the stored search text, which reloads the list and fires
        // the data observer.
        adapter.filter.filter(searchQuery);
    }



    public ViewGroup emptyView;

    public ViewGroup noMatchView;

    public TextView noMatchQueryText;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final UserVintageListHolder userVintages) {
        // A list holder event also ends the swipe refresh spinner; the label scan and id pair
        // events below only refresh.
        refreshList();
        if (swipeRefresh != null) {
            swipeRefresh.setInRefreshState(false);
        }
    }

    @Override
    public final void onQueryTextChange(String query) {
        // Stored so later refreshes and the empty-state observer use the same search text.
        searchQuery = query;
        adapter.filter.filter(query);
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshList();
        if (!screenShownLogged) {
            // Logs the item count the adapter holds at this first resume.
            Analytics.getInstance().logEvent(Analytics.AnalyticsEvent.WINE_LIST_SCREEN_SHOW, "List", "My wines", "Number of wines", adapter.getItemCount());
            screenShownLogged = true;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so the event handlers run only while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final LabelScanBatch headers) {
        refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IdFlagPair idPairs) {
        LabelScan labelScan = AppDatabaseHelper.getLabelScanDao2().load(idPairs.id);
        refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final CheckoutEvent checkoutState) {
        // A checkout event refreshes the list and, like the list holder event, stops the refresh
        // spinner if the layout exists.
        refreshList();
        if (swipeRefresh != null) {
            swipeRefresh.setInRefreshState(false);
        }
    }

}
