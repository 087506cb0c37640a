/*
 * Shows a ranked top list of wines. onCreate reads the list id, style id and source screen from
 * the arguments, and onCreateView binds the views and starts loadTopList. That AsyncTask fetches
 * the list by id or by wine style on a background thread. It saves the list and its vintages
 * locally, fills the wishlist and cellar maps and requests price availabilities in batches.
 * onPostExecute builds the adapter, logs the screen analytics once, rewrites the stored rankings
 * and requests the best reviews, which TopListReviewsCallback applies. The ViewFlipper switches
 * between loading (child 0), list (child 1) and error (child 2). Wishlist events update the shared
 * map on the main thread.
 */
package app.profile;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.misc.EventTracker;
import app.analytics.event.Analytics;
import app.checkout.state.WishlistUserVintageEvent;
import app.database.AppDatabaseHelper;
import crash.CrashReporter;
import app.misc.FirebaseHelper;
import app.misc.PriceAvailabilityHelper;
import app.misc.TopListRepository;
import app.misc.VintageHelper;
import app.ui.adapters.TopListAdapter;
import pricing.DialogHelper;
import callbacks.HostCallbacks;
import flags.FeatureFlags;
import logging.LogUtil;
import network.NetworkUtils;

import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.builders.Actions;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageTopListRanking;
import com.soltator.databasemanager.vivinomodels.VintageTopListRankingDao;
import com.soltator.fragments.BaseFragment;
import com.soltator.fragments.TopListsDetailsFragment;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Call;
import retrofit2.Response;

import soltator.web.app.R;

public class TopListScreenFragment extends BaseFragment implements View.OnClickListener, HostCallbacks {

    public static final int DEFAULT_CHILD = 0;

    //region Arguments
    public static final String ARG_TOP_LIST_ID = "arg_top_list_id";//Long
    /**
     * Holds the source screen name, which onPostExecute maps to the analytics parent label.
     */
    public static final String ARG_FROM = "arg_from";
    /**
     * Written with putSerializable but read with getLong in onCreate.
     */
    public static final String ARG_STYLE_ID = "arg_style_id";
    //endregion

    public static TopListsDetailsFragment createFragment(Long idOrStyleId, String from, int flags) {
        // The instance created is a TopListsDetailsFragment, though it is filled with this class's
        // argument keys.
        TopListsDetailsFragment fragment = new TopListsDetailsFragment();

        Bundle args = new Bundle();
        // The flags choose which key receives the id. If neither flag matches, only the source is
        // stored. In the first branch putLong unboxes the id, so it must not be null there.
        if (FeatureFlags.matches(1, flags)) {
            args.putLong(ARG_TOP_LIST_ID, idOrStyleId);
        } else if (FeatureFlags.matches(2, flags)) {
            args.putSerializable(TopListScreenFragment.ARG_STYLE_ID, idOrStyleId);
        }

        args.putString(TopListScreenFragment.ARG_FROM, from);
        fragment.setArguments(args);

        return fragment;
    }

    public EventTracker analytics;
    public TopListAdapter listAdapter;
    public RecyclerView recyclerView;
    public TopList topList;

    /**
     * These maps are handed to the adapter by reference. They are written from doInBackground and
     * from wishlist events on the main thread, hence the concurrent maps. Each vintage id maps to
     * its wishlisted state and its cellar count.
     */
    public ConcurrentHashMap<Long, Boolean> wishlistedByVintage = new ConcurrentHashMap<>();
    public ConcurrentHashMap<Long, Integer> cellarCountByVintage = new ConcurrentHashMap<>();
    /**
     * Makes sure the screen-show analytics event is logged only once per fragment instance, even
     * across retries and reloads.
     */
    public boolean firstLoad = true;
    public String fromScreen;

    public View rootView;
    public ViewFlipper viewFlipper;
    public TextView errorMessageView;
    public TextView tryAgainView;

    /**
     * Holds the task that is in flight. onPostExecute clears it only while the fragment is added,
     * and onDestroy cancels it.
     */
    public AsyncTask<Void, Void, TopListBackend> loadTask;

    /**
     * Set in onCreateView before loadTopList runs, and used by the style request.
     */
    public long userId;
    /**
     * Created on the background thread during a load and passed to each new adapter.
     */
    public DialogHelper dialogHelper;

    public SoltatorGoRestInterface restApi;

    public SharedPreferences prefs;

    /**
     * Is 0 when no style id argument was given, which disables the style request.
     */
    public Long styleId;

    public TopListScreenFragment() {
        super();
    }

    public final void loadTopList() {
        // Each call builds, stores and starts a new task.
        loadTask = new AsyncTask<Void, Void, TopListBackend>() {

            @Override
            protected void onPreExecute() {
                // Runs on the main thread and shows the loading child before any network work
                // starts.
                viewFlipper.setDisplayedChild(0);
            }

            @Override
            protected TopListBackend doInBackground(Void[] params) {

                TopListBackend response = null;
                // When offline, response stays null, so onPostExecute shows the offline error.
                if (NetworkUtils.isOnline()) {
                    try {
                        TopListBackend result = null;
                        // A known list id takes precedence. The style request runs only when no
                        // list was loaded and styleId is nonzero. After a successful load topList
                        // is set, so retries use the id path.
                        if (topList != null) {
                            final Call<TopListBackend> restCall = restApi.getTopList(topList.getId().toString());
                            Response<TopListBackend> getTopListResponse = restCall.execute();

                            if (getTopListResponse.isSuccessful()) {
                                result = getTopListResponse.body();
                                TopListRepository.saveTopLists(Collections.singletonList(result));
                            }
                        } else if (styleId != 0) {
                            final Call<List<TopListBackend>> restCall = restApi.getTopListForWineStyle(userId, styleId, true);
                            Response<List<TopListBackend>> getTopListResponse = restCall.execute();

                            if (getTopListResponse.isSuccessful()) {
                                final List<TopListBackend> topListBackend = getTopListResponse.body();

                                // Every returned list is saved, but only the first one is shown.
                                if (topListBackend != null && !topListBackend.isEmpty()) {
                                    TopListRepository.saveTopLists(topListBackend);
                                    if (!topListBackend.isEmpty()) {
                                        result = topListBackend.get(0);
                                    }
                                }
                            }
                        }

                        final ArrayList<Vintage> vintageArrayList = new ArrayList<>();
                        if (result != null) {
                            // setTransactionSuccessful is reached only if every save completes,
                            // and endTransaction runs in the finally block either way.
                            AppDatabaseHelper.beginNonExclusiveTransaction();
                            try {
                                for (TopListItem item : result.items) {
                                    VintageBackend vintage = item.getVintage();
                                    // Items without a vintage are skipped, so they get no map
                                    // entries and no price request.
                                    if (vintage == null) continue;
                                    VintageHelper.saveVintage(vintage, false);
                                    vintageArrayList.add(vintage);
                                }

                                AppDatabaseHelper.setTransactionSuccessful();
                            } finally {
                                AppDatabaseHelper.endTransaction();
                            }
                        }

                        // Each vintage is looked up in the current user's UserVintage rows. It
                        // counts as wishlisted when wishlisted_at is set. Without a row it gets
                        // false and 0.
                        for (Vintage vintage : vintageArrayList) {
                            UserVintage userVintage = (UserVintage) AppDatabaseHelper.getUserVintageDao().queryBuilder()
                                    .where(UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId()), UserVintageDao.Properties.Vintage_id.eq(vintage.getId()))
                                    .limit(1)
                                    .unique();

                            if (userVintage != null) {
                                wishlistedByVintage.put(vintage.getId(), userVintage.getWishlisted_at() != null);
                                cellarCountByVintage.put(vintage.getId(), userVintage.getCellar_count());
                            } else {
                                wishlistedByVintage.put(vintage.getId(), false);
                                cellarCountByVintage.put(vintage.getId(), 0);
                            }
                        }

                        if (!vintageArrayList.isEmpty()) {

                            final ArrayList<Vintage> copy = new ArrayList<>();
                            copy.addAll(vintageArrayList);

                            // Built here, on the background thread, from the current activity and
                            // fragment manager.
                            dialogHelper = new DialogHelper(getActivity(), getFragmentManager());
                            int size = copy.size();
                            int maxItemsPerList = 20;
                            if (size > maxItemsPerList) {

                                // Prices are requested in batches of at most 20. For example, 45
                                // vintages give ceil(45/20) = 3 requests, covering indices 0–19,
                                // 20–39 and 40–44; the last batch is cut at size.
                                int searchListRequests = (int) Math.ceil((double) size / maxItemsPerList);

                                for (int list = 0; list < searchListRequests; list++) {
                                    List<Vintage> vintagesList = copy.subList(list * maxItemsPerList,
                                            (list * maxItemsPerList + maxItemsPerList > size ? size : list * maxItemsPerList + maxItemsPerList));

                                    final ArrayList<Long> ids = new ArrayList<>(vintagesList.size());

                                    for (Vintage v : vintagesList) {
                                        ids.add(v.getId());
                                    }
                                    PriceAvailabilityHelper.fetchPriceAvailabilities(ids);
                                }
                            } else {
                                final ArrayList<Long> ids = new ArrayList<>(copy.size());
                                for (Vintage v : copy) {
                                    ids.add(v.getId());
                                }
                                PriceAvailabilityHelper.fetchPriceAvailabilities(ids);
                            }
                        }
                        // Only an IOException is swallowed. It leaves response null, and the error
                        // screen follows.
                        response = result;
                    } catch (IOException ex) {
                        // Ignore
                    }
                }

                return response;
            }

            @Override
            protected void onPostExecute(TopListBackend topListBackend) {
                // Once the fragment is detached, no UI is touched and loadTask is left set.
                if (isAdded()) {
                    if (topListBackend != null) {
                        // The fetched backend list replaces the locally loaded one, so later
                        // reloads use its id.
                        topList = topListBackend;
                        ArrayList<TopListItem> itemList = topListBackend.items;
                        viewFlipper.setDisplayedChild(1);

                        if (topList != null && getActivity() != null) {
                            // The adapter shares both maps, the dialog helper and analytics with
                            // this fragment.
                            listAdapter = new TopListAdapter(itemList, getActivity(), TopListScreenFragment.this, dialogHelper, wishlistedByVintage, cellarCountByVintage, analytics);
                            recyclerView.setAdapter(listAdapter);

                            if (firstLoad) {
                                firstLoad = false;

                                if (topList != null) {
                                    String name = topList.getName();
                                    String parent = "";
                                    // Known source screens map to a parent label. An empty or
                                    // unknown source gives an empty label.
                                    if (!TextUtils.isEmpty(fromScreen)) {
                                        if ("TopListsFragment".equalsIgnoreCase(fromScreen)) {
                                            parent = "top_lists";
                                        } else if ("RedirectActivity".equalsIgnoreCase(fromScreen)) {
                                            parent = "link";
                                        } else if ("AnalyzingActivity".equalsIgnoreCase(fromScreen)) {
                                            parent = "solbenor";
                                        }
                                    }
                                    // The prior count of this event is sent along as the
                                    // occurrences property.
                                    Integer count = analytics.getEventCount(Analytics.AnalyticsEvent.TOP_LIST_SCREEN_SHOW);

                                    User author = null;
                                    // If reading the local author fails, the error is logged and
                                    // the author alias is sent as empty.
                                    try {
                                        author = topList.getLocalAuthor();
                                    } catch (Exception e) {
                                        Log.e("TopListsDetailsFragment", "error", e);
                                    }

                                    // Level 0 lists are logged as editorial with the author alias.
                                    // Any other level is logged as computational without an
                                    // author.
                                    if (topList.getLevel() == 0) {
                                        analytics.logEvent(Analytics.AnalyticsEvent.TOP_LIST_SCREEN_SHOW,
                                                "top_list_name", name,
                                                "top_list_type", "editorial",
                                                "author", author != null ? author.getAlias() : "",
                                                "parent", parent,
                                                "Event occurences", count);
                                    } else {
                                        analytics.logEvent(Analytics.AnalyticsEvent.TOP_LIST_SCREEN_SHOW,
                                                "top_list_name", name,
                                                "top_list_type", "computational",
                                                "parent", parent,
                                                "Event occurences", count);
                                    }
                                }
                            }
                            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                            recyclerView.setHasFixedSize(true);

                            final SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
                            // With change animations off, item refreshes such as those from the
                            // reviews callback redraw in place without the cross-fade.
                            animator.setSupportsChangeAnimations(false);
                        }

                        if (topList != null) {
                            logScreenView(topList);
                        }

                        // Load reviews and link them to vintages.
                        StringBuilder stringBuilder = new StringBuilder();
                        // This runs on the main thread. It deletes the stored rankings for this
                        // list id, then inserts each item tagged with that id, all in one
                        // transaction.
                        if (!topListBackend.items.isEmpty()) {

                            List<TopListItem> rankings = topListBackend.items;
                            Long topListId = topList.getId();

                            AppDatabaseHelper.beginNonExclusiveTransaction();
                            try {
                                final VintageTopListRankingDao dao = AppDatabaseHelper.getVintageTopListRankingDao();

                                // Remove old rankings
                                QueryBuilder<VintageTopListRanking> qb = dao.queryBuilder();
                                qb.where(VintageTopListRankingDao.Properties.TopListId.eq(topListId));
                                dao.deleteInTx(qb.list());

                                if (rankings != null && !rankings.isEmpty()) {
                                    for (TopListItem ranking : rankings) {
                                        ranking.setTopListId(topListId);
                                        dao.insertOrReplace(ranking);
                                    }
                                }

                                AppDatabaseHelper.setTransactionSuccessful();
                            } finally {
                                AppDatabaseHelper.endTransaction();
                            }

                            for (TopListItem vintage : topListBackend.items) {
                                if (vintage.getVintage() != null) {
                                    // Builds a comma-separated id list. For example, vintages 11
                                    // and 22 give "11,22,", and the trailing comma is cut below to
                                    // give "11,22".
                                    stringBuilder.append(vintage.getVintage().getId()).append(",");
                                }
                            }
                        }
                        // If no item has a vintage, the builder stays empty and no review request
                        // is made.
                        if (stringBuilder.length() != 0) {
                            String ids = stringBuilder.substring(0, stringBuilder.length() - 1);
                            // The request runs asynchronously, and its callback updates the
                            // adapter that exists when the response arrives.
                            restApi.getBestReviewsForVintages(ids, 3).enqueue(new TopListReviewsCallback(TopListScreenFragment.this));
                        }
                    } else {
                        try {
                            if (getActivity() != null && isAdded()) {
                                viewFlipper.setDisplayedChild(2);
                                // A failure while online shows the connectivity error text. A
                                // failure while offline shows the no-internet prompt.
                                if (NetworkUtils.isOnline()) {
                                    errorMessageView.setText(getResources().getString(R.string.networkconnectivity_title));
                                    tryAgainView.setText(getResources().getString(R.string.networkconnectivity_desc));
                                } else {
                                    errorMessageView.setText(getResources().getString(R.string.no_internet_connection));
                                    tryAgainView.setText(getResources().getString(R.string.try_again_when_you_are_online));
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.logError("Exception: ", e, "TopListsDetailsFragment");
                        }
                    }

                    loadTask = null;
                }
            }
        }.execute();
    }

    /**
     * Builds a Firebase App Indexing view action from the list name and its seo name. It stores
     * the action in the FirebaseHelper singleton so onStop can end it, then starts it.
     */
    public final void logScreenView(TopList topList) {
        if (getActivity() != null) {
            FirebaseHelper firebaseHelper = FirebaseHelper.getInstance();
            Context context = getContext();
            firebaseHelper.appIndexAction = Actions.newView(topList.getName(), "https://www.winelists.example/toplists/" + topList.getSeo_name());
            FirebaseUserActions.getInstance(context).start(firebaseHelper.appIndexAction);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The retry button on the error child reruns the whole load.
            case R.id.btnRetry:
                loadTopList();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);

        Bundle bundle = getArguments();

        // The list comes from the local database when an id argument is present. If no row exists,
        // topList stays null and the style path decides.
        if (bundle.containsKey(ARG_TOP_LIST_ID)) {
            topList = AppDatabaseHelper.getTopListDao().load(bundle.getLong(ARG_TOP_LIST_ID));
        }

        fromScreen = bundle.getString(ARG_FROM);

        // getLong gives 0 when the key is absent. With no list as well, loadTopList makes no
        // request and shows the error child.
        styleId = bundle.getLong(ARG_STYLE_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CrashReporter.getInstance().leaveBreadcrumb("TopListsDetailsFragment");

        rootView = inflater.inflate(R.layout.recommendations_list_recycler, container, false);
        rootView.findViewById(R.id.btnRetry).setOnClickListener(this);
        errorMessageView = (TextView) rootView.findViewById(R.id.txtErrorMessage);
        tryAgainView = (TextView) rootView.findViewById(R.id.txtTryAgain);
        userId = CoreApplication.getCurrentUserId();

        viewFlipper = (ViewFlipper) rootView.findViewById(R.id.viewflipper);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.wine_tips);
        recyclerView.invalidate();
        recyclerView.setNestedScrollingEnabled(true);

        // A load starts every time the view is created.
        loadTopList();

        return rootView;
    }

    @Override
    public void onDestroy() {
        if (loadTask != null) {
            // With true, the worker thread is interrupted. A cancelled AsyncTask does not call
            // onPostExecute.
            loadTask.cancel(true);
        }

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WishlistUserVintageEvent event) {
        // Events that arrive before the adapter exists are ignored. Otherwise the shared map is
        // updated and every row rebinds.
        if (listAdapter != null && topList != null && event != null) {
            wishlistedByVintage.put(event.vintageId, event.wishlisted);
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        if (recyclerView != null) {
            View firstVisibleItemView = recyclerView.getChildAt(0);
            // The position written is always 0. Only the top offset of the first attached child
            // varies, and it is 0 when the list has no children.
            int firstVisibleItemPos = 0;
            int top = (firstVisibleItemView == null) ? 0 : firstVisibleItemView.getTop();

            getActivity().getIntent().putExtra("recommendationList_lastPosition", firstVisibleItemPos);
            getActivity().getIntent().putExtra("recommendationList_yOffset", top);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (listAdapter != null) {
            // Rebinds the rows from the shared maps, which may have changed while paused.
            listAdapter.notifyDataSetChanged();
        }

        // The flag is reset before reloading, so one flag set causes only one reload.
        if (prefs.getBoolean("following_count_updated", false) && topList != null) {
            prefs.edit().putBoolean("following_count_updated", false).apply();
            loadTopList();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the indexing action again after a stop, since onStop ends it.
        if (topList != null) {
            logScreenView(topList);
        }
    }

    @Override
    public void onStop() {
        FirebaseHelper firebaseHelper = FirebaseHelper.getInstance();
        Context context = getContext();
        // Ends the action that logScreenView stored, if there is one.
        if (firebaseHelper.appIndexAction != null) {
            FirebaseUserActions.getInstance(context).end(firebaseHelper.appIndexAction);
        }
        super.onStop();
    }
}
