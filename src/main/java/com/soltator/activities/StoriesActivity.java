package com.soltator.activities;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.StoryBackend;
import com.soltator.viewModels.StoriesViewModel;
import com.soltator.views.PaginatedRecyclerView;
import com.soltator.views.PicassoHelper;

import java.util.List;

import app.misc.MessageUtils;
import app.ui.StoriesLoadMoreListener;
import app.ui.adapters.ActivityFeedAdapter;
import app.util.AppUtils;
import results.StoriesResult;
import soltator.web.app.R;

/**
 * A user's stories ("arg_user_id" extra, else the current user), a page of 25 at a time: the list
 * asks for the next page as it nears its end, until a page comes back short. Each story shows as the
 * feed shows it (its photo, the note, when it was posted), kept in the local database as the feed
 * keeps its stories.
 */
public class StoriesActivity extends BaseFragmentActivity implements PicassoHelper.BlurCallback {
    public static final int PAGE_SIZE = 25;

    /** Whether another page may be asked for: not while one loads, nor after the last. */
    public static final class Pagination {
        public boolean loading;
        public boolean lastPage;

        public boolean canLoadMore() {
            return !loading && !lastPage;
        }
    }

    public final Pagination pagination = new Pagination();
    public StoriesViewModel viewModel;
    public int page = 1;
    public long userId;
    public PaginatedRecyclerView storiesView;
    public ActivityFeedAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stories);
        userId = getIntent().getLongExtra("arg_user_id", CoreApplication.getCurrentUserId());
        viewModel = new ViewModelProvider(this).get(StoriesViewModel.class);
        storiesView = findViewById(R.id.stories);
        storiesView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ActivityFeedAdapter(null, this);
        storiesView.setAdapter(adapter);
        StoriesLoadMoreListener loadMoreListener = new StoriesLoadMoreListener(this, userId);
        storiesView.addOnLoadMoreListener(() -> {
            loadMoreListener.onLoadMore();
            pagination.loading = true;
        });
        viewModel.stories.observe(this, result -> {
            pagination.loading = false;
            if (result instanceof StoriesResult.Success) {
                List<?> page = ((StoriesResult.Success) result).stories;
                for (Object story : page) {
                    AppUtils.saveStory((StoryBackend) story);
                    adapter.addItem(new ActivityItem(((StoryBackend) story).activity));
                }
                this.page++;
                if (page.size() < PAGE_SIZE) {
                    pagination.lastPage = true;
                    storiesView.setLastPage();
                }
                adapter.notifyDataSetChanged();
            } else if (result instanceof StoriesResult.Failure) {
                storiesView.enableOnScrollListener();
                MessageUtils.show(this, getString(R.string.something_went_wrong_please_try_again_later));
            }
        });
        loadMoreListener.onLoadMore();
        pagination.loading = true;
    }
}
