package com.soltator.fragments;

import android.view.View;

import java.util.List;

/**
 * The "my wines" page of the search screen: the user's wines, narrowed by the query as it is
 * typed (all of it comes from WineListFragment2).
 */
public class SearchMyWineFragment extends BaseWineListFragment {

    /** The search screen around the page. */
    public interface SearchWineCallbacks {
        String getQuery();

        List<View> getResultViews();

        void resetLongPressedItems(View view);
    }
}
