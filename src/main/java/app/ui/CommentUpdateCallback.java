/*
 * Handles the reply to a comment update. On success it clears the activity's pending comment and
 * input text, then puts the returned comment into the footer adapter's list in place of the item
 * with the same id. On an error status it shows the error through the activity.
 */
package app.ui;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.restmanager.jsonModels.CommentBasic;

import app.feed.CommentFeedAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CommentUpdateCallback implements Callback<CommentBasic> {

    public CommentUpdateCallback(CommentFeedActivity activity) {
        this.activity = activity;
    }

    public final CommentFeedActivity activity;

    @Override
    public void onResponse(Call<CommentBasic> call, Response<CommentBasic> response) {
        if (response.isSuccessful()) {
            activity.comment = null;
            CommentBasic commentBasic = response.body();
            activity.commentInput.setText("");
            // When no adapter exists yet, only the pending comment and the input field are reset.
            if (activity.adapter != null) {
                CommentFeedAdapter commentAdapter = activity.adapter.footerPresenter;
                int count = commentAdapter.getItemCount();

                // This is a linear search by id that stops at the first match, so only one item is
                // replaced and refreshed; if no id matches, the list is left unchanged.
                for (int i = 0; i < count; i++) {
                    if (((CommentBasic) commentAdapter.comments.get(i)).id == commentBasic.id) {
                        commentAdapter.comments.set(i, commentBasic);
                        commentAdapter.setProgress(i);
                        break;
                    }
                }
            }
        } else {
            CommentFeedActivity.showError(activity, response);
            Throwable throwable = new Throwable(response.raw().message());
        }
    }

    @Override
    public void onFailure(Call<CommentBasic> call, Throwable t) {

    }
}
