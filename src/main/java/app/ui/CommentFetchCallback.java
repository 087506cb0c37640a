/*
 * Handles one page of comments for the comment feed: it appends them to the feed adapter, records
 * their authors' ids and moves the page offset forward. Every path resets the activity's paginator
 * and calls setupMentionSuggester. A failed request, or an empty or null page, leaves pageOffset
 * unchanged and sets isLoading to true.
 */
package app.ui;

import app.feed.CommentFeedAdapter;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.restmanager.jsonModels.CommentBasic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CommentFetchCallback implements Callback<CommentBasic[]> {
    public final CommentFeedActivity activity;

    public CommentFetchCallback(CommentFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call<CommentBasic[]> call, Throwable t) {
        activity.paginator.reset();
        CommentFeedActivity.setupMentionSuggester(activity);
    }

    @Override
    public final void onResponse(Call<CommentBasic[]> call, Response<CommentBasic[]> response) {
        activity.paginator.reset();
        if (response.isSuccessful()) {
            if (response.body() != null && response.body().length > 0) {
                // Copied into a list so the same items can be appended to the adapter and then
                // walked for user ids.
                ArrayList<CommentBasic> items = new ArrayList<CommentBasic>(Arrays.asList(response.body()));
                if (activity.adapter != null) {
                    CommentFeedAdapter adapter = activity.adapter.footerPresenter;
                    adapter.comments.addAll(items);

                    Iterator<CommentBasic> iterator = items.iterator();
                    while (iterator.hasNext()) {
                        CommentBasic comment = iterator.next();
                        // Keeps extraItems free of duplicate user ids; comments without a user are
                        // skipped.
                        if (comment.user != null && !adapter.extraItems.contains(comment.user.getId())) {
                            adapter.extraItems.add(comment.user.getId());
                        }
                    }
                    adapter.notifyDataChanged();
                }

                // The offset advances by pageSize even when the adapter is null; for example,
                // offset 20 with pageSize 20 becomes 40.
                activity.pageOffset += activity.pageSize;
                CommentFeedActivity.setupMentionSuggester(activity);
                return;
            }
        } else {
            // onFailure resets the paginator and calls setupMentionSuggester, then execution falls
            // through to the lines below. As a result both run twice for an unsuccessful response.
            onFailure(call, new Throwable(""));
        }
        // no further pages: empty result or failed request
        activity.isLoading = true;
        CommentFeedActivity.setupMentionSuggester(activity);
    }
}
