/*
 * Lists featured users in a two-column grid. A PreviewRepositoryViewModel supplies two LiveData
 * streams, the load state and the paged user list, and both feed one UserPagedAdapter. The grid's
 * span lookup asks that adapter for each item's view type, so header rows fill the full width.
 * onResume makes the adapter rebind all rows.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.misc.ReviewViewModelProvider;
import app.paging.PagedItemList;
import app.state.LoadState;
import app.ui.adapters.UserPagedAdapter;
import app.viewmodel.PreviewRepositoryViewModel;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.views.ViewUtils;

import java.util.Objects;

import soltator.web.app.R;

public class RecommendedFeaturedUsersActivity extends BaseActivity
{
    /**
     * Adapter view type for headers, compared in the span lookup.
     */
    private static final int HEADER_VIEW_TYPE = 0;
    public UserPagedAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommended_featured_users);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        ViewUtils.setActionBarTypeface(this);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        // Throws a NullPointerException at once if the provider singleton is not available, before
        // the view model is fetched.
        Objects.requireNonNull(ReviewViewModelProvider.getInstance());
        // A ViewModelProvider scoped to this activity returns the same view model across
        // configuration changes, so the observers reattach to data already loaded.
        PreviewRepositoryViewModel profileViewModel = new ViewModelProvider(this).get(PreviewRepositoryViewModel.class);
        adapter = new UserPagedAdapter(this);
        // The load state and the paged list of featured users arrive separately. Both observers
        // stop with the activity's lifecycle.
        profileViewModel.repository.observe(this, loadState -> adapter.setLoadState((LoadState) loadState));
        profileViewModel.pagedList.observe(this, userBackends -> adapter.submitList((PagedItemList<User>) userBackends));

        // Two spans per row: an ordinary item takes one span (half the width) and a header takes
        // both. Example: if position 0 is a header, positions 1 and 2 share the second row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // Header items span both columns
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
        {
            @Override
            public int getSpanSize(int position)
            {
                if (adapter.getItemViewType(position) == HEADER_VIEW_TYPE) {
                    return 2;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        if (android.R.id.home == item.getItemId()) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Rebinds every row each time the screen returns to the foreground, without reloading the
        // paged list.
        adapter.notifyDataSetChanged();
    }
}
