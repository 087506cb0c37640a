/*
 * When the paginated list asks for more, requests the next page of stories for one list, provided
 * the activity's pagination allows it.
 */
package app.ui;

import app.viewmodel.StoriesCallback;
import com.soltator.activities.StoriesActivity;
import com.soltator.jsonModels.StoryBackend;
import com.soltator.viewModels.StoriesViewModel;
import com.soltator.views.PaginatedRecyclerView;

import java.util.List;
import retrofit2.Callback;

public final class StoriesLoadMoreListener implements PaginatedRecyclerView.OnLoadMoreListener {
    public final StoriesActivity activity;
    public final long listId;

    public StoriesLoadMoreListener(StoriesActivity storiesActivity, long listId) {
        this.activity = storiesActivity;
        this.listId = listId;
    }

    @Override // com.soltator.views.PaginatedRecyclerView.OnLoadMoreListener
    public final void onLoadMore() {
        StoriesActivity storiesActivity = this.activity;
        long listId = this.listId;
        if (storiesActivity.pagination.canLoadMore()) {
            StoriesViewModel storiesViewModel = storiesActivity.viewModel;
            // The page number is read from the activity and is not advanced here. The page size is
            // fixed at 25.
            int page = storiesActivity.page;
            // Results go to a StoriesCallback that holds the view model. The cast through the raw
            // Callback only adapts the generic type.
            storiesViewModel.api.getStories(listId, page, 25).enqueue((Callback<List<StoryBackend>>) (Callback) new StoriesCallback(storiesViewModel));
        }
    }
}
