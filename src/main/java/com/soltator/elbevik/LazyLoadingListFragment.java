/*
 * Base fragment that shows a list of binders in a RecyclerView, with a LoadingBinder spinner row
 * after them. onCreate has the subclass register its content binders in initBinders, appends
 * pagingBinder and starts loading before any view exists. onCreateView then wires the adapter, an
 * optional spacing decoration and pull-to-refresh. The fragment is the ResultListener for
 * dataSource. onSuccess and onError post their work to the RecyclerView, stop once the fragment is
 * detached and clear loadingInProgress. After the short animation time they decide whether the
 * spinner row is shown, refreshed or removed, comparing loadedCount with the number of content
 * binders.
 */
package com.soltator.elbevik;

import text.ColorBuilder;

import app.tasks.CancellableTask;
import app.tasks.ResultListener;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.soltator.CoreApplication;
import com.soltator.views.Util;
import com.soltator.views.SoltatorSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import app.elbevik.fragments.BinderLoadCallback;
import app.elbevik.fragments.HardResetRunnable;

import app.adapters.ViewTypeIdAdapter;

import app.market.BaseBinder;
import app.market.LoadingBinder;

import app.binder.DataBinder;

public abstract class LazyLoadingListFragment extends Fragment implements ResultListener {

    /**
     * Subclasses register their content binders here, usually through addBinder; onCreate calls it
     * exactly once per fragment creation.
     */
    public abstract void initBinders();

    /**
     * Holds the content binders first and pagingBinder last; it is created with the fragment, so
     * initBinders can add to it before any view exists.
     */
    public ViewTypeIdAdapter adapter = new ViewTypeIdAdapter();

    /**
     * True only when this fragment is an UpsellingFragment; onCreateView then adds an
     * ItemSpacingDecoration.
     */
    public boolean hasItemDecoration() {
        return this instanceof UpsellingFragment;
    }

    public int getLayoutResId(){
        return R.layout.fragment_market;
    }

    /**
     * Adapter positions that get no bottom spacing; the null returned here means none are skipped,
     * and the list is only read when hasItemDecoration is true.
     */
    public List<Integer> getExcludedPositions(){
        return null;
    }

    /**
     * onSuccess logs the current time in milliseconds minus this value.
     */
    public long requestStartTime;
    /**
     * Task reported on by onSuccess and onError; both need it non-null, since onSuccess reads its
     * class name and onError throws NullPointerException at once if it is unset.
     */
    public CancellableTask dataSource;
    /**
     * Number of content binders loaded so far; startLoading resets it, and onError compares it
     * with the content binder count.
     */
    public int loadedCount = 0;
    public static final int defaultIndex = 0;
    public LoadingBinder pagingBinder;

    public SoltatorSwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;

    /**
     * The cast throws ClassCastException for a task that is not a DataBinder; synchronized on the
     * fragment, so calls from different threads run one at a time.
     */
    public final synchronized void addBinder(CancellableTask binder) {
        adapter.addBinder((DataBinder) binder);
    }

    public final void startLoading() {
        // The log shows the count from before the reset on the next line.
        CoreApplication.instance.trackScreen(ColorBuilder.builder("startLoadingCards: ").append(loadedCount).toString());
        loadedCount = 0;
        // Uses pagingBinder, so this only works once onCreate has created it; marking it started
        // and announcing its row at defaultIndex makes the spinner appear.
        pagingBinder.started = true;
        pagingBinder.notifyInserted(defaultIndex);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initBinders runs before pagingBinder is added, so the loading binder is last in
        // adapter.items. onError's size minus one relies on this.
        initBinders();
        CoreApplication.instance.trackScreen("binder list size: " + adapter.items.size());

        pagingBinder = new LoadingBinder(adapter, new BinderLoadCallback(this));
        adapter.addBinder(pagingBinder);

        // Loading starts here, before onCreateView has set recyclerView.
        startLoading();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = inflater.inflate(getLayoutResId(), container, false);
        // The layout from getLayoutResId must contain market_list, because recyclerView is used
        // without a null check; the refresh layout is optional and checked below.
        swipeRefreshLayout = (SoltatorSwipeRefreshLayout) ret.findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) ret.findViewById(R.id.market_list);
        
        if (hasItemDecoration()) {
            ItemSpacingDecoration decoration = new ItemSpacingDecoration(getActivity());
            // Subclass-supplied positions are added to the decoration's skip list before it is
            // attached.
            final List<Integer> positions = getExcludedPositions();
            if(positions!=null){
            	decoration.skipPositions.addAll(positions);
            }
            recyclerView.addItemDecoration(decoration);
        }

        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Children cannot take focus while the reset is pending.
                    swipeRefreshLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

                    CoreApplication.instance.trackScreen("Reset list");
                    // The reset runs on a later pass of the UI loop via post rather than inside
                    // the refresh callback.
                    recyclerView.post(new HardResetRunnable(LazyLoadingListFragment.this));
                }
            });
        }
        return ret;
    }

    // Adds bottom spacing below every item whose adapter position is not skipped
    public static final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        /**
         * Bottom offset in pixels, converted once from dp in the constructor.
         */
        public final int spacing;
        /**
         * Compared against adapter positions; a duplicate entry changes nothing, since only
         * membership is checked.
         */
        public final ArrayList<Integer> skipPositions = new ArrayList<>();

        /**
         * Uses a default of 24dp.
         */
        public ItemSpacingDecoration(Context context) {
            spacing = Util.dpToPx(context, 24);
        }

        public ItemSpacingDecoration(Context context, int spacingDp) {
            spacing = Util.dpToPx(context, spacingDp);
        }

        @Override
        public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // A view not yet bound reports RecyclerView.NO_POSITION (-1) and gets spacing unless
            // -1 is in skipPositions; only the bottom edge is set, so other sides stay as
            // RecyclerView passed them.
            final int position = parent.getChildAdapterPosition(view);
            if (!skipPositions.contains(position)) {
                outRect.bottom = spacing;
            }
        }
    }

    @Override
    public final void onDestroy() {
        if (adapter != null && adapter.items != null) {
            for (DataBinder binder : (ArrayList<DataBinder>) adapter.items) {
                if (binder instanceof BaseBinder) {
                    Objects.requireNonNull((BaseBinder) binder);
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        if (adapter != null && adapter.items != null) {
            for (DataBinder binder : (ArrayList<DataBinder>) adapter.items) {
                if (binder instanceof BaseBinder) {
                    Objects.requireNonNull((BaseBinder) binder);
                }
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (adapter != null && adapter.items != null) {
            for (DataBinder binder : (ArrayList<DataBinder>) adapter.items) {
                if (binder instanceof BaseBinder) {
                    Objects.requireNonNull((BaseBinder) binder);
                }
            }
        }
        super.onResume();
    }

    @Override
    public final void onSuccess() {
        // Runs on the caller's thread, so dataSource must already be set; the log holds its class
        // name and the milliseconds since requestStartTime.
        CoreApplication.instance.trackScreen(ColorBuilder.builder("onSuccess: ").append(dataSource.getClass().getSimpleName()).append(" -> ").append(System.currentTimeMillis() - requestStartTime).toString());

        // View.post moves the list updates onto the main thread.
        recyclerView.post(new Runnable() {
            @Override
            public synchronized void run() {
                // The fragment may be detached by the time this runs, and getResources would then
                // throw IllegalStateException.
                if (!isAdded()) {
                    return;
                }
                // The spinner row is hidden before dataSource starts, so new content is not shown
                // below a spinner.
                pagingBinder.started = false;
                pagingBinder.notifyRemoved(defaultIndex);
                dataSource.start();

                dataSource.setProgress(0);
                loadingInProgress.set(false);

                // Waits one short animation duration so the removal above can finish before the
                // spinner is possibly shown again.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The refresh indicator is cleared before the isAdded check, so it stops
                        // even if the fragment was detached meanwhile.
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isInRefreshState()) {
                            swipeRefreshLayout.setInRefreshState(false);
                        }
                        if (!isAdded()) {
                            return;
                        }
                        // A count of 0 means the spinner row is gone; it is inserted again at
                        // defaultIndex.
                        if (pagingBinder.getItemCount2() == 0) {
                            pagingBinder.started = true;
                            CoreApplication.instance.trackScreen("loadingSpinnerBinder.notifyBinderItemInserted");
                            pagingBinder.notifyInserted(defaultIndex);
                        }

                    }
                }, getResources().getInteger(android.R.integer.config_shortAnimTime));
            }
        });

    }

    /**
     * Cleared by both onSuccess and onError inside their posted runnables; nothing in this class
     * sets it to true.
     */
    public final AtomicBoolean loadingInProgress = new AtomicBoolean(false);

    @Override
    public final void onError() {
        // Fails on the caller's thread with NullPointerException if no task was set, before
        // anything is posted.
        Objects.requireNonNull(dataSource);

        recyclerView.post(new Runnable() {
            @Override
            public synchronized void run() {
                if (!isAdded()) {
                    return;
                }
                loadingInProgress.set(false);
                // Items include pagingBinder, so size minus one counts content binders: with three
                // content binders size is 4, and loadedCount 2 < 3 means more remain, so the
                // spinner is kept.
                if (loadedCount < adapter.items.size() - 1) {
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAdded()) {
                                return;
                            }
                            // Spinner absent: insert it again; spinner present: notifyAllChanged
                            // redraws its row.
                            if (pagingBinder.getItemCount2() == 0) {
                                pagingBinder.started = true;
                                pagingBinder.notifyInserted(defaultIndex);
                            } else {
                                pagingBinder.notifyAllChanged();
                            }
                        }
                    }, getResources().getInteger(android.R.integer.config_shortAnimTime));
                } else {
                    // Every content binder has loaded, for example loadedCount 3 with three
                    // content binders, so the spinner row is dropped.
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAdded()) {
                                return;
                            }
                            // Removes the row only if exactly one spinner row is showing, so a
                            // second error does not remove it twice.
                            if (pagingBinder.getItemCount2() == 1) {
                                pagingBinder.started = false;
                                pagingBinder.notifyRemoved(defaultIndex);
                            }
                        }
                    }, getResources().getInteger(android.R.integer.config_shortAnimTime));
                }
            }
        });

    }
}
