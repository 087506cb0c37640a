/*
 * Bundles nine callback implementations behind one pair of fields. Each callback method except g
 * casts target and argument to the two types that its caller paired them with, then acts on them.
 * An instance must therefore be built with the pair that matches the interface it will be called
 * through, or the casts throw ClassCastException. The methods share nothing but those two final
 * fields, so they do not depend on call order. They cover notification loading, price-filter
 * reloads, campaign configs, in-app review, Facebook profile data, wine list menu actions, friend
 * following, editorial analytics and fragment creation.
 */
package app.dispatch3;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;

import app.dispatch.DispatchRunnable;
import app.dispatch2.DispatchTarget;
import app.analytics.event.Analytics;
import app.checkout.state.UserVintageListHolder;
import app.database.AppDatabaseHelper;
import app.http.AccountSession;
import app.market.section.CampaignManager;
import app.market.section.IdListener;
import app.market.section.MarketEditorialCallback;
import app.misc.ActivityResultHelper;
import app.misc.FacebookPermissions;
import app.misc.FirebaseHelper;
import app.misc.PriceAvailabilityHelper;
import app.misc.SocialConnectHelper;
import app.misc.UserVintageRepository;
import app.profile.ReviewActionsFragment2;
import org.greenrobot.greendao.query.QueryBuilder;
import util.StringBuilders;
import app.tasks.CompletionListener;
import app.tasks.TaskResult;
import com.soltator.activities.NotificationsActivity;
import app.ui.adapters.DeleteVintagesClickListener;
import app.ui.adapters.MyWinesAdapter;
import app.ui.adapters.ReviewAdapter;
import app.ui.adapters.SocialFriendsAdapter;
import app.ui.adapters.VintageViewHolder;
import app.upselling.UpsellingFragmentEntryPoint;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.android.material.chip.ChipGroup;
import com.google.android.play.core.review.ReviewInfo;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseWineListActivity;
import com.soltator.activities.EditorialArticleActivity;
import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.othermodels.FollowersType;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.OtherFollowers;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.jsonModels.MerchandizingConfig;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.settings.SettingsFragment2;
import com.soltator.workers.AddCellarRecordWorker;
import com.soltator.workers.DeleteReviewWorker;
import com.soltator.workers.DeleteWineWorker;
import com.soltator.workers.RemoveFromWishlistWorker;
import com.soltator.workers.SendFriendActionWorker;

import cards.ChipFilterBinder;
import components.DeferredComponent;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import soltator.web.app.R;

// 複数のコールバックインタフェースを一つのクラスで実装し、target と argument の組み合わせに応じて各処理を行う。
public final class CallbackHandler implements Callable<Object>, ub.a_2.a_3, IdListener, ActivityResultHelper.SuccessCallback, PopupMenu.OnMenuItemClickListener, GraphRequest.GraphJSONObjectCallback, PriceAvailabilityHelper.PriceAvailabilityCallback, CampaignManager.ConfigsCallback, CompletionListener 
{
	/**
	 * The object the callback acts on, such as an activity, fragment, adapter or manager; it is
	 * kept as Object and cast at the top of each method.
	 */
	public final Object target;
	/**
	 * Second value paired with target at construction, such as a handler, view, token or callback;
	 * its expected type depends on which method will run.
	 */
	public final Object argument;

	public CallbackHandler(Object target, Object argument) 
	{
		this.target = target;
		this.argument = argument;
	}

	/**
	 * Appends the loaded notifications with the flag false, then calls the paired Handler.Callback
	 * with a fresh, empty Message whose what stays 0. The list is added first, so it is already in
	 * place when the callback runs.
	 */
	public final void onSuccess(Object args) 
	{
		NotificationsActivity notificationsActivity = (NotificationsActivity) target;
		Handler.Callback innerHandler = (Handler.Callback) argument;
		List notifications = (List) args;

		int i = NotificationsActivity.REQUEST_CODE;

		notificationsActivity.addNotificationsToList(notifications, false);
		Message message = new Message();

		innerHandler.handleMessage(message);
	}

	@Override
	public final void onPriceAvailabilityReceived(PriceAvailabilityResponse response) {
		ChipFilterBinder.FilterListener.ReloadCallback reloadCallback = (ChipFilterBinder.FilterListener.ReloadCallback) target;
		ChipGroup chipGroup = (ChipGroup) argument;
		// The price response itself is not read. The reload goes to a kind-19 DispatchRunnable
		// from app.dispatch, posted to the adapter's activity UI thread, so the chip group is
		// handled there whatever thread delivered the result.
		reloadCallback.listener.binder.vintageAdapter.activity.runOnUiThread(new DispatchRunnable(reloadCallback, chipGroup, 19));
	}

	@Override
	public final void onConfigsLoaded(List<MerchandizingConfig> configs) {
		CampaignManager campaignManager = (CampaignManager) target;
		CampaignManager.CampaignCallback campaignCallback = (CampaignManager.CampaignCallback) argument;
		ua.g_2 targetType = CampaignManager.configListType;

		// The map is sized from the list and keyed by campaignId. A null list yields an empty map,
		// and when two configs share a campaignId the later one replaces the earlier.
		final Map<String, MerchandizingConfig> map = new HashMap<>(configs == null ? 0 : configs.size());

		if (configs != null) {
			for (MerchandizingConfig merchandizingConfig : configs) {
				map.put(merchandizingConfig.campaignId, merchandizingConfig);
			}
		}

		// The database path ends with the session's country code, for example
		// "merchandizing/v6/configs/app/SE" for SE. The reference, the map and the caller's
		// callback are then handed together to a MarketEditorialCallback.
		ua.c_2 databaseReference = FirebaseHelper.getInstance().getDatabaseReference(StringBuilders.create("merchandizing/v6/configs/app/").append(AccountSession.getCountryCode()).toString());
		databaseReference.a(new MarketEditorialCallback(campaignManager, databaseReference, map, campaignCallback));
	}

	/**
	 * Fetches the provided object, casts it to DeferredComponent and initializes it at once.
	 * target and argument are not used here, and any other provided type throws
	 * ClassCastException.
	 */
	@Override
	public final void g(ub.b_2 provider) 
	{
		((DeferredComponent) provider.get()).initialize();
	}

	/**
	 * Starts the in-app review flow from the settings screen once the review info request
	 * completes.
	 */
	@Override
	public final void onComplete(TaskResult task) {

		SettingsFragment2 settingsFragment = (SettingsFragment2) target;
		com.google.android.play.core.review.c_2 reviewManager = (com.google.android.play.core.review.c_2) argument;

		Integer num = SettingsFragment2.ALIAS_MAX_LENGTH;

		// レビュー情報を取得できた場合、画面が終了していなければレビューフローを開始する。
		if (task.isSuccessful()) {
			ReviewInfo reviewInfo = (ReviewInfo) task.getResult();

			// The flow needs a live activity, so it is skipped when the fragment is detached or
			// its activity is finishing; the review info is then dropped.
			if (settingsFragment.getActivity() != null && !settingsFragment.getActivity().isFinishing()) {
				TaskResult flow = reviewManager.a(settingsFragment.getActivity(), reviewInfo);
				flow.addCompletionListener(com.facebook.l_2.N1);
			}
		} else if (task.getException() != null && !TextUtils.isEmpty(task.getException().getMessage())) {
			task.getException().getMessage();
		}
	}

	/**
	 * Handles the Graph API response for the Facebook user. A non-null object is copied into the
	 * wine list preferences and may link the account. On every path, including a null object, the
	 * Facebook share item is re-enabled at the end.
	 */
	@Override
	public final void onCompleted(JSONObject object, GraphResponse graphResponse) 
	{
		ReviewActionsFragment2 reviewActionsFragment = (ReviewActionsFragment2) target;
		AccessToken accessToken = (AccessToken) argument;

		int i = ReviewActionsFragment2.DEFAULT_POSITION;

		final ReviewAdapter.SocialPlatform socialPlatform = ReviewAdapter.SocialPlatform.FACEBOOK;

		if (object != null) {
			boolean publishStream = false;
			SharedPreferences wineListPreferences = CoreApplication.instance.getWineListPreferences();
			SharedPreferences.Editor edit = wineListPreferences.edit();

			// optString returns an empty string for a missing key, so absent fields are stored as
			// empty strings rather than skipped; publish_stream is always written as false.
			String optString = object.optString("id");
			edit.putString("facebook_user_name", object.optString("first_name"));
			edit.putString("facebook_user_lastname", object.optString("last_name"));
			edit.putString("facebook_user_id", optString);
			edit.putString("facebook_email", object.optString("email"));
			edit.putString("facebook_user_locale", object.optString("locale"));
			edit.putString("facebook_user_picture", object.optString("link"));
			edit.putBoolean("publish_stream", publishStream);
			edit.apply();
			accessToken.getToken();

			// Linking runs only when sharing is enabled, the Graph id and the token are non-empty,
			// and a user is signed in (current user id above 0).
			if (reviewActionsFragment.fbSharingEnabled && !TextUtils.isEmpty(optString) && CoreApplication.getCurrentUserId() > 0 && !TextUtils.isEmpty(accessToken.getToken())) {
				SocialConnectHelper socialConnectHelper = new SocialConnectHelper();
				socialConnectHelper.connectFacebook(reviewActionsFragment.getResources(), reviewActionsFragment.restInterface, optString, accessToken.getToken());
			}

			boolean hasToken;
			// The share flag follows the SDK's current token. A non-empty token sets it; an empty
			// one clears it and shows the error toast; with no current token the flag is left
			// unchanged.
			if (AccessToken.getCurrentAccessToken() != null) {
				if (AccessToken.getCurrentAccessToken() == null || TextUtils.isEmpty(AccessToken.getCurrentAccessToken().getToken())) {
					hasToken = false;
				} else {
					hasToken = true;
				}

				if (hasToken) {
					reviewActionsFragment.setFlag(socialPlatform, true);
				} else {
					reviewActionsFragment.setFlag(socialPlatform, false);
					CoreApplication.showToastResource(R.string.error);
				}
			}
		}

		// Runs on every path, after the flag updates above.
		reviewActionsFragment.setShareItemEnabled(socialPlatform, true);
	}

	/**
	 * Handles the overflow menu of a wine row. Every item id, including unknown ones, returns
	 * true, so the menu treats the click as consumed.
	 */
	@Override
	public final boolean onMenuItemClick(MenuItem menuItem) 
	{
		MyWinesAdapter myWinesAdapter = (MyWinesAdapter) target;
		VintageViewHolder vintageViewHolder = (VintageViewHolder) argument;

		String str = MyWinesAdapter.TAG;

		// Looked up once and reused by every case; a null vintage skips the local changes in each
		// case.
		UserVintage vintageForHolder = myWinesAdapter.getVintageForHolder(vintageViewHolder);

		switch (menuItem.getItemId()) {
			case R.id.action_remove_from_my_wines:

				long itemId = vintageViewHolder.getItemId();
				QueryBuilder<UserVintage> queryBuilder = UserVintageRepository.vintageQuery(itemId);
				// A null query builder leaves the count at 0, which sends the click straight to
				// the direct removal below.
				long vintageCount = 0;

				if (queryBuilder != null) {
					vintageCount = queryBuilder.count();
				}

				FragmentActivity fragmentActivity = myWinesAdapter.activity;
				// With more than one matching row on a search-capable list activity, removal waits
				// for confirmation. For example, a count of 3 puts 3 and the vintage name into the
				// warning. Only the dialog's remove button (DeleteVintagesClickListener with the
				// item id) deletes, so the method returns here without deleting or tracking.
				if ((fragmentActivity instanceof BaseWineListActivity) && ((BaseWineListActivity) fragmentActivity).supportsSearch() && vintageCount > 1) {
					AlertDialog.Builder builder = new AlertDialog.Builder(myWinesAdapter.activity);

					if (vintageForHolder != null && vintageForHolder.getLocal_vintage() != null && !TextUtils.isEmpty(vintageForHolder.getLocal_vintage().getName())) {
						str = myWinesAdapter.getVintageForHolder(vintageViewHolder).getLocal_vintage().getName();
					} else {
						// Falls back to the generic vintage label when the vintage has no named
						// local vintage.
						str = myWinesAdapter.activity.getString(R.string.filter_vintage);
					}

					builder.setTitle(R.string.warning);

					String message = myWinesAdapter.activity.getString(R.string.remove_multiple_vintages, Long.valueOf(vintageCount), str);
					builder.setMessage(message);
					builder.setPositiveButton(R.string.remove, new DeleteVintagesClickListener(myWinesAdapter, itemId));
					builder.show();
					return true;
				} else {
					// The analytics event is tracked only on the direct path, not when the dialog
					// is shown.
					Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_LIST_BUTTON_PRESS, "List", myWinesAdapter.title, "Button", "Remove");
				}

				if (vintageForHolder != null) {
					// The local delete runs before the event is posted, so subscribers receive a
					// vintage that is already removed.
					DeleteWineWorker.deleteLocalVintage(vintageForHolder);
					// the open list drops the wine at once
					EventBus.getDefault().post(new UserVintageListHolder(Collections.singletonList(vintageForHolder)));
				}

				myWinesAdapter.scrollToTop();
				break;

			case R.id.action_remove_all_bottles_from_cellar:

				if (vintageForHolder != null && vintageForHolder.getVintage_id() != null) {
					// Records all current bottles as consumed. The cellar row is inserted locally
					// first, then the same record is queued for sync with notification off. A
					// vintage without vintage_id is left alone.
					UserCellar userCellar = new UserCellar();
					userCellar.setLocal_cellar_id(vintageForHolder.getVintage_id());
					userCellar.setType(CellarHistoryType.consume);
					userCellar.setCreated_at(new Date());
					userCellar.setCount(vintageForHolder.getCellar_count());
					AppDatabaseHelper.getUserCellarDao2().insert(userCellar);
					boolean shouldNotify = false;
					AddCellarRecordWorker.enqueueCellarRecord(userCellar, vintageForHolder, shouldNotify);
					myWinesAdapter.scrollToTop();
				}

				break;

			case R.id.action_remove_from_wishlist:

				if (vintageForHolder != null && vintageForHolder.getVintage_id() != null) {
					// Queries rows for this vintage that have wishlisted_at set. The removal job
					// is queued only when at least one exists, while the list scrolls to the top
					// either way.
					QueryBuilder<UserVintage> whereWishlist = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
					whereWishlist.where(
							android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id),
							UserVintageDao.Properties.Vintage_id.eq(vintageForHolder.getVintage_id()),
							UserVintageDao.Properties.Wishlisted_at.isNotNull());
					List<UserVintage> list = whereWishlist.list();

					if (list != null && !list.isEmpty()) {
						RemoveFromWishlistWorker.enqueueWishlistRemoval(vintageForHolder.getLocal_id());
					}
				}

				myWinesAdapter.scrollToTop();
				break;

			case R.id.action_remove_my_rating:

				// Only a vintage that has a local review is changed; without one nothing happens,
				// not even scrolling.
				if (vintageForHolder != null) {
					Review local_review = vintageForHolder.getLocal_review();
					if (local_review != null) {
						DeleteReviewWorker.removeReview(local_review);
						// the open list shows the wine without the rating at once
						EventBus.getDefault().post(new UserVintageListHolder(Collections.singletonList(vintageForHolder)));
						myWinesAdapter.scrollToTop();
					}
				}

				break;
		}

		return true;
	}

	// target はアダプタ、argument は行位置を tag に持つ行の view。フォロー状態を切り替えてボタン表示を更新する。
	@Override
	public final void onSuccess() 
	{
		SocialFriendsAdapter socialFriendsAdapter = (SocialFriendsAdapter) target;
		View view = (View) argument;
		int i = SocialFriendsAdapter.sCounter;

		// The row position comes from the view's tag, so the tag must hold an Integer; a missing
		// tag makes the unboxing throw NullPointerException.
		int position = (Integer) view.getTag(R.id.position);
		UserBackend userBackend = socialFriendsAdapter.users.get(position);
		long userId = CoreApplication.getCurrentUserId();
		Button button = (Button) view.findViewById(R.id.btnFollow);
		// friend is built from the backend user at that position, and each branch below also
		// updates that user's relationship fields.
		final UsersFbFriends friend = FacebookPermissions.toFbFriend(socialFriendsAdapter.users.get(position), CoreApplication.getCurrentUserId(), null);
		UserBackend userBackend2 = socialFriendsAdapter.users.get(position);
		UserVisibility visibility = friend.getVisibility();
		// There are three cases. An already followed friend is unfollowed; a public profile
		// (visibility all) is followed at once; an authorized profile gets a pending follow
		// request. Any other visibility changes nothing but the padding.
		if (friend.getIs_following()) {
			friend.setIs_following(false);
			button.setText(socialFriendsAdapter.context.getString(R.string.follow));
			button.setBackgroundResource(R.drawable.follow_hollow_button_shape);
			button.setTextColor(socialFriendsAdapter.context.getResources().getColor(R.color.cash));
			SendFriendActionWorker.enqueueAction(friend.getFriend_soltatorId(), SendFriendActionWorker.FriendActionType.UNFOLLOW);
			socialFriendsAdapter.listener.onFriendUnfollowed(friend.getFriend_soltatorId());
			socialFriendsAdapter.positionMap.remove(friend.getFriend_soltatorId());
			OtherFollowers unfollowed = FacebookPermissions.toOtherFollowers(userBackend2, userId, FollowersType.followings);
			unfollowed.setIs_follow(friend.getIs_following());
			unfollowed.setRequest_status(friend.getRequest_status());
			AppDatabaseHelper.getOtherFollowersDao2().insertOrReplace(unfollowed);
			socialFriendsAdapter.users.get(position).relationship.setIs_followed_by_me(false);
			socialFriendsAdapter.users.get(position).relationship.setFollow_requested(false);
		} else if (UserVisibility.all.equals(visibility)) {
			// An unregistered user gets the prompt, and the method returns before any state or
			// padding change; the request branch below uses the same guard.
			if (ActivityResultHelper.isRegistered()) {
				friend.setIs_following(true);
				button.setText(socialFriendsAdapter.context.getString(R.string.following));
				button.setBackgroundResource(R.drawable.buy_button_non_inset_shape);
				button.setTextColor(socialFriendsAdapter.context.getResources().getColor(R.color.glass_bright));
				SendFriendActionWorker.enqueueAction(friend.getFriend_soltatorId(), SendFriendActionWorker.FriendActionType.FOLLOWING);
				socialFriendsAdapter.positionMap.put(friend.getFriend_soltatorId(), 1);
				userBackend.toString();
				socialFriendsAdapter.listener.onFriendFollowed(friend.getFriend_soltatorId());
				// When the shared counter is at least 4 and positionMap holds two or more ids, the
				// follow-all dialog is offered. For example, a counter of 5 with three ids shows
				// it with 5 and resets the counter to 0.
				if (SocialFriendsAdapter.sCounter >= 4) {
					if (socialFriendsAdapter.positionMap.size() >= 2) {
						socialFriendsAdapter.listener.showFollowAllDialog(SocialFriendsAdapter.sCounter);
						SocialFriendsAdapter.sCounter = 0;
					}
				}
				OtherFollowers followed = FacebookPermissions.toOtherFollowers(userBackend2, userId, FollowersType.followings);
				followed.setIs_follow(friend.getIs_following());
				followed.setRequest_status(friend.getRequest_status());
				// insertOrReplace overwrites a row with the same key, so repeated taps update that
				// row rather than adding new ones.
				AppDatabaseHelper.getOtherFollowersDao2().insertOrReplace(followed);
				socialFriendsAdapter.users.get(position).relationship.setIs_followed_by_me(true);
				socialFriendsAdapter.users.get(position).relationship.setFollow_requested(false);
			} else {
				ActivityResultHelper.showPrompt(socialFriendsAdapter.context);
				return;
			}
		} else if (UserVisibility.authorized.equals(visibility)) {
			if (!ActivityResultHelper.isRegistered()) {
				ActivityResultHelper.showPrompt(socialFriendsAdapter.context);
				return;
			}
			button.setText(socialFriendsAdapter.context.getString(R.string.requested_with_ellipsis));
			button.setBackgroundResource(R.drawable.buy_button_non_inset_shape);
			button.setTextColor(socialFriendsAdapter.context.getResources().getColor(R.color.glass_bright));
			// This branch leaves is_following unchanged and marks the request pending; positionMap
			// still gets the id, as it does for a follow.
			friend.setRequest_status(RequestStatusType.pending);
			SendFriendActionWorker.enqueueAction(friend.getFriend_soltatorId(), SendFriendActionWorker.FriendActionType.REQUESTED);
			socialFriendsAdapter.positionMap.put(friend.getFriend_soltatorId(), 1);
			OtherFollowers requested = FacebookPermissions.toOtherFollowers(userBackend2, userId, FollowersType.followings);
			requested.setIs_follow(friend.getIs_following());
			requested.setRequest_status(friend.getRequest_status());
			AppDatabaseHelper.getOtherFollowersDao2().insertOrReplace(requested);
			socialFriendsAdapter.users.get(position).relationship.setFollow_requested(true);
		}

		// Padding is reapplied last because setting a background resource replaces the view's
		// padding with the drawable's padding.
		int padding = socialFriendsAdapter.padding;
		button.setPadding(padding, 0, padding, 0);
	}

	/**
	 * Only records the analytics event for opening a vintage from the editorial article, with the
	 * campaign id and the vintage id; no navigation happens here.
	 */
	@Override
	public final void onId(long vintageId) 
	{
		EditorialArticleActivity editorialArticleActivity = (EditorialArticleActivity) target;
		MerchandizingCampaign merchandizingCampaign = (MerchandizingCampaign) argument;

		int i = EditorialArticleActivity.REQUEST_CODE;
		editorialArticleActivity.analytics.track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Today-editorial", "Action", "Open vintage", "Article ID", merchandizingCampaign.config.campaignId, "Vintage ID", vintageId);
	}

	/**
	 * Creates the upselling fragment for the paired entry point through the target's delegate and
	 * returns it as the callable's result.
	 */
	@Override
	public final Object call() 
	{
		DispatchTarget dispatchTarget = (DispatchTarget) target;
		UpsellingFragmentEntryPoint upsellingFragmentEntryPoint = (UpsellingFragmentEntryPoint) argument;
		return dispatchTarget.delegate.createFragment(upsellingFragmentEntryPoint);
	}
}
