package com.soltator.fragments;

import app.profile.HiltBaseFragment2;

/**
 * The wine list of a BaseWineListActivity. The host fills config in its onCreate.
 */
public class BaseWineListFragment extends HiltBaseFragment2 {
    public final Config config = new Config();

    /**
     * What the host screen sets: defaultSearchText is the list's fixed SQL filter, listId its
     * ORDER BY clause, and showBlendedWines whether wines of several grapes are listed.
     */
    public static final class Config {
        public String defaultSearchText = "";
        public String listId;
        public boolean showBlendedWines = true;
    }

    /**
     * Every refresh lists with the host's current config, which it may change after a result.
     */
    @Override
    public synchronized void refreshList() {
        adapter.priceFilter = config.defaultSearchText;
        adapter.sortOrder = config.listId;
        adapter.inStockOnly = config.showBlendedWines;
        super.refreshList();
    }
}
