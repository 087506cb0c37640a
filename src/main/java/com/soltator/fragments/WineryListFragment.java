/*
 * Lists a winery's wines of one kind, red, white or other, in an expandable list. The groups are
 * wines and the children are each wine's rated vintages with a year, sorted by VintageComparator.
 * setWines filters the given wines by the type argument, refills the same lists the adapter was
 * built with, rebuilds the children and notifies the adapter. Vintages without a year are kept
 * apart per wine and opened directly when a wine without children is tapped. Tapping or
 * auto-expanding a wine queues one job per wine id through the hosting WineryDetailsActivity.
 */
package com.soltator.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.soltator.activities.WineryDetailsActivity;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.Winery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.misc.TrackingSource;
import app.misc.AddToCartRequest;

import jobs.BaseClubStatusBinder;

import com.birbit.android.jobqueue.Job;

import app.ui.adapters.WineryExpandableAdapter;

import app.database.AppDatabaseHelper;

import crash.CrashReporter;

import soltator.web.app.R;

public class WineryListFragment extends BaseFragment {

    private static final String TAG = WineryListFragment.class.getSimpleName();
    private static String TYPE = "type";
    private static String WINERY_ID = "winery_id";

    private View rootView;
    private ExpandableListView listView;
    private TextView emptyView;
    /**
     * 1 means red, 2 white, and any other value the other wines; -1 when no type argument was
     * given.
     */
    private int wineType;
    private ArrayList<Wine> wineList = new ArrayList<>();
    private ArrayList<List<Vintage>> childs = new ArrayList<>();
    public WineryExpandableAdapter adapter;
    private Winery winery;
    /**
     * Holds at most one yearless vintage per wine id; a later one for the same wine replaces the
     * earlier.
     */
    private ConcurrentHashMap<Long, Vintage> uvVintages = new ConcurrentHashMap<>();// wines without year

    /**
     * Reads the arguments on each call, so setWines can filter correctly even before onCreate has
     * stored wineType.
     */
    private int getWineType() {
        return getArguments() != null && getArguments().containsKey(TYPE) ? getArguments().getInt(TYPE) : -1;
    }

    private void initView() {
        listView = rootView.findViewById(R.id.listView);
        emptyView = rootView.findViewById(R.id.txtNoWine);
        // For type -1 no case matches, and the empty view keeps the text from its layout.
        if (wineType == 1) {
            emptyView.setText(getResources().getString(R.string.we_dont_know_of_any_red_wines_here));
        } else if (wineType == 2) {
            emptyView.setText(getResources().getString(R.string.we_dont_know_of_any_white_wines_here));
        } else if (wineType == 0) {
            emptyView.setText(getResources().getString(R.string.we_dont_know_of_other_wines_here));
        }
        listView.setEmptyView(emptyView);
        // The adapter is attached only after listView has been found, because setListAdapter uses
        // it.
        setListAdapter();
    }

    public static WineryListFragment newInstance(int type, Winery winery) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        // Only the winery id goes into the arguments; onCreate loads the winery again from the
        // database.
        bundle.putLong(WINERY_ID, winery.getId());
        WineryListFragment frag = new WineryListFragment();
        frag.setArguments(bundle);
        return frag;
    }

    private void requestWineIndexCheckoutPricesAndAvailability(final long wineId) {
        if (getActivity() instanceof WineryDetailsActivity) {
            WineryDetailsActivity activity = (WineryDetailsActivity) getActivity();
            // The id set lives on the activity, so each wine's job is queued only once across
            // every fragment of that activity; outside a WineryDetailsActivity nothing is queued.
            if (!activity.requestedWineIds.contains(wineId)) {
                activity.requestedWineIds.add(wineId);
                Job job = new BaseClubStatusBinder(wineId);
                activity.jobIds.add(job.getId());
                activity.jobManager.addJob(job);
            }
        }
    }

    public void clearCache() {
        if (listView != null) {
            // A new empty adapter detaches the list from the wine data, while the old adapter in
            // the field is still notified, and any exception there is logged rather than thrown.
            listView.setAdapter(new WineryExpandableAdapter());
        }
        if (adapter != null) {
            try {
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                Log.e(adapter.logTag, "Exception: ", e);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wineType = getWineType();
        if (getArguments() != null && getArguments().containsKey(WINERY_ID)) {
            winery = AppDatabaseHelper.getWineryDao2().load(getArguments().getLong(WINERY_ID));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        CrashReporter.getInstance().log(TAG);
        rootView = inflater.inflate(R.layout.winery_list_fragment_layout, container, false);
        initView();
        // Expand the first wine when the list is short
        if (wineList != null && !wineList.isEmpty() && wineList.size() <= 2) {
            listView.expandGroup(0, true);
            requestWineIndexCheckoutPricesAndAvailability(wineList.get(0).getId());
        }

        return rootView;
    }

    private void setWineList(Wine wine) {
        wineList.add(wine);
    }

    private void setVintageChilds() {
        childs.clear();
        if (wineList != null) {
            for (Wine wine : wineList) {
                List<Vintage> vintages = wine.getVintageList();
                List<Vintage> sortedVintages = new ArrayList<>();
                if (vintages != null) {
                    for (Vintage vintage : vintages) {
                        // Yearless vintages are set aside here and never become children.
                        if (TextUtils.isEmpty(vintage.getYear())) {// wines without year
                            addUVVintage(wine.getId(), vintage);

                        } else if (vintage.getLocal_statistics() != null &&
                                vintage.getLocal_statistics().getRatings_count() != null &&
                                vintage.getLocal_statistics().getRatings_count() > 0) {

                            sortedVintages.add(vintage);
                        }
                    }
                    Collections.sort(sortedVintages, new VintageComparator());
                }
                // A list is added for every wine, even an empty one, so the child list at index i
                // belongs to the wine at index i.
                childs.add(sortedVintages);
            }
        }
    }

    public void setWines(List<Wine> wines) {
        // Example: with type 1 and wines typed RED, WHITE, RED, the two reds are kept, and since
        // there are only two, the first one is expanded.
        wineList.clear();
        if (wines.size() > 0) {
            for (int i = 0; i < wines.size(); i++) {
                if (getWineType() == 1 || getWineType() == 2) {
                    if (getWineType() == 1) {// red
                        if (wines.get(i).getType_id() == WineType.RED) {
                            setWineList(wines.get(i));
                        }
                    } else if (getWineType() == 2) {// white
                        if (wines.get(i).getType_id() == WineType.WHITE) {
                            setWineList(wines.get(i));
                        }
                    }
                } else {// other
                    if (wines.get(i).getType_id() != WineType.RED && wines.get(i).getType_id() != WineType.WHITE)
                        setWineList(wines.get(i));
                }
            }
        }
        // Children are rebuilt after filtering so they line up with the new wine list; uvVintages
        // is not cleared, so entries from earlier calls stay.
        setVintageChilds();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Expand the first wine when the list is short
        if (listView != null && !wineList.isEmpty() && wineList.size() <= 2) {
            listView.expandGroup(0, true);
            requestWineIndexCheckoutPricesAndAvailability(wineList.get(0).getId());
        }
    }

    public void addUVVintage(Long wineId, Vintage vintage) {
        uvVintages.put(wineId, vintage);
    }

    private void setListAdapter() {
        setVintageChilds();
        adapter = new WineryExpandableAdapter(getActivity(), wineList, childs);
        listView.setAdapter(adapter);

        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                // A wine without children that has a yearless vintage opens that vintage and
                // consumes the click; returning false lets the list expand or collapse the group
                // as usual.
                Object object = adapter.getGroup(groupPosition);
                if (object instanceof Wine) {
                    long wineId = ((Wine) object).getId();
                    requestWineIndexCheckoutPricesAndAvailability(wineId);

                    if (adapter.getChildrenCount(groupPosition) == 0) {
                        Vintage vintage = uvVintages.get(wineId);
                        if (vintage != null) {
                            startVintageActivity(vintage);
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Object object = adapter.getChild(groupPosition, childPosition);

                if (object instanceof Vintage) {
                    final Vintage vintage = (Vintage) object;
                    startVintageActivity(vintage);
                }
                // Child clicks are always consumed, even when the child is not a Vintage.
                return true;
            }
        });
    }

    /**
     * A vintage opens through an AddToCartRequest for its id, tagged with the winery tracking
     * source.
     */
    private void startVintageActivity(Vintage vintage) {
        AddToCartRequest request = new AddToCartRequest(getActivity());
        request.setVintageId(vintage.getId());
        request.source = TrackingSource.WINERY;
        request.open();
    }
}
