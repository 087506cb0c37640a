package com.facebook.share.internal;

import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.elbevik.fragments.TasteProfileQuestionnaireAlternativeStyleFragment;
import com.soltator.restmanager.jsonModels.LikeBasic;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;
import com.soltator.workers.ActivityLikeWorker;
import com.soltator.workers.ActivityUnlikeWorker;
import com.soltator.workers.SendFriendActionWorker;

import org.json.JSONObject;

import android.app.Activity;

import app.feed.CommentMenuListener;
import app.misc.ActivityResultHelper;
import app.misc.AddToCartRequest;
import app.misc.TrackingSource;
import app.search.SearchResultItem;
import app.search2.SearchResultsAdapter;
import app.support.ChatStarter;
import app.support.SupportUtils;

import chat.ChatConfiguration;
import form.SessionState;
import app.profile.FindFriendsFragment2;
import app.ui.adapters.LikeListAdapter;
import app.ui.adapters.UserVintageAdapter;
import models.StyleAnswer;

import soltator.web.app.R;

/**
 * Callbacks of the app's screens that need one value besides their target (account-gated actions,
 * Facebook's profile answer, a chosen answer, a search result's loaded details); the action picks the
 * handler.
 */
public final class c_2 implements ActivityResultHelper.SuccessCallback, GraphRequest.GraphJSONObjectCallback,
        Runnable, SupportUtils.CaseFieldsCallback, SearchResultItem.ItemBinder {
    public final Object target;
    public final Object argument;
    public final int action;

    public c_2(Object target, Object argument, int action) {
        this.target = target;
        this.argument = argument;
        this.action = action;
    }

    @Override
    public void onSuccess() {
        switch (action) {
            case 3: {
                // A like's author is followed, asked to be followed, or unfollowed; the button
                // tells the new state.
                LikeBasic like = ((LikeListAdapter.FollowClickListener) target).like;
                Button button = (Button) argument;
                UserRelationship relationship = like.user.relationship;
                SendFriendActionWorker.FriendActionType type;
                if (relationship.getIs_followed_by_me()) {
                    type = SendFriendActionWorker.FriendActionType.UNFOLLOW;
                    relationship.setIs_followed_by_me(false);
                    button.setText(R.string.follow);
                } else if (UserVisibility.authorized.equals(like.user.getVisibility())) {
                    type = SendFriendActionWorker.FriendActionType.REQUESTED;
                    relationship.setFollow_requested(true);
                    button.setText(R.string.requested_with_ellipsis);
                    button.setOnClickListener(null);
                } else {
                    type = SendFriendActionWorker.FriendActionType.FOLLOWING;
                    relationship.setIs_followed_by_me(true);
                    button.setText(R.string.following);
                }
                SendFriendActionWorker.enqueueAction(like.user.getId(), type);
                break;
            }
            case 4: {
                // The like button of a wine in a user's list likes or unlikes its activity.
                UserVintageAdapter adapter = (UserVintageAdapter) target;
                UserVintageUnifiedBackend userVintage = (UserVintageUnifiedBackend) argument;
                Long likeId = userVintage.userContext != null ? userVintage.userContext.getLike_id() : null;
                if (likeId != null && (likeId > 0 || likeId == -1L)) {
                    ActivityUnlikeWorker.unlikeLocallyById(userVintage.activityId, likeId);
                    userVintage.userContext.setLike_id(0L);
                } else {
                    ActivityLikeWorker.updateLocalLike(userVintage.activityId);
                    if (userVintage.userContext != null) {
                        userVintage.userContext.setLike_id(-1L);
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            }
            default:
                break;
        }
    }

    /** Case 6: Facebook's profile of the signed-in user arrived; its friends on the app load next. */
    @Override
    public void onCompleted(JSONObject user, GraphResponse response) {
        FindFriendsFragment2 fragment = (FindFriendsFragment2) target;
        if (user != null) {
            CoreApplication.instance.getWineListPreferences().edit().putString("facebook_user_id", user.optString("id")).apply();
        }
        fragment.accessToken = (AccessToken) argument;
        fragment.onReceivedFacebookFriends(user, user != null);
    }

    /** Case 8: the questionnaire's chosen answer goes to the host screen. */
    @Override
    public void run() {
        TasteProfileQuestionnaireAlternativeStyleFragment fragment = (TasteProfileQuestionnaireAlternativeStyleFragment) target;
        if (fragment.listener != null) {
            fragment.listener.onStyleChosen(fragment.alternativeStyle, (StyleAnswer) argument);
        }
    }

    /** Case 12: a tapped search result's details are loaded and its page opens; a failed load opens nothing. */
    @Override
    public void setLoaded(boolean loaded) {
        if (loaded) {
            SearchResultsAdapter adapter = (SearchResultsAdapter) target;
            AddToCartRequest request = new AddToCartRequest(adapter.activity);
            request.setVintageId(((SearchResultItem) argument).getId());
            request.trackingSource = TrackingSource.GLOBAL_SEARCH;
            request.start();
        }
    }

    @Override
    public void onFields(java.util.Map<String, String> fields) {
        switch (action) {
            case 9: {
                // The case form's fields are ready: the chat starts if an agent is available, else
                // the order goes to the fallback. No agent service answers on this machine, so
                // agents count as unavailable.
                CommentMenuListener holder = (CommentMenuListener) argument;
                ChatStarter starter = new ChatStarter((SupportUtils.ChatCallback) holder.adapter,
                        new ChatConfiguration(fields), (Activity) holder.comment, (String) holder.holder);
                starter.onNext(null, new SessionState(SessionState.State.UNAVAILABLE));
                break;
            }
            default:
                break;
        }
    }
}
