/*
 * Shows which of the user's Twitter contacts also use the app, in alphabetical letter sections,
 * and reports back how many of them were followed here. onCreate wires the views and loads the
 * list either at once or after Twitter authorization. loadTwitterFriends fetches the friends from
 * the backend and hands them to showFriends, which sorts them, builds the sections and switches
 * the ViewFlipper. The flipper children used are 0 while a load or sync runs, 1 for the list, 2
 * for an error and 3 when no friend uses the app. Follow and unfollow events from the list arrive
 * through the FriendsListener methods and update followedIds; sendResultAndFinish and onDestroy
 * report its size.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentTransaction;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.services.StatusesService;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.User;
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
import app.ui.TweetCallback;
import helpers.FriendsSyncHelper;
import app.misc.FacebookPermissions;
import app.misc.TwitterSessionUtil;
import listeners.FriendsListener;
import app.navigation.ActivityLauncher;
import network.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONObject;

import soltator.web.app.R;

public class TwitterFriendsActivity extends BaseFragmentActivity implements View.OnClickListener, FriendsListener, QuestionDialogFragment.QuestionListener {
  public ViewFlipper flipper;
  public ListView listView;
  /**
   * Replaced wholesale by a non-empty backend response, sorted in place by showFriends, and edited
   * entry by entry by updateCurrentUserEntry.
   */
  public List<UserBackend> friendsList = new ArrayList();
  /**
   * Holds the Long ids followed while this screen is open. Because it is a set, following the same
   * friend twice counts once, and its size is the followed count that is reported.
   */
  public LinkedHashSet followedIds = new LinkedHashSet();
  public LinearLayout tellAFriendLayout;
  /**
   * Grows on every unfollow event, even for an id that was never in followedIds, and is used only
   * in analytics.
   */
  public int unfollowedCount = 0;
  /**
   * Stays false until the first showFriends finishes, so redraws do not add to the static
   * SocialFriendsAdapter.sCounter again.
   */
  public boolean listShown = false;
  /**
   * Recomputed on each showFriends as the number of hidden friends that are neither followed nor
   * have a pending or ignored request.
   */
  public int followingCount = 0;
  public SectionedListAdapter friendsAdapter;
  public SpannableTextView headerTitle;
  public SpannableTextView headerProfile;
  public fl.e_2 loginHandler;
  public TextView errorMessageText;
  public TextView tryAgainText;
  /**
   * Built by showFriends. A tap on the invite button posts it only when it is non-empty.
   */
  public String tweetText;

  /**
   * Zeroes the stored Twitter follow and invite counts so a caller does not read values left from
   * an earlier visit. It also creates the sectioned adapter with list_header as the separator row
   * and resets the shared static counter. It must run before showFriends, which uses
   * friendsAdapter.
   */
  public final void init() {
    CoreApplication.instance.getWineListPreferences().edit().putInt("TWITTER_FOLLOWED_COUNT", 0).apply();
    CoreApplication.instance.getWineListPreferences().edit().putInt("TWITTER_INVITED_COUNT", 0).apply();
    this.friendsAdapter = new SectionedListAdapter(this);
    this.friendsAdapter.separatorLayout = R.layout.list_header;
    SocialFriendsAdapter.sCounter = 0;
  }

  /**
   * Runs after the follow-all dialog is confirmed; requestCode is not used. The task shows the
   * loading child, syncs off the UI thread while reporting each follow to onFriendFollowed, then
   * redraws the list.
   */
  @Override
  public final void onFollowAllConfirmed(int requestCode) {
    new TwitterFriendsActivity.FriendsSyncTask().execute(new Void[]{(Void)null, null});
  }

  @Override
  public final void onNoAction() {
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.eventTracker.trackScreen("Android - Add Friends - Twitter Friends");
    this.setContentView(R.layout.socialmedia_friends_layout);
    this.getWindow().setSoftInputMode(3);
    this.init();
    this.listView = (ListView)this.findViewById(R.id.lstFriends);
    this.flipper = (ViewFlipper)this.findViewById(R.id.vwFliper);
    this.errorMessageText = (TextView)this.findViewById(R.id.txtErrorMessage);
    this.tryAgainText = (TextView)this.findViewById(R.id.txtTryAgain);
    Button retryButton = (Button)this.findViewById(R.id.btnRetry);
    retryButton.setOnClickListener(this);
    View header = this.getLayoutInflater().inflate(R.layout.different_channels_headerview, null);
    LinearLayout sendinviteparent = (LinearLayout)header.findViewById(R.id.sendinviteparent);
    sendinviteparent.setOnClickListener(this);
    this.headerTitle = (SpannableTextView)header.findViewById(com.facebook.R.id.title);
    this.headerProfile = (SpannableTextView)header.findViewById(R.id.twitterprofile);
    this.headerProfile.setVisibility(View.VISIBLE);
    ImageView icon = (ImageView)header.findViewById(com.facebook.R.id.icon);
    icon.setBackgroundResource(R.drawable.icon_twitter);
    TextView sendInvite = (TextView)header.findViewById(R.id.sendinvite);
    sendInvite.setText(this.getString(R.string.tweet_this));
    // Passing false keeps the header row from being selectable. It is added here, before
    // showFriends attaches the adapter.
    this.listView.addHeaderView(header, null, false);
    // Shrinks the invite button to the size of its content.
    ViewGroup.LayoutParams lp = sendinviteparent.getLayoutParams();
    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    sendinviteparent.setLayoutParams(lp);
    // Offline, the error child is shown. Online but not signed in, nothing loads here; the
    // authorization block below loads the list once it succeeds.
    if (NetworkUtils.isConnected()) {
      if (TwitterSessionUtil.isTwitterLoggedIn()) {
        this.loadTwitterFriends();
      }
    } else {
      this.showNetworkError();
    }
    this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    this.getSupportActionBar().setHomeButtonEnabled(true);
    ViewUtils.setActionBarTypeface(this);
    if (!TwitterSessionUtil.isTwitterLoggedIn()) {
      // Not signed in to Twitter yet: authorize first, then remember the user name and load the friends
      this.loginHandler = new fl.e_2();
      this.loginHandler.a(this, new el.b_2<el.p_2>() {
        @Override
        public final void c(d1.c_2 result) {
          CoreApplication.instance.getWineListPreferences().edit().putString("twitter_user_name", ((el.p_2)result.a).c()).apply();
          TwitterFriendsActivity.this.loadTwitterFriends();
        }

        @Override
        public final void a(y4.s_2 exception) {
          // Closes the screen; onDestroy still sets a result, with a followed count of 0 because
          // nothing was followed.
          TwitterFriendsActivity.this.finish();
        }
      });
    }
  }

  public final void loadTwitterFriends() {
    el.f_2 token = (el.p_2)el.o_2.d().a.c();
    TwitterAuthToken authToken = (TwitterAuthToken)token.a();
    // Joins two fields of the Twitter auth token with "|" into the single token string the backend
    // call takes, along with the network and an id string.
    String socialToken = authToken.c + "|" + authToken.d;
    restApi.getSocialFriends(SocialNetwork.twitter, String.valueOf(token.b()), socialToken).enqueue(new Callback<List<UserBackend>>() {
      @Override
      public final void onResponse(Call<List<UserBackend>> call, Response<List<UserBackend>> response) {
        // A response outside 2xx is handed to onFailure with a null throwable, so it gets the same
        // error view as a transport failure.
        if (response.isSuccessful()) {
          List<UserBackend> friends = response.body();
          // A null or empty body shows child 3, the "you are the first" view, and routes taps on
          // its tell-a-friend layout to onClick.
          if (friends != null && !friends.isEmpty()) {
            TwitterFriendsActivity.this.friendsList = friends;
            TwitterFriendsActivity.this.flipper.setDisplayedChild(1);
            TwitterFriendsActivity.this.showFriends();
          } else {
            // Looks the flipper up again if the field is null.
            if (TwitterFriendsActivity.this.flipper == null) {
              TwitterFriendsActivity.this.flipper = (ViewFlipper)TwitterFriendsActivity.this.findViewById(R.id.vwFliper);
            }

            if (TwitterFriendsActivity.this.flipper != null) {
              TwitterFriendsActivity.this.flipper.setDisplayedChild(3);
              TextView firstTxt = (TextView)TwitterFriendsActivity.this.findViewById(R.id.txtFirst);
              firstTxt.setText(TwitterFriendsActivity.this.getString(R.string.you_are_first_of_your_twitter_friends_to_use_soltator));
              TwitterFriendsActivity.this.tellAFriendLayout = (LinearLayout)TwitterFriendsActivity.this.findViewById(R.id.tellAFriendAboutSoltatorLayout);
              TwitterFriendsActivity.this.tellAFriendLayout.setOnClickListener(TwitterFriendsActivity.this);
            }
          }
        } else {
          this.onFailure(call, null);
        }

      }

      @Override
      public final void onFailure(Call<List<UserBackend>> call, Throwable t) {
        // The message is chosen by the current connectivity: while connected, a generic
        // connectivity text is shown; while offline, the offline text. Child 2 carries the retry
        // button.
        if (NetworkUtils.isConnected()) {
          TwitterFriendsActivity.this.errorMessageText.setText(TwitterFriendsActivity.this.getResources().getString(R.string.networkconnectivity_title));
          TwitterFriendsActivity.this.tryAgainText.setText(TwitterFriendsActivity.this.getResources().getString(R.string.networkconnectivity_desc));
        } else {
          TwitterFriendsActivity.this.errorMessageText.setText(TwitterFriendsActivity.this.getResources().getString(R.string.no_internet_connection));
          TwitterFriendsActivity.this.tryAgainText.setText(TwitterFriendsActivity.this.getResources().getString(R.string.try_again_when_you_are_online));
        }

        TwitterFriendsActivity.this.flipper.setDisplayedChild(2);
      }
    });
  }

  /**
   * Rebuilds the whole adapter from friendsList on every call. Sorting before building keeps the
   * sections in alphabetical order, and the friends inside each section stay sorted. The header
   * title counts every friend, including those without an alias; with 7 friends the count shown is
   * 7.
   */
  public final void showFriends() {
    String userName = CoreApplication.instance.getWineListPreferences().getString("twitter_user_name", "");
    this.followingCount = 0;
    this.friendsAdapter.clear();
    Collections.sort(this.friendsList, new TwitterFriendsActivity.AliasComparator());
    this.headerTitle.setText(String.format(this.getString(R.string.you_have_x_friends_on_twitter_using_soltator), this.friendsList.size()));
    // With a stored user_seo, the tweet is the tweet text, the user name and a profile URL built
    // from user_seo. Otherwise the generic tell-a-friend message is used for both the tweet and
    // the header.
    if (!TextUtils.isEmpty(CoreApplication.instance.getWineListPreferences().getString("user_seo", ""))) {
      StringBuilder urlBuilder = new StringBuilder("http://www.winecellar.example/users/").append(CoreApplication.instance.getWineListPreferences().getString("user_seo", ""));
      String personalUrl = urlBuilder.toString();
      this.tweetText = this.getString(R.string.twitter_tweet) + " " + userName + " " + personalUrl;
      this.headerProfile.setText(String.format(this.getString(R.string.i_am_on_soltator_you_can_follow_me_here), userName));
    } else {
      this.tweetText = this.getString(R.string.tell_a_friend_twitter_message);
      this.headerProfile.setText(R.string.tell_a_friend_twitter_message);
    }

    // First letters of the aliases, one list section each
    ArrayList letters = new ArrayList();

    // For each friend, the loop counts it if it can be followed, may auto-follow it, and places it
    // in its letter section.
    for(int i = 0; i < this.friendsList.size(); ++i) {
      UserBackend user = (UserBackend)this.friendsList.get(i);
      UsersFbFriends f = FacebookPermissions.toFbFriend(user, null, null);
      // Only the first showFriends adds to the static counter. Redraws after a sync or a profile
      // update recount followingCount but leave the counter alone.
      if (UserVisibility.none.equals(f.getVisibility()) && !f.getIs_following() && !RequestStatusType.pending.equals(f.getRequest_status()) && !RequestStatusType.ignored.equals(f.getRequest_status())) {
        ++this.followingCount;
        if (!this.listShown) {
          ++SocialFriendsAdapter.sCounter;
        }
      }

      // On the first visit with only a few friends, public profiles are followed automatically
      if (CoreApplication.instance.getWineListPreferences().getBoolean("first_time_visitTwitterFriendsActivity", true) && this.friendsList.size() <= 5 && UserVisibility.all.equals(f.getVisibility())) {
        // is_following is set on the local converted copy in every case. The follow is queued,
        // recorded in followedIds and mirrored into the user's relationship only when both ids are
        // non-null. For example, 3 friends with 2 public profiles give a followed count of 2.
        f.setIs_following(true);
        if (f.getUser_id() != null && f.getFriend_soltatorId() != null) {
          SendFriendActionWorker.FriendActionType action = SendFriendActionWorker.FriendActionType.FOLLOWING;
          SendFriendActionWorker.enqueueAction(f.getFriend_soltatorId(), action);
          Long userId = f.getFriend_soltatorId();
          this.followedIds.add(userId);
          user.relationship.setIs_followed_by_me(true);
          user.relationship.setFollow_requested(false);
        }
      }

      // A friend with an empty alias goes into no section but is still counted in the header. The
      // section key is the upper-cased first character, so "bob" and "Bea" both go under "B".
      if (!TextUtils.isEmpty(f.getAlias())) {
        String alias = "" + f.getAlias().toUpperCase().charAt(0);
        // letters mirrors the section keys. A known letter appends the friend to that section's
        // adapter; a new letter creates a section.
        if (letters.contains(alias)) {
          Adapter adapter = this.friendsAdapter.getSection(alias);
          if (adapter != null) {
            ((SocialFriendsAdapter)adapter).users.add(user);
            ((SocialFriendsAdapter)adapter).notifyDataSetChanged();
          }
        } else {
          ArrayList<UserBackend> users = new ArrayList<>();
          users.add(user);
          letters.add(alias);
          SocialFriendsAdapter sectionAdapter = new SocialFriendsAdapter(this, users);
          this.friendsAdapter.addSection(alias, sectionAdapter);
        }
      }
    }

    // Cleared after the loop, so the auto-follow above applies only during the very first
    // showFriends.
    CoreApplication.instance.getWineListPreferences().edit().putBoolean("first_time_visitTwitterFriendsActivity", false).apply();
    this.listShown = true;
    this.flipper.setDisplayedChild(1);
    // Saving the list state and restoring it after setAdapter keeps the scroll position when the
    // list is redrawn.
    Parcelable listState = this.listView.onSaveInstanceState();
    this.listView.setAdapter(this.friendsAdapter);
    this.listView.onRestoreInstanceState(listState);
  }

  /**
   * Shows the offline text on the error child.
   */
  public final void showNetworkError() {
    this.errorMessageText.setText(this.getResources().getString(R.string.no_internet_connection));
    this.tryAgainText.setText(this.getResources().getString(R.string.try_again_when_you_are_online));
    this.flipper.setDisplayedChild(2);
  }

  /**
   * Every result is passed first to loginHandler, when authorization was started, so the sign-in
   * can complete. For request code 2, RESULT_OK (-1) with a selected friend refreshes that
   * friend's row; any other result code closes the screen with its result.
   */
  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    fl.e_2 loginHandler = this.loginHandler;
    if (loginHandler != null) {
      loginHandler.b(requestCode, resultCode, data);
    }
    if (requestCode == 2) {
      if (resultCode == -1) {
        if (BaseFragmentActivity.getSelectedFriend() != null) {
          this.updateCurrentUserEntry();
        }
      } else {
        this.sendResultAndFinish();
      }
    }
  }

  @Override
  public void onClick(View v) {
    // Returns to child 0 and repeats onCreate's choice. When the user is online but not signed in,
    // nothing loads and child 0 stays shown.
    if (v.getId() == R.id.btnRetry) {
      this.flipper.setDisplayedChild(0);
      if (NetworkUtils.isConnected()) {
        if (TwitterSessionUtil.isTwitterLoggedIn()) {
          this.loadTwitterFriends();
        }
      } else {
        this.showNetworkError();
      }
    } else if (v.getId() == R.id.tellAFriendAboutSoltatorLayout) {
      // A null list is tracked as 0 friends.
      int countFriends = 0;
      if (this.friendsList != null) {
        countFriends = this.friendsList.size();
      }

      this.eventTracker.track(Analytics.AnalyticsEvent.FOLLOW_FRIENDS_INVITE_BUTTON, "Total friends using the app", countFriends, "Followings", this.followingCount, "Channel", "Twitter");
      this.showTellAFriendDialog();
    } else if (v.getId() == R.id.sendinviteparent) {
      // Posts only when a Twitter user name was stored after authorization and showFriends has
      // built the tweet; otherwise the tap does nothing. TweetCallback receives the outcome.
      if (!TextUtils.isEmpty(CoreApplication.instance.getWineListPreferences().getString("twitter_user_name", "")) && !TextUtils.isEmpty(this.tweetText)) {
        StatusesService ss = el.o_2.d().a().d();
        ss.update(this.tweetText, null, Boolean.FALSE, null, null, null, Boolean.FALSE, Boolean.FALSE, null).enqueue(new TweetCallback(this));
      }
    }

  }

  @Override
  public final void onJsonResult(JSONObject json, boolean remove) {
  }

  @Override
  public final void onDismissed() {
  }

  /**
   * Sets the result again so the followed count reaches the caller even when the screen closes
   * without sendResultAndFinish. The invited count is always 0.
   */
  @Override
  public final void onDestroy() {
    Intent result = new Intent();
    result.putExtra("tw_followed_count", this.followedIds.size());
    result.putExtra("tw_invited_count", 0);
    this.setResult(-1, result);
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    // Back goes through sendResultAndFinish so the counts are stored and the analytics are sent.
    this.sendResultAndFinish();
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      this.sendResultAndFinish();
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }

  /**
   * The converted friend is stored in the shared static selectedFriend, which
   * updateCurrentUserEntry later matches on. The profile opens only for a non-null, non-zero id.
   */
  @Override
  public final void onFriendSelected(UserBackend friend) {
    UsersFbFriends f = FacebookPermissions.toFbFriend(friend, null, null);
    BaseFragmentActivity.selectedFriend = f;
    if (f.getFriend_soltatorId() != null && f.getFriend_soltatorId() != 0L) {
      ActivityLauncher.openUserProfile(this, f.getFriend_soltatorId());
    }

  }

  @Override
  public final void onFriendClicked(UsersFbFriends friend) {
    BaseFragmentActivity.selectedFriend = friend;
    if (friend.getFriend_soltatorId() != 0L) {
      ActivityLauncher.openUserProfile(this, friend.getFriend_soltatorId());
    }

  }

  /**
   * Adding an id that is already present leaves the followed count unchanged.
   */
  @Override
  public final void onFriendFollowed(Long soltatorId) {
    this.followedIds.add(soltatorId);
  }

  @Override
  public final void onFriendUnfollowed(Long soltatorId) {
    ++this.unfollowedCount;
    this.followedIds.remove(soltatorId);
  }

  /**
   * When the launch intent carries request code 2 and a "user" in its result_data bundle, the
   * selected friend's row is refreshed before super.onResume.
   */
  @Override
  public final void onResume() {
    int facebookRequestCode = this.getIntent().getIntExtra("request_code", -1);
    if (facebookRequestCode != -1 && facebookRequestCode == 2) {
      Bundle bundle = this.getIntent().getBundleExtra("result_data");
      UsersFbFriends fr = (UsersFbFriends)bundle.getSerializable("user");
      if (fr != null) {
        this.updateCurrentUserEntry();
      }
    }

    super.onResume();
  }

  /**
   * Finds the first friend whose id equals the selected friend's id and replaces that entry in
   * place. For example, a match at index 4 is removed and the converted selected friend is
   * inserted at index 4. With no match the list is redrawn unchanged; with an empty list nothing
   * happens.
   */
  public final void updateCurrentUserEntry() {
    if (this.friendsList != null && !this.friendsList.isEmpty()) {
      int indexToUpdate = -1;

      for(int f = 0; f < this.friendsList.size(); ++f) {
        UserBackend user = (UserBackend)this.friendsList.get(f);
        UsersFbFriends user1 = FacebookPermissions.toFbFriend(user, null, null);
        if (user1.getFriend_soltatorId().equals(BaseFragmentActivity.getSelectedFriend().getFriend_soltatorId())) {
          indexToUpdate = f;
          break;
        }
      }

      if (indexToUpdate != -1) {
        this.friendsList.remove(indexToUpdate);
        UserBackend backendUser = FacebookPermissions.toUserBackend(BaseFragmentActivity.getSelectedFriend());
        this.friendsList.add(indexToUpdate, backendUser);
      }

      this.showFriends();
    }

  }

  /**
   * Stores the followed count and an invited count of 0, sets RESULT_OK with the same counts and
   * finishes. overridePendingTransition comes after finish so the slide applies to this exit.
   * Follow and unfollow analytics are sent last.
   */
  public final void sendResultAndFinish() {
    CoreApplication.instance.getWineListPreferences().edit().putInt("TWITTER_FOLLOWED_COUNT", this.followedIds.size()).apply();
    CoreApplication.instance.getWineListPreferences().edit().putInt("TWITTER_INVITED_COUNT", 0).apply();
    Intent result = new Intent();
    result.putExtra("tw_followed_count", this.followedIds.size());
    result.putExtra("tw_invited_count", 0);
    this.setResult(-1, result);
    this.finish();
    this.overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);
    this.eventTracker.track(Analytics.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Users followed", this.followedIds.size(), "Total friends using the app", this.friendsList.size(), "Followings", this.followingCount, "Channel", "Twitter");
    this.eventTracker.track(Analytics.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_UNFOLLOW, "Users unfollowed", this.unfollowedCount, "Total friends using the app", this.friendsList.size(), "Followings", this.followingCount, "Channel", "Twitter");
  }

  /**
   * Removes any earlier dialog tagged "notificationDialog" in the same transaction, so only one is
   * shown, and adds it to the back stack so back dismisses it. The parameter shadows the field,
   * and a confirmation arrives in onFollowAllConfirmed.
   */
  @Override
  public final void showFollowAllDialog(int followingCount) {
    FragmentManager fm = this.getSupportFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();
    Fragment prev = this.getSupportFragmentManager().findFragmentByTag("notificationDialog");
    if (prev != null) {
      ft.remove(prev);
    }

    ft.addToBackStack(null);
    String title = this.getString(R.string.follow_all_x_frnds, followingCount);
    String positiveButton = this.getString(R.string.follow_all);
    String negetiveButton = this.getString(R.string.no_thanks);
    QuestionDialogFragment fragment = QuestionDialogFragment.newInstance(title, null, positiveButton, negetiveButton, 0);
    fragment.show(ft, "notificationDialog");
  }

  /**
   * onPreExecute and onPostExecute run on the UI thread, while doInBackground runs on a worker
   * thread. onFriendFollowed is therefore called from that worker thread during the sync.
   */
  public final class FriendsSyncTask extends AsyncTask<Void, Void, Void> {
    @Override
    public final void onPreExecute() {
      super.onPreExecute();
      TwitterFriendsActivity.this.flipper.setDisplayedChild(0);
    }

    @Override
    public final Void doInBackground(Void... params) {
      FriendsSyncHelper.friendsSync(TwitterFriendsActivity.this, TwitterFriendsActivity.this::onFriendFollowed);
      return null;
    }

    @Override
    public final void onPostExecute(Void aVoid) {
      super.onPostExecute(aVoid);
      TwitterFriendsActivity.this.showFriends();
    }
  }

  /**
   * Compares aliases ignoring case. Entries with an empty alias sort before all others and are
   * equal to each other.
   */
  public final class AliasComparator implements Comparator<Object> {
    @Override
    public final int compare(Object entry1, Object entry2) {
      User user1 = (UserBackend)entry1;
      User user2 = (UserBackend)entry2;
      String user1Name = user1.getAlias();
      String user2Name = user2.getAlias();
      // Two non-empty aliases compare case-insensitively, so "ann" sorts before "Bob". Otherwise
      // Boolean.compare(false, true) gives -1, which puts an empty alias first.
      return !TextUtils.isEmpty(user1Name) && !TextUtils.isEmpty(user2Name) ? user1.getAlias().compareToIgnoreCase(user2.getAlias()) : Boolean.compare(!TextUtils.isEmpty(user1Name), !TextUtils.isEmpty(user2Name));
    }
  }
}
