package com.stripe.android.view;

import com.soltator.wine_adventure.activities.WineAdventureActivity;
import com.soltator.wine_adventure.models.NextChallengeHintBand;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.restmanager.jsonModels.CommentBasic;
import com.soltator.workers.RemoveFromWishlistWorker;

import app.feed.CommentFeedAdapter;

/**
 * Click handlers of the app's screens that need one value besides their target; the action picks
 * the handler.
 */
public final class m_2 implements View.OnClickListener {
    public final Object target;
    public final Object argument;
    public final int action;

    public m_2(Object target, Object argument, int action) {
        this.target = target;
        this.argument = argument;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 9:
                // The wine log's wishlist entry removes the wine from the wishlist.
                RemoveFromWishlistWorker.enqueueWishlistRemoval(((UserVintage) target).getLocal_id());
                break;
            case 13: {
                // A comment's delete button deletes it.
                CommentFeedAdapter adapter = (CommentFeedAdapter) target;
                ((CommentFeedActivity) adapter.host).deleteCommentWithTracking((CommentBasic) argument);
                break;
            }
            case 20: {
                // A review's comments open.
                Intent intent = new Intent(view.getContext(), CommentFeedActivity.class);
                intent.putExtra("activity_id", ((Review) argument).getActivityId());
                view.getContext().startActivity(intent);
                break;
            }
            case 19: {
                // A chapter's next-challenge hint continues the adventure.
                Intent intent = new Intent(view.getContext(), WineAdventureActivity.class);
                intent.putExtra("ARG_ADVENTURE_ID", ((NextChallengeHintBand) target).adventureId);
                view.getContext().startActivity(intent);
                break;
            }
            default:
                break;
        }
    }
}
