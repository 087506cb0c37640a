package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import app.binder.CompositeAdapterBase;
import app.binder.DataBinder;
import app.gartetia.TitleProvider;

/**
 * The app's tab strip. Given a list of sections, it shows one tab a row of the list: a tab
 * scrolls the list to its row, and a settled scroll selects the tab of the first row shown.
 */
public class CustomTabLayout extends TabLayout {

    /** The views given for tabs, by position; a tab made later takes its view from here. */
    private final SparseArray<View> customViews = new SparseArray<>();

    private RecyclerView.OnScrollListener scrollListener;

    /** True while a settled scroll marks its tab, so the tab does not scroll the list again. */
    private boolean selectingFromScroll;

    public CustomTabLayout(Context context) {
        super(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the view in the tab at the position, now or once setRecyclerView makes that tab. */
    public void setCustomView(int position, View view) {
        customViews.put(position, view);
        Tab tab = getTabAt(position);
        if (tab != null) {
            tab.setCustomView(view);
        }
    }

    /** Makes the tabs for the list's rows, each titled by the section that shows the row. */
    public void setRecyclerView(final RecyclerView recyclerView) {
        clearOnTabSelectedListeners();
        removeAllTabs();
        CompositeAdapterBase adapter = (CompositeAdapterBase) recyclerView.getAdapter();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            DataBinder section = adapter.items.get(adapter.getSectionIndex(position));
            Tab tab = newTab();
            if (section instanceof TitleProvider) {
                tab.setText(((TitleProvider) section).getTitleResId(position));
            }
            if (customViews.get(position) != null) {
                tab.setCustomView(customViews.get(position));
            }
            addTab(tab);
        }
        // made again, the first tab is selected: the list may show another row (a refresh after Back), whose tab is marked
        Tab shown = getTabAt(((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
        if (shown != null) {
            shown.select();
        }
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                if (!selectingFromScroll) {
                    recyclerView.smoothScrollToPosition(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView list, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Tab tab = getTabAt(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
                    if (tab != null && !tab.isSelected()) {
                        selectingFromScroll = true;
                        tab.select();
                        selectingFromScroll = false;
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }
}
