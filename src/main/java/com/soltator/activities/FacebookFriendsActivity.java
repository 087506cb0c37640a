/*
 * Lists the user's Facebook friends who also use the app in alphabetical sections and records
 * which of them the user follows. On create it either refreshes the Facebook token or starts a
 * login that asks for user_friends. After a successful login result, loadFacebookFriends asks the
 * backend for the friends, and displayFriends sorts them by alias and rebuilds the sectioned
 * adapter. The shared followedFriendIds list is filled by follow callbacks, by first-visit
 * auto-follow and by refreshes after returning from a profile. Its size is returned in the result
 * intent and sent to analytics on finish. A ViewFlipper switches between child 0 while work is
 * pending, 1 for the list, 2 for errors and 3 for an empty result.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.dialogfragments.QuestionDialogFragment;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.views.SpannableTextView;
import com.soltator.views.ViewUtils;
import com.soltator.workers.SendFriendActionWorker;

import app.ui.adapters.SectionedListAdapter;
import app.ui.adapters.SocialFriendsAdapter;
import app.analytics.event.Analytics;
import app.dispatch2.CallbackAdapter;
import listeners.FriendActionListener;
import app.misc.ActivityResultHelper;
import app.misc.FacebookFriendsPermissionCallback;
import app.misc.FacebookLogin;
import app.misc.FacebookPermissions;
import app.navigation.ActivityLauncher;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import network.NetworkUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import soltator.web.app.R;

public class FacebookFriendsActivity extends BaseFragmentActivity implements View.OnClickListener, FriendActionListener, QuestionDialogFragment.QuestionDialogListener {
  public ViewFlipper viewFlipper;
  public ListView listView;
  public SectionedListAdapter sectionedAdapter;
  /**
   * Replaced wholesale by each successful backend response and sorted in place by displayFriends.
   */
  public List<UserBackend> friends = new ArrayList<>();
  /**
   * Backend ids of friends followed while this screen is open; every add checks contains first, so
   * ids stay unique.
   */
  public ArrayList<Long> followedFriendIds = new ArrayList<>();
  public static final int DEFAULT_INDEX = 0;
  public TextView errorMessageView;
  public TextView tryAgainView;
  public LinearLayout tellAFriendLayout;
  public SpannableTextView titleView;
  /**
   * Recomputed on each display as the number of friends who can still be followed.
   */
  public int followingCount = 0;
  /**
   * Only ever grows; each unfollow callback adds one, even for the same friend twice.
   */
  public int unfollowCount = 0;
  /**
   * Set after the first display so the static SocialFriendsAdapter.sCounter is counted only once
   * per screen.
   */
  public boolean friendsListShown = false;

  @Override
  public final void onPositiveButtonClicked(int which) {
    // The follow-all dialog's positive button reruns FriendsLoadTask, which shows child 0, runs
    // the helper and then redisplays the current list.
    new FacebookFriendsActivity.FriendsLoadTask().execute(new Void[]{(Void)null, (Void)null});
  }

  @Override
  public final void onDialogDismissed() {
  }

  @Override
  public final void onNegativeButtonClicked() {
  }

  @Override
  public final void showFollowAllDialog(int count) {
    FragmentManager fragmentManager = this.getSupportFragmentManager();
    FragmentTransaction ft2 = fragmentManager.beginTransaction();
    // Any dialog already shown under the same tag is removed in the same transaction, so only one
    // follow-all dialog is ever visible.
    Fragment prev = this.getSupportFragmentManager().findFragmentByTag("notificationDialog");
    if(prev != null) {
      ft2.remove(prev);
    }

    ft2.addToBackStack((String)null);
    // The friend count goes into the question text; show() adds the fragment and commits the
    // transaction.
    QuestionDialogFragment newFragment = QuestionDialogFragment.newInstance(this.getString(R.string.follow_all_x_frnds, new Object[]{Integer.valueOf(count)}), (String)null, this.getString(R.string.follow_all), this.getString(R.string.no_thanks), 0);
    newFragment.show(ft2, "notificationDialog");
  }

  @Override
  public final void onFriendUnfollowed(Long friend_soltatorId) {
    ++this.unfollowCount;
    // The argument is a Long object, so this is List.remove(Object) and removes by value, not by
    // index.
    this.followedFriendIds.remove(friend_soltatorId);
  }

  @Override
  public final void onFriendFollowed(Long friendId) {
    if(!this.followedFriendIds.contains(friendId)) {
      this.followedFriendIds.add(friendId);
    }
  }

  @Override
  public final void onFacebookLoginResult(JSONObject resultObject, boolean isSuccess) {
    // Friends load only when the login succeeded and the current token exists, has a non-empty
    // string and includes the user_friends permission; otherwise the screen is left unchanged.
    if(isSuccess && AccessToken.getCurrentAccessToken() != null && !TextUtils.isEmpty(((AccessToken)AccessToken.getCurrentAccessToken()).getToken()) && ((AccessToken)AccessToken.getCurrentAccessToken()).getPermissions() != null && ((AccessToken)AccessToken.getCurrentAccessToken()).getPermissions().contains("user_friends")) {
      this.loadFacebookFriends();
    }

  }

  @Override
  public final void onFriendSelected(UserBackend backend) {
    UsersFbFriends selectedUserBackend = FacebookPermissions.toFbFriend(backend, null, null);
    // The static selected friend is read again by refreshFollowedFriend and onActivityResult after
    // the profile screen returns.
    BaseFragmentActivity.selectedFriend = selectedUserBackend;
    // A null or zero backend id opens no profile.
    if(selectedUserBackend.getFriend_soltatorId() != null && selectedUserBackend.getFriend_soltatorId().longValue() != 0L) {
      ActivityLauncher.openUserProfile(this, selectedUserBackend.getFriend_soltatorId());
    }

  }

  @Override
  public final void onFriendChanged(UsersFbFriends selectedUser) {
  }

  public final void init() {
    this.tracker.trackScreen("Android - Add Friends - Facebook Friends");
    this.sectionedAdapter = new SectionedListAdapter(this);
    this.sectionedAdapter.separatorLayout = R.layout.list_header;
    // The static counter is reset per screen so displayFriends counts followable friends from
    // zero.
    SocialFriendsAdapter.sCounter = 0;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.socialmedia_friends_layout);
    this.getWindow().setSoftInputMode(3);
    this.init();
    this.listView = (ListView)this.findViewById(R.id.lstFriends);
    this.viewFlipper = (ViewFlipper)this.findViewById(R.id.vwFliper);
    this.errorMessageView = (TextView)this.findViewById(R.id.txtErrorMessage);
    this.tryAgainView = (TextView)this.findViewById(R.id.txtTryAgain);
    Button retryButton = (Button)this.findViewById(R.id.btnRetry);
    retryButton.setOnClickListener(this);
    LayoutInflater inflater = this.getLayoutInflater();
    // Inflated with the list as parent but not attached, so the list's layout params apply; only
    // its title part is used here.
    View splitHeaderView = inflater.inflate(R.layout.different_channels_headerview, this.listView, false);
    View inviteDifferentChannelslayout = splitHeaderView.findViewById(R.id.sendinviteparent);
    inviteDifferentChannelslayout.setVisibility(View.GONE);
    this.titleView = (SpannableTextView)splitHeaderView.findViewById(com.facebook.R.id.title);
    // Added as a non-selectable header before any adapter is set, which older ListView versions
    // require.
    this.listView.addHeaderView(splitHeaderView, (Object)null, false);
    if(NetworkUtils.isOnline()) {
      FacebookLogin login = this.facebookHelper;
      login.reauthorize = true;
      ArrayList<String> permissions = new ArrayList<>(Collections.singletonList("user_friends"));
      // With an existing token only the token is refreshed, otherwise a full login asks for the permissions
      if(login.accessToken != null) {
        AccessToken.refreshCurrentAccessTokenAsync(new FacebookFriendsPermissionCallback(login, permissions, this));
      } else {
        // Without a token, a full login asks for user_friends plus the standard read permissions.
        permissions.addAll(Arrays.asList(FacebookPermissions.READ_PERMISSIONS));
        LoginManager.getInstance().logInWithReadPermissions(this, permissions);
      }
    } else {
      // Offline at start, the no-internet error is shown and no login is attempted.
      this.showErrorState();
    }

    this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    this.getSupportActionBar().setHomeButtonEnabled(true);
    ViewUtils.setActionBarTypeface(this);
  }

  @Override
  public void onClick(View v) {
    if(v.getId() == R.id.btnRetry) {
      // Retry first shows child 0. It then loads directly when a token exists, otherwise it starts
      // a new Facebook login.
      this.viewFlipper.setDisplayedChild(0);
      if(NetworkUtils.isOnline()) {
        if(AccessToken.getCurrentAccessToken() != null && !TextUtils.isEmpty(((AccessToken)AccessToken.getCurrentAccessToken()).getToken())) {
          this.loadFacebookFriends();
        } else {
          this.startFacebookLogin(true);
        }
      } else {
        this.showErrorState();
      }
    } else if(v.getId() == R.id.tellAFriendAboutSoltatorLayout) {
      // Guards against a null list so the invite event can still be tracked.
      int friendCount = this.friends != null?this.friends.size():0;
      this.tracker.trackEvent(Analytics.AnalyticsEvent.FOLLOW_FRIENDS_INVITE_BUTTON, "Total friends using the app", friendCount, "Followings", this.followingCount, "Channel", "Facebook");
      this.showTellAFriendDialog();
    }

  }

  public final void showErrorState() {
    this.errorMessageView.setText(this.getResources().getString(R.string.no_internet_connection));
    this.tryAgainView.setText(this.getResources().getString(R.string.try_again_when_you_are_online));
    this.viewFlipper.setDisplayedChild(2);
  }

  public final void loadFacebookFriends() {
    // Loading needs the stored Facebook user id; with an empty id nothing is requested. The token
    // may be null and is passed as is.
    String fbId = preferences.getString("facebook_user_id", "");
    String token = AccessToken.getCurrentAccessToken() != null?((AccessToken)AccessToken.getCurrentAccessToken()).getToken():null;
    if(!TextUtils.isEmpty(fbId)) {
      Call<List<UserBackend>> call = restApi.getSocialFriends(SocialNetwork.facebook, fbId, token);
      call.enqueue(new Callback<List<UserBackend>>() {
        @Override
        public final void onFailure(Call<List<UserBackend>> call, Throwable t) {
          // When the device is still online, the failure gets the connectivity texts, otherwise it
          // gets the no-internet texts; both cases end on error child 2.
          if(NetworkUtils.isOnline()) {
            FacebookFriendsActivity.this.errorMessageView.setText(FacebookFriendsActivity.this.getResources().getString(R.string.networkconnectivity_title));
            FacebookFriendsActivity.this.tryAgainView.setText(FacebookFriendsActivity.this.getResources().getString(R.string.networkconnectivity_desc));
          } else {
            FacebookFriendsActivity.this.errorMessageView.setText(FacebookFriendsActivity.this.getResources().getString(R.string.no_internet_connection));
            FacebookFriendsActivity.this.tryAgainView.setText(FacebookFriendsActivity.this.getResources().getString(R.string.try_again_when_you_are_online));
          }

          FacebookFriendsActivity.this.viewFlipper.setDisplayedChild(2);
        }

        @Override
        public final void onResponse(Call<List<UserBackend>> call, Response<List<UserBackend>> response) {
          if(response.isSuccessful()) {
            FacebookFriendsActivity.this.friends = response.body();
            // A non-empty list is displayed, while an empty one shows child 3 and wires the
            // tell-a-friend layout to this activity's click handler.
            if(!FacebookFriendsActivity.this.friends.isEmpty()) {
              FacebookFriendsActivity.this.displayFriends(false);
            } else {
              try {
                // The flipper is looked up again if the field is null; any exception while showing
                // the empty state is only logged.
                if(FacebookFriendsActivity.this.viewFlipper == null) {
                  FacebookFriendsActivity.this.viewFlipper = (ViewFlipper)FacebookFriendsActivity.this.findViewById(R.id.vwFliper);
                }

                if(FacebookFriendsActivity.this.viewFlipper != null) {
                  FacebookFriendsActivity.this.viewFlipper.setDisplayedChild(3);
                  FacebookFriendsActivity.this.tellAFriendLayout = (LinearLayout)FacebookFriendsActivity.this.findViewById(R.id.tellAFriendAboutSoltatorLayout);
                  FacebookFriendsActivity.this.tellAFriendLayout.setOnClickListener(FacebookFriendsActivity.this);
                }
              } catch (Exception e) {
                Log.e("FacebookFriendsActivity", "Exception: ", e);
              }
            }
          } else {
            // Unsuccessful HTTP responses reuse the failure path with a null throwable, so they
            // show the same error screen.
            this.onFailure(call, (Throwable)null);
          }

        }
      });
    }

  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if(id == android.R.id.home) {
      // Home returns RESULT_OK when at least one friend was followed; the item is then still
      // passed to the superclass.
      if(!this.followedFriendIds.isEmpty()) {
        this.finishWithResult(true);
      } else {
        this.finishWithResult(false);
      }
    }

    return super.onOptionsItemSelected(item);
  }

  public final void finishWithResult(boolean result) {
    Intent returnIntent = new Intent();
    returnIntent.putExtra("fb_followed_count", this.followedFriendIds.size());
    if(result) {
      // -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED; both carry the followed count.
      this.setResult(-1, returnIntent);
    } else {
      this.setResult(0, returnIntent);
    }

    this.finish();
  }

  @Override
  public final void onResume() {
    int requestCode = this.getIntent().getIntExtra("request_code", -1);
    // Only a launching intent with request_code 1 is handled. Its result_data bundle must hold a
    // "user", and a non-null user refreshes the selected friend's row.
    if(requestCode != -1 && requestCode == 1) {
      Bundle resultData = this.getIntent().getBundleExtra("result_data");
      UsersFbFriends userBackend = (UsersFbFriends)resultData.getSerializable("user");
      if(userBackend != null) {
        this.refreshFollowedFriend();
      }
    }

    super.onResume();
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Coming back from request 1 with RESULT_OK refreshes the row of the statically stored
    // selected friend.
    if(requestCode == 1 && resultCode == -1) {
      UsersFbFriends s = BaseFragmentActivity.getSelectedFriend();
      if(s != null) {
        this.refreshFollowedFriend();
      }
    }

    // Any other request that comes back cancelled closes this screen with RESULT_CANCELED.
    if(requestCode != 1 && resultCode == 0) {
      this.finishWithResult(false);
    }

  }

  public final void refreshFollowedFriend() {
    Objects.toString(BaseFragmentActivity.getSelectedFriend());
    if(this.friends != null && !this.friends.isEmpty()) {
      UserBackend newFriend;
      int position;
      // Linear search by backend id. With no match, position ends at friends.size() and becomes
      // -1. With 3 friends and a match at index 1, entry 1 is replaced by the converted selected
      // friend.
      for(position = 0; position < this.friends.size(); ++position) {
        newFriend = this.friends.get(position);
        UsersFbFriends curUser = FacebookPermissions.toFbFriend(newFriend, null, null);
        if(curUser.getFriend_soltatorId().equals(BaseFragmentActivity.getSelectedFriend().getFriend_soltatorId())) {
          break;
        }
      }

      if(position == this.friends.size()) {
        position = -1;
      }

      if(position != -1) {
        this.friends.remove(position);
        newFriend = FacebookPermissions.toUserBackend(BaseFragmentActivity.getSelectedFriend());
        this.friends.add(position, newFriend);
      }

      // Redisplays with shouldSort true, so friends already followed are added to
      // followedFriendIds.
      this.displayFriends(true);
    }

  }

  public final void displayFriends(boolean shouldSort) {
    // The list is sorted on every call. shouldSort only decides, outside the first visit, whether
    // friends already followed are recorded.
    this.followingCount = 0;
    this.sectionedAdapter.clear();
    this.viewFlipper.setDisplayedChild(1);
    Comparator comparator = new AliasComparator();
    Collections.sort(this.friends, comparator);
    this.titleView.setText(String.format(this.getString(R.string.you_have_x_friends_on_facebook_using_soltator), new Object[]{Integer.valueOf(this.friends.size())}));
    ArrayList headers = new ArrayList();

    int i;
    for(i = 0; i < this.friends.size(); ++i) {
      UserBackend sectionKey = this.friends.get(i);
      UsersFbFriends newUser = FacebookPermissions.toFbFriend(sectionKey, null, null);
      // Counts friends who are visible, not yet followed and have no pending or ignored request.
      // This check runs before auto-follow, so auto-followed friends are still counted.
      if(!UserVisibility.none.equals(newUser.getVisibility()) && !newUser.getIs_following().booleanValue() && !RequestStatusType.pending.equals(newUser.getRequest_status()) && !RequestStatusType.ignored.equals(newUser.getRequest_status())) {
        ++this.followingCount;
        if(!this.friendsListShown) {
          ++SocialFriendsAdapter.sCounter;
        }
      }

      // On the first visit, friends with open profiles are followed automatically when there are only a few
      if(this.preferences.getBoolean("first_time_visitFacebookFriendsActivity", true)) {
        // This branch depends on a preference that is cleared after the loop, so it only applies
        // during the first display ever. With 4 friends, each one whose visibility is all is
        // followed through the worker and recorded; with 6 friends none is.
        if(this.friends.size() <= 5 && UserVisibility.all.equals(newUser.getVisibility())) {
          newUser.setIs_following(Boolean.valueOf(true));
          SendFriendActionWorker.enqueueAction(newUser.getFriend_soltatorId(), SendFriendActionWorker.FriendActionType.FOLLOWING);
          Long friendId = newUser.getFriend_soltatorId();
          if(!this.followedFriendIds.contains(friendId)) {
            this.followedFriendIds.add(friendId);
          }
          // The list item's relationship is updated too, so the row shows the friend as followed.
          sectionKey.relationship.setIs_followed_by_me(true);
          sectionKey.relationship.setFollow_requested(false);
        }
      } else if(shouldSort && newUser.getIs_following().booleanValue()) {
        if(!this.followedFriendIds.contains(newUser.getFriend_soltatorId())) {
          this.followedFriendIds.add(newUser.getFriend_soltatorId());
        }
      }

      // The section key is the first letter of the upper-cased alias, so "anna" goes under "A".
      // Friends without an alias get no section and are not listed. Because the list is sorted,
      // same-letter friends arrive together and are added to the existing section's adapter.
      if(!TextUtils.isEmpty(newUser.getAlias())) {
        String sectionKey1 = newUser.getAlias().toUpperCase();
        sectionKey1 = sectionKey1.charAt(0) + "";
        if(headers.contains(sectionKey1)) {
          SocialFriendsAdapter adapter = (SocialFriendsAdapter)this.sectionedAdapter.getSection(sectionKey1);
          if(adapter != null) {
            adapter.users.add(sectionKey);
            adapter.notifyDataSetChanged();
          }
        } else {
          ArrayList<UserBackend> items = new ArrayList<>();
          items.add(sectionKey);
          headers.add(sectionKey1);
          SocialFriendsAdapter adapter1 = new SocialFriendsAdapter(this, items);
          this.sectionedAdapter.addSection(sectionKey1, adapter1);
        }
      }
    }

    this.preferences.edit().putBoolean("first_time_visitFacebookFriendsActivity", false).apply();
    this.friendsListShown = true;
    // List state is saved and restored around setAdapter, so the scroll position survives a
    // redisplay.
    Parcelable state = this.listView.onSaveInstanceState();
    this.listView.setAdapter(this.sectionedAdapter);
    this.listView.onRestoreInstanceState(state);
  }

  @Override
  public final void finish() {
    super.finish();
    String tag = FacebookPermissions.TAG;
    // Set right after finish so the closing animation replaces the default one.
    this.overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);
    // Reports followed and unfollowed totals together with the friend count and the followable
    // count.
    this.tracker.trackEvent(Analytics.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Users followed", this.followedFriendIds.size(), "Total friends using the app", this.friends.size(), "Followings", this.followingCount, "Channel", "Facebook");
    this.tracker.trackEvent(Analytics.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_UNFOLLOW, "Users unfollowed", this.unfollowCount, "Total friends using the app", this.friends.size(), "Followings", this.followingCount, "Channel", "Facebook");
  }

  @Override
  public final void onBackPressed() {
    // Back returns RESULT_OK when any friend was followed, otherwise RESULT_CANCELED, and then
    // continues with the default back handling.
    if(!this.followedFriendIds.isEmpty()) {
      this.finishWithResult(true);
    } else {
      this.finishWithResult(false);
    }

    super.onBackPressed();
  }

  /**
   * Shows child 0 on the main thread and runs the result helper in the background. It then
   * redisplays the current friends on the main thread without recording already-followed friends.
   */
  public final class FriendsLoadTask extends AsyncTask<Void, Void, Void> {
    @Override
    public final void onPreExecute() {
      super.onPreExecute();
      FacebookFriendsActivity.this.viewFlipper.setDisplayedChild(0);
    }

    @Override
    public final Void doInBackground(Void... params) {
      ActivityResultHelper.execute(FacebookFriendsActivity.this, new CallbackAdapter(FacebookFriendsActivity.this, 8));
      return null;
    }

    @Override
    public final void onPostExecute(Void result) {
      super.onPostExecute(result);
      FacebookFriendsActivity.this.displayFriends(false);
    }
  }

  /**
   * Orders friends by alias, ignoring case, so "ben" comes after "Anna".
   */
  public final class AliasComparator implements Comparator<Object> {
    @Override
    public final int compare(Object obj1, Object obj2) {
      UserBackend user1 = (UserBackend)obj1;
      UserBackend user2 = (UserBackend)obj2;
      String alias1 = user1.getAlias();
      String alias2 = user2.getAlias();
      // An empty alias sorts after every other, and two empty aliases compare as equal.
      return !TextUtils.isEmpty(alias1) && !TextUtils.isEmpty(alias2)?user1.getAlias().compareToIgnoreCase(user2.getAlias()):Boolean.compare(TextUtils.isEmpty(alias1), TextUtils.isEmpty(alias2));
    }
  }
}
