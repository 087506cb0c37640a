/*
 * Runs the find-friends screen: a text search for people, friend lists from Facebook, Google
 * contacts or Twitter chosen through a row of source pills, and default sections for featured
 * users and top users in the stored country. onCreateView builds the views and starts the two
 * default requests, each preceded by beginLoading. pendingRequests counts requests in flight, and
 * onRequestFinished lowers it and turns the empty-state row off once it reaches zero. setSource
 * and onQueryTextChange both end in refreshResults, which reuses a cached network list or starts
 * that network's login and fetch. Fetched users pass through onUsersFetched into updateList, which
 * filters them by the query and fills the adapter.
 */
package app.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.fragments.BaseFragment;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.jsonModels.WebSocketSearchRequest;
import com.soltator.jsonModels.WebSocketSearchRequestPayload;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.AnimationUtils;
import com.soltator.views.PaginatedRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import app.user.BackendUserStore;
import app.callbacks2.DispatchRunnable;
import app.feature.FeatureFlags;
import app.http.AccountSession;
import app.listeners.FriendActionListener;
import app.listeners.FriendsEmptyListener;
import app.listeners.GoogleContactsListener;
import login.FacebookLoginHelper;
import login.SocialLoginListener;
import app.misc.FacebookPermissions;
import app.misc.GoogleSmartLockHelper;
import app.misc.MessageUtils;
import app.misc.OneShotFlag;
import app.misc.SocialConnector;
import app.misc.StartupLoader;
import app.misc.TwitterSessionUtil;
import network.NetworkUtils;
import app.ui.SortComparators;
import app.ui.adapters.SortOptionAdapter;
import app.ui.adapters.TasteProfileController;
import app.ui.adapters.UserInfoAdapter;
import app.userui.UserRowViewHolder;
import friends.ui.NoFriendsAdapter;
import friends.ui.NoMatchesAdapter;
import friends.ui.SearchUserAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

import soltator.web.app.R;

public class FindFriendsFragment2 extends BaseFragment implements
    GoogleContactsListener, SocialLoginListener, NoMatchesAdapter.NoMatchesCallback,
    NoFriendsAdapter.NoFriendsCallback, FriendActionListener, FriendsEmptyListener {
  public static final int EMPTY_COUNT = 0;

  /**
   * Paginated result list; the load-more listener set in onCreateView asks for the next search
   * page only while there is search text.
   */
  public PaginatedRecyclerView friendsRecyclerView;
  /**
   * The selected social network, or null while the screen shows the text search and default
   * sections; getCurrentUsers and the filtering in updateList depend on it.
   */
  public SortOptionAdapter.FriendSource source;
  public TasteProfileController friendsAdapter;
  /**
   * Per-network caches filled by onUsersFetched and sorted by alias; each stays null until that
   * network has been fetched, and refreshResults uses that to choose between reusing the list and
   * fetching it.
   */
  public List<User> facebookUsers;
  public List<User> googleUsers;
  public List<User> twitterUsers;
  public RecyclerView pillsRecyclerView;
  public SortOptionAdapter pillsAdapter;
  /**
   * Paging state of the text search: offset is sent as the search offset and endReached blocks
   * further pages; onQueryTextChange resets both.
   */
  public int offset = 0;
  public boolean endReached = false;
  /**
   * Number of loading requests in flight; beginLoading raises it, onRequestFinished lowers it, and
   * the empty-state row is enabled while requests are counted.
   */
  public int pendingRequests = 0;
  public String searchQuery;
  /**
   * Created at the end of onCreateView with a SearchErrorHandler, so searchUsers can only send
   * once the view has been built.
   */
  public StartupLoader searchService;
  public SoltatorGoRestInterface restInterface;
  public TextView followAllButton;
  public TextView unfollowAllButton;
  public View followAllLayout;
  /**
   * tryAcquire must succeed before a search page is sent; refreshResults resets the flag whenever
   * the device is offline.
   */
  public final OneShotFlag networkState = new OneShotFlag();

  /**
   * Sends one page of the text search as a request with id "1", the text prefixed with "@", a
   * limit of 20 and the current offset. The scroll listener is disabled while the page loads. If
   * building or sending the request throws, the loader's callback onUpdate is called instead of a
   * result.
   */
  public final void searchUsers(String query) {
    if (!endReached && this.networkState.tryAcquire()) {
      this.friendsRecyclerView.disableOnScrollListener();

      // Counted before sending, so the empty-state row shows while the page loads.
      beginLoading();
      int currentOffset = offset;
      try {
        WebSocketSearchRequest request = new WebSocketSearchRequest();
        request.id = "1";
        request.payload = new WebSocketSearchRequestPayload();
        request.payload.search = "@" + query;
        request.payload.limit = 20;
        request.payload.offset = currentOffset;
        searchService.session.sendSearchRequest(request);
      } catch (Exception e) {
        searchService.callback.onUpdate();
      }
    }
  }


  /**
   * Facebook and Twitter login state: accessToken decides between refreshing a token and a fresh
   * login, facebookLoginPending marks a started Facebook fetch, and socialLoginHelper is kept so
   * the Twitter login result in onActivityResult can reach it.
   */
  public AccessToken accessToken;
  public boolean facebookLoginPending;
  public FacebookLoginHelper socialLoginHelper;

  /**
   * Shows results for the query and the current source. Online with a source, a cached network
   * list is filtered and shown; without a cache, the list is cleared and that network's login or
   * fetch starts. Online without a source, a non-empty query starts the text search and an empty
   * one shows the filter and footer. Offline, only a cached network list is shown; otherwise a
   * please-be-online message appears.
   */
  public final void refreshResults(String query) {
    searchQuery = query;
    String lastQuery = query;

    if (NetworkUtils.isOnline()) {
      if (source != null) {
        resetViews();

        List<User> users = getCurrentUsers();
        if (users != null) {
          updateList(users, true);
        } else {
          friendsAdapter.clearItems();

          switch (source) {
            case FACEBOOK:
              facebookLoginPending = true;

              // user_friends is always requested, since onReceivedFacebookFriends loads friends
              // only when the current token holds that permission.
              List<String> permissions =
                  new ArrayList<>(Collections.singletonList("user_friends"));

              if (accessToken != null) {
                // Refresh the current token first
                AccessToken.refreshCurrentAccessTokenAsync(
                    new FacebookTokenCallback(this, permissions));
              } else {
                // Request new permissions
                permissions.addAll(Arrays.asList(FacebookPermissions.READ_PERMISSIONS));

                LoginManager.getInstance().logInWithReadPermissions(getActivity(), permissions);
              }
              break;
            case GOOGLE:
              startGoogleSignIn();
              break;
            case TWITTER:
              // Without a Twitter session a login runs first, and its result comes back through
              // onActivityResult to socialLoginHelper.
              if (!TwitterSessionUtil.isTwitterLoggedIn()) {
                socialLoginHelper = new FacebookLoginHelper();
                socialLoginHelper.login(getActivity(), new TwitterConnectCallback2(this));
              } else {
                loadTwitterFriends();
              }
              break;
          }
        }
      } else {
        friendsAdapter.clearItems();

        if (!TextUtils.isEmpty(query)) {
          searchUsers(lastQuery);
        } else {
          friendsAdapter.setFilterVisible(true);
          friendsAdapter.setFooterVisible(true);
        }
      }
    } else {
      networkState.reset();

      boolean hasData = false;

      if (source != null) {
        resetViews();

        List<User> users = getCurrentUsers();
        if (users != null) {
          //Network not active but we are still loading the cached friends
          updateList(users, true);

          hasData = true;
        }
      }

      if (!hasData) {
        MessageUtils.showMessage(getActivity(), R.string.please_make_sure_you_are_online);
      }
    }
  }

  /**
   * Raises the in-flight count and shows the empty-state row; each call must be matched by one
   * onRequestFinished. Example: onCreateView calls it twice, so the row stays until both the
   * rankings callback and the featured-users callback have finished.
   */
  public final void beginLoading() {
    pendingRequests++;

    if (pendingRequests > 0) {
      friendsAdapter.emptyStateDelegate.enable();
    }
  }

  /**
   * Each new text restarts paging at offset 0. Non-empty text hides the band, filter and footer.
   * Empty text shows the band unless social features are disabled, and shows the filter and footer
   * only when no source is chosen. Results refresh when there is text or a source; empty text with
   * no source only clears the list.
   */
  @Override public final void onQueryTextChange(String query) {
    // Can be called before onCreateView builds the adapter, and does nothing then.
    if (friendsAdapter == null) {
      return;
    }

    searchQuery = query;
    offset = 0;
    endReached = false;

    if (!TextUtils.isEmpty(query)) {
      resetViews();
    } else {
      if (!FeatureFlags.isSocialDisabled()) {
        friendsAdapter.setBandVisible(true);
      }

      // We only want to display the search filter if we aren't showing friends
      if (source == null) {
        friendsAdapter.setFilterVisible(true);
        friendsAdapter.setFooterVisible(true);
      }
    }

    friendsAdapter.setSummaryVisible(false);

    // Don't display default stuff if source is not set
    if (source == null && TextUtils.isEmpty(query)) {
      friendsAdapter.clearItems();
    }

    if (!TextUtils.isEmpty(query) || source != null) {
      refreshResults(query);
    }
  }

  @Override public final void onResume() {
    super.onResume();
    friendsAdapter.notifyDataSetChanged();
  }

  /**
   * Labels the search with the chosen network's name, or an empty string when no source is set.
   */
  @Override public final String getSearchTerm() {
    if (source != null) {
      return getString(source.labelRes);
    }
    return "";
  }

  /**
   * Switches the network, where null returns to the default view. The footer, header and summary
   * are hidden, the pills row is shown if it was gone (which also hides the band), the pills
   * adapter marks the selection, and results refresh for the current query. A null source also
   * hides the follow-all bar.
   */
  @Override public final void setSource(final SortOptionAdapter.FriendSource source) {
    Objects.toString(source);
    this.source = source;
    friendsAdapter.setFooterVisible(false);
    friendsAdapter.headerDelegate.disable();
    friendsAdapter.setSummaryVisible(false);

    if (this.pillsRecyclerView.getVisibility() == View.GONE) {
      AnimationUtils.showView(pillsRecyclerView);
      friendsAdapter.setBandVisible(false);
    }

    if (SortOptionAdapter.FriendSource.TWITTER.equals(source)) {
      // The pills row scrolls to Twitter's ordinal position so that its pill is on screen.
      this.pillsRecyclerView.scrollToPosition(SortOptionAdapter.FriendSource.TWITTER.ordinal());
    }

    pillsAdapter.selectedSource = source;
    pillsAdapter.notifyDataSetChanged();

    if (source == null) {
      AnimationUtils.hideView(followAllLayout);
    }

    refreshResults(getQuery());
  }

  /** The no-matches row's "search again": the people search runs again for the same text. */
  @Override public final void onTrySearchAgain() {
    refreshResults(getQuery());
  }

  /**
   * Never returns null, so callers can split or compare the query without a check.
   */
  @Override public final String getQuery() {
    if (searchQuery == null) {
      return "";
    }
    return searchQuery;
  }

  @Override public final void onFriendshipChanged() {
  }

  /**
   * Starts Google sign-in only while the activity is alive. With the new sign-in flag, options
   * asking for the read-only contacts scope are built, this fragment becomes the helper's
   * connection callback, and the sign-in intent is started with request code 9002. Otherwise the
   * helper's own signIn flow runs. Either way the result returns through onActivityResult to the
   * helper.
   */
  public final void startGoogleSignIn() {
    Activity act = getActivity();
    if (act != null && !act.isFinishing()) {
      if (FeatureFlags.isNewGoogleSignInEnabled()) {
        // Request access to the user's contacts together with a server auth code
        GoogleSmartLockHelper helper = GoogleSmartLockHelper.getInstance();
        ComponentActivity activity = getActivity();
        helper.connectionCallback = this;
        GoogleSignInOptions.a_2 builder = new GoogleSignInOptions.a_2(GoogleSignInOptions.O1);
        builder.c(new Scope("https://www.googleapis.com/auth/contacts.readonly"));
        builder.b = true;
        builder.d();
        builder.e = "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com";
        builder.c = true;
        GoogleSignInOptions options = builder.a();
        activity.startActivityForResult(new a7.a_2(activity, options).a(), 9002);
      } else {
        GoogleSmartLockHelper.getInstance().signIn(getActivity(), this);
      }
    }
  }

  @Override public void onAttach(Context act) {
    super.onAttach(act);
  }

  /**
   * Needs a stored Google user id. With none, nothing is connected and the source stays as it is.
   * Once connected, her Gmail contacts who use the app are listed. A connect error drops back to no source.
   */
  @Override public final void onGooglePlusTokens(String access, String refresh) {
    String userId =
        CoreApplication.instance.getWineListPreferences().getString("googleplus_user_id", "");

    if (!TextUtils.isEmpty(userId)) {
      SocialConnector connector = new SocialConnector();
      connector.connectGoogle(userId, access, new SocialConnector.SocialConnectListener() {
        @Override public void onConnected() {
          // The contacts import reuses the same access token, and UserListCallback3 handles the
          // returned users.
          restInterface.importGmailContacts(access).enqueue(new UserListCallback3(FindFriendsFragment2.this));
        }

        @Override public void onError() {
          setSource(null);
        }
      });
    }
  }

  /**
   * Clears a stored Gmail access token so the next attempt does not find it, shows the failure
   * toast and returns to no source.
   */
  @Override public final void onGmailAuthFailed() {
    String googleAccessToken =
        CoreApplication.instance.getWineListPreferences().getString("gmail_access_token", "");

    if (!TextUtils.isEmpty(googleAccessToken)) {
      CoreApplication.instance.getWineListPreferences()
          .edit()
          .putString("gmail_access_token", "")
          .apply();
    }

    CoreApplication.showToast(getString(R.string.gmail_auth_fail));
    setSource(null);
  }

  /** The Facebook login for the friends list ended: its friends load on success. */
  @Override public final void onResponse(JSONObject user, boolean success) {
    onReceivedFacebookFriends(user, success);
  }

  /** The Google sign-in gave a token: the contacts are connected with it. */
  @Override public final void onGoogleLogin(String accessToken, String userId) {
    // The refresh token is passed as null and this userId is not used, because onGooglePlusTokens
    // reads the stored Google user id.
    onGooglePlusTokens(accessToken, null);
  }

  /**
   * A failed social login is handled as a Gmail failure: a toast, then back to no source.
   */
  @Override public final void onLoginFailed() {
    onGmailAuthFailed();
  }

  /**
   * Every result is first given to the Google helper. A successful Facebook login result that
   * carries the LoginFragment result key stops here. Other results fall through, and request code
   * 140 goes to the Twitter login helper when one exists.
   */
  @Override public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    GoogleSmartLockHelper.getInstance().handleActivityResult(requestCode, resultCode, data);

    if (FacebookSdk.isFacebookRequestCode(requestCode)) {
      Bundle extras = null;

      if (data != null) {
        extras = data.getExtras();
      }

      if (extras != null && extras.containsKey("com.facebook.LoginFragment:Result")) {
        if (resultCode == Activity.RESULT_OK) {
          return;
        }
      }
    }

    // Twitter login result
    if (requestCode == 140 && (socialLoginHelper != null)) {
      socialLoginHelper.handleActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * Load Facebook friends for authorized user
   */
  public final void onReceivedFacebookFriends(JSONObject msg, boolean refresh) {
    // Loads only when the flag is true and the current token is non-empty and includes
    // user_friends; every other case resets the source to null. Example: a token granted without
    // user_friends sends the screen back to the default view. With no stored Facebook user id,
    // nothing is requested and the source stays set.
    if (refresh
        && AccessToken.getCurrentAccessToken() != null
        && !TextUtils.isEmpty(AccessToken.getCurrentAccessToken().getToken())
        && AccessToken.getCurrentAccessToken().getPermissions() != null
        && AccessToken.getCurrentAccessToken().getPermissions().contains("user_friends")) {

      String userId =
          CoreApplication.instance.getWineListPreferences().getString("facebook_user_id", "");

      String token = null;
      if (AccessToken.getCurrentAccessToken() != null) {
        token = AccessToken.getCurrentAccessToken().getToken();
      }

      if (!TextUtils.isEmpty(userId)) {
        Call<List<UserBackend>> call = this.restInterface.getSocialFriends(
            SocialNetwork.facebook,
            userId,
            token);

        call.enqueue(new UserListCallback2(this));
      }
    } else {
      setSource(null);
    }
  }

  @Override
  public final View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_find_friends, container, false);

    followAllLayout = view.findViewById(R.id.follow_all);
    followAllButton = view.findViewById(R.id.follow_all_button);
    unfollowAllButton = view.findViewById(R.id.unfollow_all_button);

    // The two buttons only swap visibility with each other here; neither listener runs a follow
    // action.
    unfollowAllButton.setOnClickListener(v -> {
      unfollowAllButton.setVisibility(View.GONE);
      followAllButton.setVisibility(View.VISIBLE);
    });


    followAllButton.setOnClickListener(v -> {
      followAllButton.setVisibility(View.GONE);
      unfollowAllButton.setVisibility(View.VISIBLE);
    });

    pillsRecyclerView = view.findViewById(R.id.pills_recycler_view);
    friendsRecyclerView = view.findViewById(R.id.recycler_view);

    pillsAdapter = new SortOptionAdapter(this);
    pillsRecyclerView.setAdapter(pillsAdapter);

    // The friends adapter
    friendsAdapter = new TasteProfileController(getActivity(), this);

    // The summary row's callback is the activity when it implements NoMatchesCallback; otherwise
    // the cast throws and the row gets no callback.
    try {
      NoMatchesAdapter.NoMatchesCallback supportFragment =
          (NoMatchesAdapter.NoMatchesCallback) this.getActivity();
      friendsAdapter.summaryDelegate.callback = supportFragment;
    } catch (Exception e) {
      // This fragment was attached to an activity that doesn't implement the callback.
      Log.e("FindFriendsFragment", "Exception", e);
    }

    friendsAdapter.headerDelegate.callback = this;

    // A stored Facebook or Twitter user name counts as being signed in to a network.
    boolean userAuthed = (CoreApplication.instance.getWineListPreferences().getString("facebook_user_name",
        null) != null)
        || CoreApplication.instance.getWineListPreferences()
        .getString("twitter_user_name", null) != null;
    boolean hasSocialIntent = hasLaunchExtra();
    // The invitation band shows only when no network was launched, none is signed in and social
    // features are on; otherwise the pills row is shown.
    if (!hasSocialIntent && !userAuthed && !FeatureFlags.isSocialDisabled()) {

      friendsAdapter.setBandVisible(true);
    } else {
      pillsRecyclerView.setVisibility(View.VISIBLE);
    }

    friendsRecyclerView.setAdapter(friendsAdapter);

    friendsRecyclerView.addOnLoadMoreListener(() -> {
      if (!TextUtils.isEmpty(searchQuery)) {
        searchUsers(searchQuery);
      }
    });


    // The launch extras are applied in order, so when several are set the last one wins: Twitter
    // over Gmail over Facebook.
    if (hasLaunchExtra()) {
      if (getActivity().getIntent().getBooleanExtra("LAUNCH_FACEBOOK_FRIENDS", false)) {
        setSource(SortOptionAdapter.FriendSource.FACEBOOK);
      }

      if (getActivity().getIntent().getBooleanExtra("LAUNCH_GMAIL_CONTACTS", false)) {
        setSource(SortOptionAdapter.FriendSource.GOOGLE);
      }

      if (getActivity().getIntent().getBooleanExtra("LAUNCH_TWITTER_FRIENDS", false)) {
        setSource(SortOptionAdapter.FriendSource.TWITTER);
      }
    }

    // Get the popular in country adapter
    beginLoading();

    // The stored country code, or an empty string, goes both to the top-users request (offset 0,
    // ten users) and to RankingsCallback, which puts it on the section.
    String countryCode = CoreApplication.instance.getWineListPreferences()
        .getString("pref_key_country", "");

    Call<com.soltator.jsonModels.Ranks> rankCall =
        AccountSession.getInstance().getRestInterface().topUsers(countryCode, 0, 10);

    rankCall.enqueue(new RankingsCallback(this, countryCode));

    // Get the Featured SoltatorGo User adapter
    beginLoading();
    // Ten featured users from offset 0, which UserListCallback appends to the footer section.
    Call<List<UserBackend>> call = AccountSession.getInstance().getRestInterface().getFeaturedUsers(0, 10);
    call.enqueue(new UserListCallback(this));


    // Bound to the view's lifecycle owner.
    searchService = new StartupLoader(new SearchErrorHandler(), getViewLifecycleOwner());

    return view;
  }

  /** Hears the people search: its pages of users arrive through DispatchRunnable's case 13. */
  public final class SearchErrorHandler implements StartupLoader.LoaderListener {
    public final FindFriendsFragment2 outer = FindFriendsFragment2.this;

    /**
     * Lowers the in-flight count on the UI thread; when the activity is gone the count is left as
     * it is.
     */
    @Override public final void onUpdate() {
      if ((getActivity() == null) || getActivity().isFinishing()) {
        return;
      }

      getActivity().runOnUiThread(() -> onRequestFinished(FindFriendsFragment2.this));
    }

    /** An empty or failed page: DispatchRunnable's case 13 ends the paging and shows the no-matches row. */
    public final void onEmptyResult() {
      if ((getActivity() == null) || getActivity().isFinishing()) {
        return;
      }

      getActivity().runOnUiThread(new DispatchRunnable(this, null, 13));
    }
  }

  /**
   * Hides the band, filter and footer sections so that only results show.
   */
  public final void resetViews() {
    friendsAdapter.setBandVisible(false);
    friendsAdapter.setFilterVisible(false);
    friendsAdapter.setFooterVisible(false);
  }

  /**
   * True when the activity was started to show one network's friends; false when the activity is
   * missing or finishing, or has no intent.
   */
  public final boolean hasLaunchExtra() {
    if ((getActivity() != null) && !getActivity().isFinishing()
        && (getActivity().getIntent() != null)) {

      if (getActivity().getIntent().getBooleanExtra("LAUNCH_FACEBOOK_FRIENDS", false)) {
        return true;
      }

      if (getActivity().getIntent().getBooleanExtra("LAUNCH_GMAIL_CONTACTS", false)) {
        return true;
      }

      if (getActivity().getIntent().getBooleanExtra("LAUNCH_TWITTER_FRIENDS", false)) {
        return true;
      }
    }

    return false;
  }


  /**
   * Static so the callbacks can call it with their fragment. The row turns off at zero or below,
   * so an extra call leaves it off.
   */
  public static void onRequestFinished(FindFriendsFragment2 fragment) {
    fragment.pendingRequests--;
    if (fragment.pendingRequests <= 0) {
      fragment.friendsAdapter.emptyStateDelegate.disable();
    }
  }

  /**
   * Returns the cached list for the source, or null when that network has not been fetched yet.
   */
  public final List<User> getCurrentUsers() {
    switch (source) {
      case FACEBOOK:
        return facebookUsers;
      case GOOGLE:
        return googleUsers;
      case TWITTER:
        return twitterUsers;
    }

    return null;
  }

  /**
   * Loads twitter friends from the Twitter session
   */
  public final void loadTwitterFriends() {
    // The request sends the session's b() value as the user and the auth token's c and d fields
    // joined by "|".
    el.f_2 session = (el.p_2) el.o_2.d().a.c();
    TwitterAuthToken authToken = (TwitterAuthToken) session.a();

    Call<List<UserBackend>> call = AccountSession.getInstance().getRestInterface()
        .getSocialFriends(
            SocialNetwork.twitter,
            String.valueOf(session.b()),
            authToken.c + "|" + authToken.d);

    call.enqueue(new Callback<List<UserBackend>>() {
      @Override public final void onResponse(
          Call<List<UserBackend>> call,
          Response<List<UserBackend>> response) {
        // Results are dropped once the activity is gone.
        if (getActivity() == null || getActivity().isFinishing()) {
          return;
        }

        if (response.isSuccessful()) {
          List<UserBackend> users = response.body();

          // An empty list shows the header and footer instead of results, like a failure but
          // without the toast.
          if (users != null && !users.isEmpty()) {
            onUsersFetched(FindFriendsFragment2.this, users);
          } else {
            onFetchEmpty(FindFriendsFragment2.this);
          }
        } else {
          // An HTTP error goes through onFailure with a null error, so it also shows the error
          // toast.
          onFailure(call, null);
        }
      }

      @Override
      public final void onFailure(
          Call<List<UserBackend>> call,
          Throwable error) {
        if ((getActivity() == null) || getActivity().isFinishing()) {
          return;
        }
        CoreApplication.showToastResource(R.string.error);

        onFetchEmpty(FindFriendsFragment2.this);
      }
    });
  }

  /**
   * Shows the header and footer sections when a network returned no friends or the fetch failed.
   */
  public static void onFetchEmpty(FindFriendsFragment2 fragment) {
    fragment.friendsAdapter.headerDelegate.enable();
    fragment.friendsAdapter.setFooterVisible(true);
  }

  /**
   * Saves each backend user and collects the stored User objects. With a source set, they are
   * sorted by alias and cached for that network, so the next refreshResults reuses them without a
   * request. The whole list then goes to updateList, which applies the query filter.
   */
  public static void onUsersFetched(FindFriendsFragment2 fragment, List<UserBackend> backendUsers) {
    List<User> users = new ArrayList<>();
    if (!backendUsers.isEmpty()) {
      for (UserBackend user : backendUsers) {
        users.add(BackendUserStore.saveUser(user));
      }
    }

    if (fragment.source != null) {
      Collections.sort(users, SortComparators.BY_ALIAS);

      switch (fragment.source) {
        case FACEBOOK:
          fragment.facebookUsers = users;
          break;
        case GOOGLE:
          fragment.googleUsers = users;
          break;
        case TWITTER:
          fragment.twitterUsers = users;
          break;
      }
    }

    fragment.updateList(users, true);
  }

  /**
   * With a source set, works on a copy so the cache stays untouched. It drops users whose alias
   * contains none of the space-separated query terms (matched literally and case-insensitively),
   * shows the summary row when none remain, and manages the follow-all bar. Without a source the
   * list is shown as given.
   */
  public final void updateList(List<User> userList, boolean searched) {
    if (friendsAdapter == null) {
      return;
    }

    List<User> users = userList;

    if (source != null) {
      friendsAdapter.setSummaryVisible(false);
      users = new LinkedList<>(userList);

      // Keep only users whose alias matches one of the query terms
      if (!TextUtils.isEmpty(getQuery())) {
        // Example: the query "ann bo" keeps aliases containing "ann" or "bo" anywhere, such as
        // "Joanna" or "Bob".
        String[] terms = getQuery().split(" ");
        for (Iterator<User> iterator = users.iterator(); iterator.hasNext(); ) {
          User user = iterator.next();
          boolean found = false;
          for (String term : terms) {
            found |= Pattern.compile(Pattern.quote(term), Pattern.CASE_INSENSITIVE)
                .matcher(user.getAlias())
                .find();
            if (found) {
              break;
            }
          }
          if (!found) {
            iterator.remove();
          }
        }
      }

      if (users.isEmpty()) {
        friendsAdapter.setSummaryVisible(true);
      }

      // The follow-all bar appears only for three or more users, and with fewer it is hidden if
      // shown. Both buttons start hidden, and their labels carry the count.
      if (users.size() >= 3) {
        followAllButton.setText(getString(R.string.follow_all_x_friends, users.size()));
        unfollowAllButton.setText(getString(R.string.unfollow_all_x_friends, users.size()));
        followAllButton.setVisibility(View.GONE);
        unfollowAllButton.setVisibility(View.GONE);

        boolean allFollowed = true;
        for (User user : users) {
          UserVisibility visibility = UserRowViewHolder.resolveVisibility(user);
          UserRelationship relationship = user.getUserRelationship();
          boolean isRequested = relationship != null ? relationship.getFollow_requested() : false;
          boolean isFollowing = relationship != null ? relationship.getIs_followed_by_me() : false;
          boolean canFollow;
          boolean canRequest;
          // An already followed or requested user needs nothing; a non-authorized visibility needs
          // a request, and any other user can be followed directly. Example: if all three users
          // are followed, allFollowed stays true, so the bar shows but the follow button stays
          // hidden.
          if ((isRequested || isFollowing)) {
            canFollow = false;
            canRequest = false;
          } else if (visibility != null && !visibility.equals(UserVisibility.authorized)) {
            canFollow = false;
            canRequest = true;
          } else {
            canFollow = true;
            canRequest = false;
          }

          if (canFollow || canRequest) {
            allFollowed = false;
            break;
          }
        }
        if (!allFollowed) {
          followAllButton.setVisibility(View.VISIBLE);
        }

        if (View.GONE == followAllLayout.getVisibility()) {
          AnimationUtils.showView(followAllLayout);
        }

      } else if (View.VISIBLE == followAllLayout.getVisibility()) {
        AnimationUtils.hideView(followAllLayout);
      }
    }

    // Each remaining user is wrapped as a row item, and the items replace the adapter's contents.
    List<SearchUserAdapter.SearchUserItem> items = new ArrayList<>();
    if (!users.isEmpty()) {
      for (User user : users) {
        items.add(new UserInfoAdapter(user));
      }
    }

    friendsAdapter.setItems(items, true);
  }
}
