/*
 * Binds the single header row of a user profile list: name, avatar, counters, a paged strip
 * holding follower, following and rank stats plus bio and website, the membership band, and the
 * register and onboarding prompts. ProfileAdapter reads its own user and flags, and casts its
 * listener to UserProfileFragment to get the alias, counts, subscription data and band tracking,
 * so the listener must be that fragment. onBindViewHolder first resets the reused views, then
 * takes either the signed-in user's branch or another user's branch. ExtendedInfoAdapter fills the
 * inner pager. ProfileHeaderHolder looks up the views and wires the click handlers, and it shares
 * indicatorPosition and the two rotation animations with the outer adapter.
 */
package app.profile;

import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import app.analytics.event.Analytics;
import app.analytics.event.Analytics.AnalyticsEvent;
import app.binder.BinderAdapter;
import app.binder.DataBinder;
import app.clicks.ClickActionListener;
import compat.ColorResources;
import app.dispatch2.LoadMoreListener;
import util.EnumOrdinals;
import app.images.ImageLoader;
import app.images.ImageRequest;
import app.locale.LocaleProvider;
import app.misc.CountryRepository;
import app.misc.FirebaseHelper;
import app.ui.SwitchingClickListener;
import app.ui.adapters.HighlightAdapter;
import app.ui.clicks.ViewClickListener;
import app.user.BackendUserStore;
import app.userui.UserRowViewHolder;
import app.ixdatix.DispatchingClickListener;

import com.soltator.CoreApplication;
import com.soltator.DebouncedOnClickListener;
import com.soltator.activities.FriendsListActivity;
import com.soltator.activities.MyWinesActivity;
import com.soltator.activities.RankActivity;
import com.soltator.activities.RegisterActivity;
import com.soltator.activities.StoriesActivity;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.views.OvalImageView;
import com.soltator.views.PicassoHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import soltator.web.app.R;

/**
 * Reports exactly one item. Each bind reads the user, the three flags and the listener's state
 * fresh, so the header is refreshed by changing those fields and binding again.
 */
public final class ProfileAdapter extends DataBinder {

    /**
     * Page of the extended info strip that the indicator starts on, the first page.
     */
    public static final int DEFAULT_INDEX = 0;
    public final Fragment fragment;
    /**
     * Loaded once per adapter and shared by the holder. The toggle handler checks both to ignore
     * taps while either one is running.
     */
    public final Animation rotateOpen;
    public final Animation rotateClose;
    /**
     * When false, a bind with a known user shows the background placeholder.
     */
    public boolean hasBackgroundImage;
    /**
     * While true, each bind shows the loading divider and container; otherwise both are hidden.
     */
    public boolean isLoadingWines;
    /**
     * Read only when user is null: true shows the privacy notice and hides ratings and wishlist,
     * false shows them.
     */
    public boolean isPrivacyRestricted;
    public User user;
    /**
     * The strip page last settled on. The holder's scroll listener updates it when scrolling
     * stops, and the bind resets it to 0 when the strip now has fewer pages.
     */
    public int indicatorPosition = DEFAULT_INDEX;
    /**
     * Created on the first bind of the signed-in user's own profile and attached once, to the
     * extended info recycler of the holder bound at that time.
     */
    public PagerSnapHelper snapHelper;
    /**
     * Typed as ProfileListener but cast to UserProfileFragment throughout this file, so any other
     * implementation makes those casts fail with ClassCastException.
     */
    public ProfileListener listener;

    /**
     * Loads the animations with the fragment's activity as context, so the fragment must already
     * be attached to an activity when this adapter is built.
     */
    public ProfileAdapter(BinderAdapter adapter, Fragment fragment, ProfileListener listener) {
        super(adapter);
        rotateOpen = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.rotate_open);
        rotateClose = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.rotate_close);

        this.fragment = fragment;
        this.listener = listener;
    }

    /**
     * Starts the intent with a shared element transition from the view with id fab, under the name
     * "FAB", when both the activity and that view exist. Otherwise it falls back to a plain start
     * through the fragment.
     */
    public static void startActivityWithFabTransition(ProfileAdapter adapter, Intent intent) {
        if (adapter.fragment.getActivity() != null && adapter.fragment.getActivity().findViewById(R.id.fab) != null) {
            // Get the transition animation from the fab.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(adapter.fragment.getActivity(), adapter.fragment.getActivity().findViewById(R.id.fab), "FAB");
            ColorResources.ActivityStarter.startActivity(adapter.fragment.getActivity(), intent, options.toBundle());
        } else {
            adapter.fragment.startActivity(intent);
        }
    }

    /**
     * True when the profile can still be followed: the visibility is absent or authorized, the
     * user and its relationship are known, and the current user does not follow it yet. Example:
     * authorized visibility with is_followed_by_me false gives true, the same with true gives
     * false, and a null user always gives false. In this file, true hides other users' counts and
     * blocks their stat lists.
     */
    public final boolean canRequestFollow(UserVisibility visibility) {
        return (visibility == null || visibility.equals(UserVisibility.authorized)) &&
                user != null &&
                user.getUserRelationship() != null &&
                !user.getUserRelationship().getIs_followed_by_me();
    }

    /**
     * Shows the join band for a non-member. It tracks the band with false, shows the join label on
     * its own background, hides the member icon and sets the join click listener. A caller that
     * also sets the dispatching listener must skip that step afterwards, or the join listener is
     * replaced.
     */
    public final void showJoinIxdaTix(final ProfileHeaderHolder holder, final IxdaTix ixdaTix) {
        ((UserProfileFragment) ProfileAdapter.this.listener).trackIxdaTixBand(ixdaTix, false);

        holder.ixdaTixContainer.setVisibility(View.VISIBLE);
        holder.ixdaTixInfo.setVisibility(View.VISIBLE);
        holder.ixdaTixInfo.setText(R.string.join);
        holder.ixdaTixInfo.setTextColor(ColorResources.ColorResolver.getColor(holder.itemView.getContext(), R.color.smoke));
        holder.ixdaTixInfo.setBackgroundResource(R.drawable.background_join);
        holder.alreadyMemberIcon.setVisibility(View.GONE);
        holder.ixdaTixContainer.setOnClickListener(new ViewClickListener(this, ixdaTix, 10));
    }

    /**
     * Expects the holder made by createViewHolder. The steps run in a fixed order: reset, loading
     * state, then the user branches. Later steps may override visibility set earlier, as the
     * onboarding block does when it hides the extended info.
     */
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder absHolder, int position) {
        final ProfileHeaderHolder holder = (ProfileHeaderHolder) absHolder;

        // The header holder is reused across binds, so each optional view is hidden here first.
        // Each branch below then turns on only what applies, so nothing from a previous user or
        // state stays visible.
        holder.badge.setVisibility(View.GONE);
        holder.userType.setText(null);
        holder.storiesContainer.setVisibility(View.GONE);
        holder.backgroundPlaceholder.setVisibility(View.GONE);
        holder.followStatus.setVisibility(View.GONE);
        holder.followRequestStatus.setVisibility(View.GONE);
        holder.unregisteredUserView.setVisibility(View.GONE);
        holder.onBoardingView.setVisibility(View.GONE);
        holder.privacyAuthorized.setVisibility(View.GONE);
        // Stops any rotation left from an earlier bind or tap, so the bind below can start the one
        // that matches the restored section state.
        holder.toggleExtended.clearAnimation();
        if (this.isLoadingWines) {
            holder.loadingWinesDivider.setVisibility(View.VISIBLE);
            holder.loadingWinesContainer.setVisibility(View.VISIBLE);
        } else {
            holder.loadingWinesDivider.setVisibility(View.GONE);
            holder.loadingWinesContainer.setVisibility(View.GONE);
        }

        if (this.user != null) {
            if (this.user.getUserStatistics() != null) {
                // A failing refresh is swallowed, so the bind goes on with whatever statistics the
                // user already holds.
                try {
                    this.user.getUserStatistics().refresh();
                } catch (Exception ignored) {}
            }

            // The background placeholder is shown only without a background image.
            if (!this.hasBackgroundImage) {
                holder.backgroundPlaceholder.setVisibility(View.VISIBLE);
            }

            // A null logo URL sets the round placeholder drawable instead of leaving the view
            // alone, so a reused holder never keeps a previous avatar.
            final String logoUrl = ((UserProfileFragment) ProfileAdapter.this.listener).getLogoUrl();
            if (logoUrl != null) {
                // The request is marked deferred and gets the profile transformation, the center
                // crop and the bordered transformation before it is sent into the avatar view with
                // no callback.
                final ImageRequest request = ImageLoader.get().load(logoUrl);
                request.transform(PicassoHelper.profileImageTransformation);
                request.deferred = true;
                request.centerCrop();
                request.transform(PicassoHelper.borderedProfileImageTransformation);
                request.into(holder.profileImage, null);
            } else {
                holder.profileImage.setImageResource(R.drawable.user_placeholder_round);
            }

            holder.userName.setText(((UserProfileFragment) ProfileAdapter.this.listener).getAlias());
            // Featured users get the badge and the featured label. Other users keep the hidden
            // badge and empty label set by the reset.
            if (this.user.getIs_featured()) {
                holder.badge.setVisibility(View.VISIBLE);
                holder.badge.setImageResource(R.drawable.badge_big_featured);
                holder.userType.setText(R.string.featured_user);
                holder.userType.setVisibility(View.VISIBLE);
            }
            // A new ExtendedInfoAdapter is built on every bind, so the pages follow the user's
            // current bio and website. The indicator gets one circle per page.
            RecyclerView extendedInfoRecycler = holder.extendedInfoRecycler;
            extendedInfoRecycler.setAdapter(new ExtendedInfoAdapter());
            int circlesCount = extendedInfoRecycler.getAdapter().getItemCount();
            holder.extendedInfoIndicator.setAdapter(new HighlightAdapter(
                    R.layout.extended_info_circle_indicator_item,
                    R.drawable.extended_info_selected_circle_shape,
                    R.drawable.extended_info_default_circle_shape,
                    circlesCount
            ));
            // Example: the strip had settled on page 1, then the bio and website were cleared,
            // leaving one page. indicatorPosition 1 is not below 1, so it resets to 0 and the
            // first circle is highlighted. With zero pages nothing scrolls.
            if (circlesCount > 0) {
                if (indicatorPosition >= circlesCount) {
                    indicatorPosition = 0;
                    ((HighlightAdapter) holder.extendedInfoIndicator.getAdapter()).setSelectedPosition(indicatorPosition);
                }
                extendedInfoRecycler.scrollToPosition(indicatorPosition);
            }
            // The same layout manager is set horizontal for the signed-in user's own profile and
            // vertical for other users further down.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) extendedInfoRecycler.getLayoutManager();
            // Branch for the signed-in user's own profile; the else branch handles every other
            // user.
            if (BackendUserStore.isCurrentUser(this.user)) {
                final Integer mFavoriteCount = ((UserProfileFragment) ProfileAdapter.this.listener).userVintageCount;
                final Integer purchaseOrderCount = this.user.getPurchase_order_count();

                // The stardust view is hidden only when the wine count is known and exactly 0. An
                // unknown count keeps it shown.
                if (mFavoriteCount == null || mFavoriteCount != 0) {
                    holder.stardust.setVisibility(View.VISIBLE);
                } else {
                    holder.stardust.setVisibility(View.GONE);
                }

                // prompt to register until the profile has been modified
                if (!CoreApplication.instance.getWineListPreferences().getBoolean("profile_modified", false)) {
                    // Until the profile_modified preference is set, the register prompt replaces
                    // the user type, the toggle and the extended info. Its text depends on the
                    // wine count: 3 gives the first message, 10 the second, and 20 or an unknown
                    // count the strongest warning.
                    holder.unregisteredUserView.setVisibility(View.VISIBLE);
                    if (mFavoriteCount != null && mFavoriteCount < 5) {
                        holder.unregisteredUserView.setText(R.string.fond_of_your_soltator_wines_remember_to_create_and_account_so_that_you_never_lose_them_register_now);
                    } else if (mFavoriteCount != null && mFavoriteCount <= 15) {
                        holder.unregisteredUserView.setText(R.string.remember_to_create_a_soltator_account_if_you_dont_want_to_lose_your_wines_should_you_change_or_lose_your_phone_register_now);
                    } else {
                        holder.unregisteredUserView.setText(R.string.warning_without_a_soltator_account_you_have_no_way_to_access_your_wines_should_you_change_or_lose_your_phone_register_now);
                    }
                    holder.userType.setVisibility(View.GONE);
                    holder.toggleExtended.setVisibility(View.GONE);
                    holder.extendedInfoContainer.setVisibility(View.GONE);
                } else {
                    // shown unless closed below (an earlier bind, before the user's wines were in, may have hidden them)
                    holder.extendedInfoContainer.setVisibility(View.VISIBLE);
                    holder.toggleExtended.setVisibility(View.VISIBLE);

                    // otherwise, check if the user has manually opened a previous closed section?
                    if (CoreApplication.instance.getWineListPreferences().contains("PREF_KEY_FOLLOWERS_FOLLOWING_VISIBILITY")) {
                        // A stored state exists only after the user has tapped the toggle on their
                        // own profile. The stored int is used only if it equals GONE or VISIBLE.
                        // The MIN_VALUE default or any other value leaves the section expanded as
                        // set above.
                        final int visibility = CoreApplication.instance.getWineListPreferences().getInt(
                                "PREF_KEY_FOLLOWERS_FOLLOWING_VISIBILITY", Integer.MIN_VALUE);
                        if (visibility == View.GONE || visibility == View.VISIBLE) {
                            holder.extendedInfoContainer.setVisibility(visibility);
                            holder.toggleExtended.setVisibility(View.VISIBLE);
                            // A collapsed section gets rotateOpen and an expanded one gets
                            // rotateClose. This matches what a toggle tap leaves on the arrow for
                            // that state.
                            holder.toggleExtended.startAnimation(holder.extendedInfoContainer.getVisibility() == View.GONE ? rotateOpen : rotateClose);
                        }
                    } else {
                        // otherwise, collapse the section when there are no statistics or no followers and followings
                        if (this.user.getUserStatistics() == null
                                || this.user.getUserStatistics().getFollowers_count() == 0 &&
                                this.user.getUserStatistics().getFollowings_count() == 0) {
                            // With no stored state, the section collapses when statistics are
                            // missing or when both follower and following counts are 0. && binds
                            // tighter than ||, so missing statistics alone is enough to collapse
                            // it.
                            holder.extendedInfoContainer.setVisibility(View.GONE);
                            holder.toggleExtended.setVisibility(View.VISIBLE);
                            holder.toggleExtended.startAnimation(holder.extendedInfoContainer.getVisibility() == View.GONE ? rotateOpen : rotateClose);
                        }
                    }
                }

                // The own-profile lists are always shown. The band views are hidden here and
                // turned back on only by the subscription logic below.
                holder.myWinesContainer.setVisibility(View.VISIBLE);
                holder.ratingsContainer.setVisibility(View.VISIBLE);
                holder.wishlistContainer.setVisibility(View.VISIBLE);
                holder.cellarContainer.setVisibility(View.VISIBLE);
                holder.ixdaTixContainer.setVisibility(View.GONE);
                holder.ixdaTixInfo.setVisibility(View.GONE);
                holder.alreadyMemberIcon.setVisibility(View.GONE);

                // Without ixdaTix data the band stays hidden. With the data but no subscription
                // info, the join band appears only when the wine_club_entry_points config value is
                // 1.
                final IxdaTix ixdaTix = ((UserProfileFragment) ProfileAdapter.this.listener).ixdaTix;
                final IxdaTixSubscriptionInfo subscriptionInfo = ((UserProfileFragment) ProfileAdapter.this.listener).subscriptionInfo;
                if (ixdaTix != null) {
                    if (subscriptionInfo != null) {
                        // track only when it is a member. Non-member band is tracked in {@code showJoinIxdaTix}.
                        ((UserProfileFragment) ProfileAdapter.this.listener).trackIxdaTixBand(ixdaTix, true);

                        holder.ixdaTixContainer.setVisibility(View.VISIBLE);
                        Integer ixdaTixIcon = null;
                        boolean showJoinIxdaTix = false;
                        // Picks one icon, or a date label, from the subscription and box states,
                        // checked in this order. Payment or shipping issues come first, and for an
                        // active subscription the previous and next boxes decide. A delivered
                        // previous box is checked before the inactive case, so an inactive
                        // subscription whose last box was delivered shows the delivered icon, not
                        // the join band.
                        if (SubscriptionStatus.ISSUE_PAYMENT.equals(subscriptionInfo.status)
                                || SubscriptionStatus.ISSUE_SHIPPING.equals(subscriptionInfo.status)) {
                            ixdaTixIcon = R.drawable.vwc_issue;
                        } else if (SubscriptionStatus.ACTIVE.equals(subscriptionInfo.status)) {
                            // Active cases: a previous box that is building or ready shows the
                            // ready icon. With no previous box, or one delivered or skipped, a
                            // next box scheduled on a known date shows that date instead of an
                            // icon. A shipped previous box shows the shipped icon, a skipped next
                            // box the skipped icon, and a generation or preview error the issue
                            // icon. Any other combination leaves the band with neither icon nor
                            // label.
                            if (subscriptionInfo.boxPrevious != null
                                    && (BoxStatus.BUILDING.equals(subscriptionInfo.boxPrevious.status)
                                    || BoxStatus.READY.equals(subscriptionInfo.boxPrevious.status))) {
                                ixdaTixIcon = R.drawable.ic_vwc_ready;
                            } else if ((subscriptionInfo.boxPrevious == null
                                    || BoxStatus.DELIVERED.equals(subscriptionInfo.boxPrevious.status)
                                    || BoxStatus.SKIPPED.equals(subscriptionInfo.boxPrevious.status))
                                    && subscriptionInfo.boxNext != null
                                    && BoxStatus.SCHEDULED.equals(subscriptionInfo.boxNext.status)
                                    && subscriptionInfo.boxNext.scheduledFor != null) {
                                // subscription status active
                                holder.ixdaTixInfo.setVisibility(View.VISIBLE);
                                // The pattern is the locale's best layout for an abbreviated month
                                // and a day, and the same locale supplies the month names, so both
                                // order and spelling follow the user's locale.
                                String bestDate = new SimpleDateFormat(
                                        DateFormat.getBestDateTimePattern(LocaleProvider.getInstance().getLocale(), "MMM d"),
                                        LocaleProvider.getInstance().getLocale())
                                        .format(subscriptionInfo.boxNext.scheduledFor);
                                holder.ixdaTixInfo.setText(bestDate);
                                holder.ixdaTixInfo.setTextColor(ColorResources.ColorResolver.getColor(holder.itemView.getContext(), R.color.grapevine_bold));
                                holder.ixdaTixInfo.setBackgroundResource(R.drawable.background_subscription_status_active);
                            } else if (subscriptionInfo.boxPrevious != null && BoxStatus.SHIPPED.equals(subscriptionInfo.boxPrevious.status)) {
                                ixdaTixIcon = R.drawable.vwc_shipped;
                            } else if ((subscriptionInfo.boxPrevious == null
                                    || BoxStatus.DELIVERED.equals(subscriptionInfo.boxPrevious.status)
                                    || BoxStatus.SKIPPED.equals(subscriptionInfo.boxPrevious.status))
                                    && subscriptionInfo.boxNext != null
                                    && BoxStatus.SKIPPED.equals(subscriptionInfo.boxNext.status)) {
                                ixdaTixIcon = R.drawable.vwc_skipped;
                            } else if (subscriptionInfo.boxPrevious != null
                                    && (BoxStatus.ISSUE_GENERATION.equals(subscriptionInfo.boxPrevious.status)
                                    || BoxStatus.PREVIEW_ERROR.equals(subscriptionInfo.boxPrevious.status))) {
                                ixdaTixIcon = R.drawable.vwc_issue;
                            }
                        } else if (subscriptionInfo.boxPrevious != null
                                && BoxStatus.DELIVERED.equals(subscriptionInfo.boxPrevious.status)) {
                            ixdaTixIcon = R.drawable.vwc_delivered;
                        } else if (SubscriptionStatus.INACTIVE.equals(subscriptionInfo.status)) {
                            // When the config value is 1, the join band is shown and the flag
                            // keeps the dispatching listener below from replacing the join click
                            // listener. Otherwise the whole band is hidden.
                            if (FirebaseHelper.getInstance().getLongConfig("wine_club_entry_points") == 1) {
                                showJoinIxdaTix = true;
                                showJoinIxdaTix(holder, ixdaTix);
                            } else {
                                holder.ixdaTixContainer.setVisibility(View.GONE);
                            }
                        }

                        // The issue, ready, shipped, skipped and delivered cases set an icon. The
                        // date and join cases leave it null, so the icon stays hidden.
                        if (ixdaTixIcon != null) {
                            holder.alreadyMemberIcon.setImageResource(ixdaTixIcon);
                            holder.alreadyMemberIcon.setVisibility(View.VISIBLE);
                        }
                        // The join path has already set its own click listener in
                        // showJoinIxdaTix. Skipping here keeps the dispatching listener from
                        // overwriting it.
                        if (!showJoinIxdaTix) {
                            holder.ixdaTixContainer.setOnClickListener(
                                    new DispatchingClickListener(this, ixdaTix, subscriptionInfo, 2));
                        }
                    } else {
                        if (FirebaseHelper.getInstance().getLongConfig("wine_club_entry_points") == 1) {
                            showJoinIxdaTix(holder, ixdaTix);
                        }
                    }
                }

                // Orders are shown in shop countries or when at least one purchase order exists.
                // For example, a count of 0 outside a shop country keeps them hidden.
                boolean ordersVisible = false;
                holder.ordersContainer.setVisibility(View.GONE);

                if (CountryRepository.isShopCountry()) {
                    ordersVisible = true;
                }

                if (purchaseOrderCount != null && purchaseOrderCount > 0) {
                    ordersVisible = true;
                }

                if (ordersVisible) holder.ordersContainer.setVisibility(View.VISIBLE);

                // A RecyclerView accepts only one fling listener, and attaching a second snap
                // helper throws. The null check therefore creates and attaches one helper per
                // adapter and never repeats it on later binds.
                if (snapHelper == null) {
                    snapHelper = new PagerSnapHelper();
                    snapHelper.attachToRecyclerView(holder.extendedInfoRecycler);
                }

                // The own profile pages horizontally with the indicator visible. Other profiles
                // stack the pages vertically with the indicator invisible, which keeps its space.
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.extendedInfoIndicator.setVisibility(View.VISIBLE);

                // Counts the fragment doesn't know yet show as a dash, not as 0.
                holder.myWinesCount.setText(mFavoriteCount != null ? String.valueOf(mFavoriteCount) : "-");
                holder.ratingsCount.setText(((UserProfileFragment) ProfileAdapter.this.listener).reviewCount != null ? String.valueOf(((UserProfileFragment) ProfileAdapter.this.listener).reviewCount) : "-");
                holder.wishlistCount.setText(((UserProfileFragment) ProfileAdapter.this.listener).wishlistCount != null ? String.valueOf(((UserProfileFragment) ProfileAdapter.this.listener).wishlistCount) : "-");
                holder.cellarCount.setText(((UserProfileFragment) ProfileAdapter.this.listener).cellarCount != null ? String.valueOf(((UserProfileFragment) ProfileAdapter.this.listener).cellarCount) : "-");

                UserStatistics userStats = this.user.getUserStatistics();
                TextView storiesCountText = holder.storiesCount;
                View storiesContainer = holder.storiesContainer;

                // The stories entry appears only with at least one activity story; otherwise it
                // stays hidden from the reset.
                if (userStats != null) {
                    int activityStoryCount = userStats.getActivity_stories_count();
                    if (activityStoryCount > 0) {
                        storiesCountText.setText(String.valueOf(activityStoryCount));
                        storiesContainer.setVisibility(View.VISIBLE);
                    }
                }

                holder.ordersCount.setText(null);
                // A missing purchase order count shows as 0 here, unlike the dash used for the
                // wine counts.
                holder.ordersCount.setText(purchaseOrderCount != null ? Integer.toString(purchaseOrderCount) : "0");

                // Onboarding state: exactly 0 wines and no orders. It overrides the register
                // prompt and extended info shown above, and greets the user by first name, or with
                // a generic welcome when that name is empty. A null wine count never enters here.
                if (mFavoriteCount != null && mFavoriteCount == 0 && (purchaseOrderCount == null || purchaseOrderCount == 0)) {
                    holder.userType.setVisibility(View.GONE);
                    holder.toggleExtended.clearAnimation();
                    holder.toggleExtended.setVisibility(View.GONE);
                    holder.extendedInfoContainer.setVisibility(View.GONE);
                    holder.unregisteredUserView.setVisibility(View.GONE);
                    holder.onBoardingView.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(((UserProfileFragment) ProfileAdapter.this.listener).getFirstName())) {
                        holder.userName.setText(R.string.welcome_to_soltator);
                    } else {
                        holder.userName.setText(holder.itemView.getContext().getString(R.string.welcome_x, ((UserProfileFragment) ProfileAdapter.this.listener).getFirstName()));
                    }

                    UserProfileFragment presenter = (UserProfileFragment) ProfileAdapter.this.listener;
                    Integer progress = presenter.lastCount;
                    // lastCount is set to 1 right after, so the onboarding event is tracked
                    // once per presenter and not on every rebind.
                    if (progress == null || progress != 1) {
                        Analytics.getInstance().track(AnalyticsEvent.TAB_BAR_BUTTON_MY_WINES, "Onboarding", Boolean.TRUE, "Variant", 1);
                    }
                    presenter.lastCount = 1;
                }
            } else {
                // For other users, the stardust, the toggle and the own-profile lists are hidden,
                // and the follow buttons reflect the relationship.
                holder.stardust.setVisibility(View.GONE);
                holder.toggleExtended.setVisibility(View.GONE);
                UserRowViewHolder.bindFollowButtons(this.user, holder.followStatus, holder.followRequestStatus);

                holder.myWinesContainer.setVisibility(View.GONE);
                holder.cellarContainer.setVisibility(View.GONE);
                holder.ordersContainer.setVisibility(View.GONE);
                holder.itemView.findViewById(R.id.adventure_library_container).setVisibility(View.GONE);
                holder.ixdaTixContainer.setVisibility(View.GONE);

                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                holder.extendedInfoIndicator.setVisibility(View.INVISIBLE);

                // Counts are cleared first, so a user without statistics shows empty text rather
                // than numbers left from an earlier bind.
                holder.wishlistCount.setText(null);
                holder.ratingsCount.setText(null);
                if (this.user.getUserStatistics() != null && this.user.getUserStatistics().getRatings_count() != null) {
                    holder.ratingsCount.setText(String.valueOf(this.user.getUserStatistics().getRatings_count()));
                }
                if (this.user.getUserStatistics() != null && this.user.getUserStatistics().getWishlist_count() != null) {
                    holder.wishlistCount.setText(String.valueOf(this.user.getUserStatistics().getWishlist_count()));
                }

                // A profile that can still be followed shows the privacy notice in place of
                // ratings and wishlist. Otherwise those lists and the stories count are shown.
                if (canRequestFollow(UserRowViewHolder.resolveVisibility(this.user))) {
                    holder.privacyAuthorized.setVisibility(View.VISIBLE);
                    holder.ratingsContainer.setVisibility(View.GONE);
                    holder.wishlistContainer.setVisibility(View.GONE);
                } else {
                    holder.privacyAuthorized.setVisibility(View.GONE);
                    holder.ratingsContainer.setVisibility(View.VISIBLE);
                    holder.wishlistContainer.setVisibility(View.VISIBLE);

                    UserStatistics userStats = this.user.getUserStatistics();
                    TextView storiesCountText = holder.storiesCount;
                    View storiesContainer = holder.storiesContainer;

                    if (userStats != null) {
                        int activityStoryCount = userStats.getActivity_stories_count();
                        if (activityStoryCount > 0) {
                            storiesCountText.setText(String.valueOf(activityStoryCount));
                            storiesContainer.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            // Runs after both branches, wiring the follow controls with this adapter, the user and
            // the fragment's activity.
            UserRowViewHolder.bindFollowControls(new LoadMoreListener(this, 10), this.user, holder.followStatus, holder.followRequestStatus, fragment.getActivity());
        } else if (this.isPrivacyRestricted) {
            // With no user loaded, only the privacy flag decides between the notice and the
            // ratings and wishlist lists.
            holder.privacyAuthorized.setVisibility(View.VISIBLE);
            holder.ratingsContainer.setVisibility(View.GONE);
            holder.wishlistContainer.setVisibility(View.GONE);
        } else {
            holder.privacyAuthorized.setVisibility(View.GONE);
            holder.ratingsContainer.setVisibility(View.VISIBLE);
            holder.wishlistContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The holder's constructor looks up and casts every header view by id, so the view it receives
     * must come from the profile_binder layout.
     */
    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new ProfileHeaderHolder(com.stripe.android.a_2.f(parent, R.layout.profile_binder, parent, false));
    }

    /**
     * The binder always contributes exactly one row, the profile header.
     */
    @Override
    public final int getItemCount2() {
        return 1;
    }

    /**
     * Declares no methods; the adapter gets everything it needs by casting the listener to
     * UserProfileFragment.
     */
    public interface ProfileListener {
    }

    /**
     * Adapter for the extended info pages of the profile header
     */
    public final class ExtendedInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * At most one decimal place, used by formatCount for thousands.
         */
        public final DecimalFormat formatter = new DecimalFormat("#.#");
        /**
         * One entry per page: the first is always present and the second only with a bio or
         * website.
         */
        public ArrayList<ExtendedInfoItem> items = new ArrayList<>();

        /**
         * With no user the list stays empty and the strip has no pages. Example: a user with a
         * website but no bio gets two pages, and a user with neither gets one.
         */
        public ExtendedInfoAdapter() {
            if (ProfileAdapter.this.user != null) {
                items.add(new ExtendedInfoItem(1));

                if (!TextUtils.isEmpty(((UserProfileFragment) ProfileAdapter.this.listener).getBio()) || !TextUtils.isEmpty(((UserProfileFragment) ProfileAdapter.this.listener).getWebsite())) {
                    items.add(new ExtendedInfoItem(2));
                }
            }
        }

        /**
         * Example: 1500 gives "1.5k", 2000 gives "2k" because # drops a zero decimal, 999 gives
         * "999", and 0 or any negative value gives "-".
         */
        public final String formatCount(long number) {
            if (number > 999) {
                return formatter.format(number / 1000f) + "k";
            } else if (number <= 0) {
                return "-";
            }
            return String.valueOf(number);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder absHolder, int position) {
            // Nothing is bound while the user is null. The holder's type, not the position,
            // decides which page is filled.
            if (ProfileAdapter.this.user != null) {
                if (absHolder instanceof StatsViewHolder) {
                    final StatsViewHolder holder = (StatsViewHolder) absHolder;
                    final UserVisibility visibility = ProfileAdapter.this.user.getVisibility();

                    // Another user's profile that can still be followed shows dashes for all three
                    // stats.
                    if (ProfileAdapter.this.canRequestFollow(visibility) && !BackendUserStore.isCurrentUser(ProfileAdapter.this.user)) {
                        holder.followingCount.setText("-");
                        holder.followersCount.setText("-");
                        holder.rankCount.setText("-");
                    } else {
                        final UserStatistics userStatistics = ProfileAdapter.this.user.getUserStatistics();
                        // Missing statistics or a count of 0 show "0". Larger counts go through
                        // formatCount, so 2500 shows "2.5k".
                        if (userStatistics != null && userStatistics.getFollowings_count() > 0) {
                            holder.followingCount.setText(formatCount(userStatistics.getFollowings_count()));
                        } else {
                            holder.followingCount.setText("0");
                        }

                        // Followers show "0" when visibility is none or the count is 0 or less, a
                        // dash when statistics are missing, and the formatted count otherwise.
                        if ((visibility != null && visibility.equals(UserVisibility.none)) || (ProfileAdapter.this.user.getUserStatistics() != null && ProfileAdapter.this.user.getUserStatistics().getFollowers_count() <= 0)) {
                            holder.followersCount.setText("0");
                        } else {
                            holder.followersCount.setText(ProfileAdapter.this.user.getUserStatistics() != null ? formatCount(ProfileAdapter.this.user.getUserStatistics().getFollowers_count()) : "-");
                        }
                        // Rank shows a dash when visibility is none, when the ranking is 0 or
                        // less, or when there is no ranking. A ranking of 42 shows "42".
                        if ((visibility != null && visibility.equals(UserVisibility.none)) || (ProfileAdapter.this.user.getRanking() != null && ProfileAdapter.this.user.getRanking() <= 0)) {
                            holder.rankCount.setText("-");
                        } else {
                            holder.rankCount.setText(ProfileAdapter.this.user.getRanking() != null ? formatCount(ProfileAdapter.this.user.getRanking()) : "-");
                        }
                    }

                    // The country comes from the pref_key_country preference for the signed-in
                    // user and from the address for others. It is empty when neither is known, and
                    // it fills the rank label twice, once upper-cased and once as stored.
                    UserProfileFragment presenter = (UserProfileFragment) ProfileAdapter.this.listener;
                    String countryName = null;
                    if (presenter.user != null) {
                        if (BackendUserStore.isCurrentUser(presenter.user)) {
                            countryName = presenter.preferences.getString("pref_key_country", null);
                        } else if (presenter.user.getAddress() != null) {
                            countryName = presenter.user.getAddress().country;
                        }
                    }
                    countryName = countryName != null ? countryName : "";

                    holder.rankLabel.setText(holder.rankLabel.getContext().getString(R.string.rank_in_, countryName.toUpperCase(), countryName));

                    // Rank details open only for the own profile or when the profile can no longer
                    // be followed. This is the same rule that decides whether the counts are
                    // shown.
                    holder.rankRow.setOnClickListener(new DebouncedOnClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            if (BackendUserStore.isCurrentUser(ProfileAdapter.this.user) || !ProfileAdapter.this.canRequestFollow(visibility)) {
                                Analytics.getInstance().track(AnalyticsEvent.PROFILE_BUTTON_SOCIAL, "Button", "Rank");
                                Intent i = new Intent(ProfileAdapter.this.fragment.getActivity(), RankActivity.class);
                                i.putExtra("arg_user_id", ProfileAdapter.this.user.getId());
                                holder.rankRow.getContext().startActivity(i);
                            }
                        }
                    });

                    // Uses the same gate as the rank row. Both branches open the following list
                    // with the same extras, and the count extra falls back to 0 without
                    // statistics.
                    holder.followingRow.setOnClickListener(new DebouncedOnClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            if (!BackendUserStore.isCurrentUser(ProfileAdapter.this.user) && ProfileAdapter.this.canRequestFollow(visibility)) {
                                return;
                            }
                            Analytics.getInstance().track(AnalyticsEvent.PROFILE_BUTTON_SOCIAL, "Button", "Following");

                            Intent i;
                            if(BackendUserStore.isCurrentUser(ProfileAdapter.this.user)) {
                                i = new Intent(absHolder.itemView.getContext(), FriendsListActivity.class);
                                i.putExtra("task_name", "get_following_people");
                            } else {
                                i = new Intent(absHolder.itemView.getContext(), FriendsListActivity.class);
                                i.putExtra("task_name", "get_following_people");
                            }
                            i.putExtra("user_name", ((UserProfileFragment) ProfileAdapter.this.listener).getAlias());
                            i.putExtra("userId", ProfileAdapter.this.user.getId());
                            i.putExtra("followings", ProfileAdapter.this.user.getUserStatistics() != null ? ProfileAdapter.this.user.getUserStatistics().getFollowings_count() : 0);
                            ProfileAdapter.this.fragment.startActivity(i);
                        }
                    });

                    // Stricter than the other rows: for another user it also returns when
                    // visibility is null or none. Followers therefore open only for the own
                    // profile, or for a profile with a known visibility other than none that can't
                    // still be followed.
                    holder.followersRow.setOnClickListener(new DebouncedOnClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            if (!BackendUserStore.isCurrentUser(ProfileAdapter.this.user) && (visibility == null || ProfileAdapter.this.canRequestFollow(visibility) || visibility.equals(UserVisibility.none))) {
                                return;
                            }

                            Analytics.getInstance().track(AnalyticsEvent.PROFILE_BUTTON_SOCIAL, "Button", "Followers");

                            Intent i;
                            if(BackendUserStore.isCurrentUser(ProfileAdapter.this.user)) {
                                i = new Intent(absHolder.itemView.getContext(), FriendsListActivity.class);
                                i.putExtra("task_name", "get_followers_people");
                            } else {
                                i = new Intent(absHolder.itemView.getContext(), FriendsListActivity.class);
                                i.putExtra("task_name", "get_followers_people");
                            }
                            i.putExtra("user_name", ((UserProfileFragment) ProfileAdapter.this.listener).getAlias());
                            i.putExtra("userId", ProfileAdapter.this.user.getId());
                            i.putExtra("followers", ProfileAdapter.this.user.getUserStatistics() != null ? ProfileAdapter.this.user.getUserStatistics().getFollowers_count() : 0);
                            ProfileAdapter.this.fragment.startActivity(i);
                        }
                    });

                } else if (absHolder instanceof DetailsViewHolder) {
                    // Bio and website are hidden first because this holder is reused, then shown
                    // only when non-empty. The website view gets its click listener only when a
                    // website exists.
                    final DetailsViewHolder holder = (DetailsViewHolder) absHolder;
                    holder.bioText.setVisibility(View.GONE);
                    String firstMessage = ((UserProfileFragment) ProfileAdapter.this.listener).getBio();
                    if (!TextUtils.isEmpty(firstMessage)) {
                        holder.bioText.setVisibility(View.VISIBLE);
                        holder.bioText.setText(firstMessage);
                    }

                    holder.websiteText.setVisibility(View.GONE);
                    String website = ((UserProfileFragment) ProfileAdapter.this.listener).getWebsite();
                    if (!TextUtils.isEmpty(website)) {
                        holder.websiteText.setVisibility(View.VISIBLE);
                        holder.websiteText.setOnClickListener(new SwitchingClickListener(this, absHolder, website, 2));
                        holder.websiteText.setText(website);
                    }

                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 0 builds the stats page; any other type builds the details page.
            if (viewType == 0) {
                return new StatsViewHolder(com.stripe.android.a_2.f(parent, R.layout.extended_info_stats_layout, parent, false));
            }
            return new DetailsViewHolder(com.stripe.android.a_2.f(parent, R.layout.extended_info_details_layout, parent, false));
        }

        /**
         * Matches the pages chosen in the constructor, so the count is 0, 1 or 2.
         */
        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * The stored int goes through EnumOrdinals.ordinal before onCreateViewHolder compares the
         * result with 0.
         */
        @Override
        public int getItemViewType(int position) {
            return EnumOrdinals.ordinal(items.get(position).viewType);
        }

        /**
         * Wrapper for viewType in the list
         */
        public final class ExtendedInfoItem {
            /**
             * The raw type from the constructor: 1 for the page that is always added, 2 for the
             * page added when a bio or website exists.
             */
            public int viewType;

            public ExtendedInfoItem(int viewType) {
                this.viewType = viewType;
            }
        }

        /**
         * Holds the count, label and row views of the stats page, looked up once by id when the
         * holder is created.
         */
        public final class StatsViewHolder extends RecyclerView.ViewHolder {
            public final TextView followingCount;
            public final TextView followersCount;
            public final TextView rankCount;
            public final TextView rankLabel;

            public final View followersRow;
            public final View followingRow;
            public final View rankRow;

            public StatsViewHolder(View itemView) {
                super(itemView);

                followingCount = (TextView) itemView.findViewById(R.id.following_count);
                followersCount = (TextView) itemView.findViewById(R.id.followers_count);
                rankCount = (TextView) itemView.findViewById(R.id.rank_count);
                rankLabel = (TextView) itemView.findViewById(R.id.rank_in);

                followersRow = itemView.findViewById(R.id.followers);
                followingRow = itemView.findViewById(R.id.following);
                rankRow = itemView.findViewById(R.id.rank);
            }
        }

        /**
         * Holds the bio and website text views of the details page.
         */
        public final class DetailsViewHolder extends RecyclerView.ViewHolder  {
            public final TextView bioText;
            public final TextView websiteText;

            public DetailsViewHolder(View itemView) {
                super(itemView);

                bioText = (TextView) itemView.findViewById(R.id.user_bio);
                websiteText = (TextView) itemView.findViewById(R.id.user_website);
            }
        }

    }

    /**
     * Holder for the views of the profile header
     */
    public final class ProfileHeaderHolder extends RecyclerView.ViewHolder {

        public static final int DEFAULT_ID = 0;

        /**
         * The enclosing adapter, the same object as ProfileAdapter.this.
         */
        public final ProfileAdapter adapter = ProfileAdapter.this;

        public final View backgroundPlaceholder;
        public final ViewGroup extendedInfoContainer;
        public final RecyclerView extendedInfoRecycler;
        public final RecyclerView extendedInfoIndicator;
        public final View storiesContainer;
        public final TextView storiesCount;
        public final ToggleButton followStatus;
        public final ToggleButton followRequestStatus;
        public final TextView userName;
        public final TextView userType;
        public final OvalImageView profileImage;
        public final ImageView badge;
         public final ImageView toggleExtended;
        public final View myWinesContainer;
        public final TextView myWinesCount;
        public final View ratingsContainer;
        public final TextView ratingsCount;
        public final View wishlistContainer;
        public final TextView wishlistCount;
        public final View cellarContainer;
        public final View stardust;
        public final TextView cellarCount;
        public final View ordersContainer;
        public final TextView ordersCount;
        public final View ixdaTixContainer;
        public final TextView ixdaTixInfo;
        public final ImageView alreadyMemberIcon;

        public final TextView unregisteredUserView;
        public final View onBoardingView;
        public final View privacyAuthorized;
        public final View loadingWinesDivider;
        public final View loadingWinesContainer;



        /**
         * Constructor of the Holder. It will be called when the framework  needs to create the view holder.
         */
        public ProfileHeaderHolder(final View itemView) {
            // All lookups run once here and the fields are final, so a bind only changes
            // visibility, text, images and listeners.
            super(itemView);
            backgroundPlaceholder = itemView.findViewById(R.id.user_background_image_not_present);
            extendedInfoContainer = (ViewGroup) itemView.findViewById(R.id.extended_info_container);
            extendedInfoRecycler = (RecyclerView) itemView.findViewById(R.id.recycler_view_extended_info);
            // Nested scrolling is turned off for both inner lists, so they don't dispatch nested
            // scroll events to the outer scrolling parent.
            extendedInfoRecycler.setNestedScrollingEnabled(false);
            extendedInfoIndicator = (RecyclerView) itemView.findViewById(R.id.recycler_view_extended_info_circle_indicator);
            extendedInfoIndicator.setNestedScrollingEnabled(false);

            storiesContainer = itemView.findViewById(R.id.stories_container);
            storiesCount = (TextView) itemView.findViewById(R.id.stories_count);

            // When the strip comes to rest, the last visible page becomes the shared
            // indicatorPosition and the highlighted circle, so the next bind scrolls back to it.
            // Settling on the second page stores 1. The update needs a HighlightAdapter on the
            // indicator, which the bind installs.
            extendedInfoRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    final RecyclerView.Adapter adapter = extendedInfoIndicator.getAdapter();
                    if (adapter instanceof HighlightAdapter) {
                        final HighlightAdapter highlightAdapter = (HighlightAdapter) adapter;
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            indicatorPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                            highlightAdapter.setSelectedPosition(indicatorPosition);
                        }
                    }
                }
            });
            followStatus = (ToggleButton) itemView.findViewById(R.id.follow_status);
            followRequestStatus = (ToggleButton) itemView.findViewById(R.id.follow_request_status);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            userType = (TextView) itemView.findViewById(R.id.user_type);
            profileImage = (OvalImageView) itemView.findViewById(R.id.profile_image);
            stardust = itemView.findViewById(R.id.stardust);
            badge = (ImageView) itemView.findViewById(R.id.badge);
            toggleExtended = (ImageView) itemView.findViewById(R.id.toggle_extended);
            myWinesContainer = itemView.findViewById(R.id.my_wines_container);
            myWinesCount = (TextView) itemView.findViewById(R.id.my_wines_count);
            ratingsContainer = itemView.findViewById(R.id.ratings_container);
            ratingsCount = (TextView) itemView.findViewById(R.id.ratings_count);
            wishlistContainer = itemView.findViewById(R.id.wishlist_container);
            wishlistCount = (TextView) itemView.findViewById(R.id.wishlist_count);
            cellarContainer = itemView.findViewById(R.id.cellar_container);
            cellarCount = (TextView) itemView.findViewById(R.id.cellar_count);
            ordersContainer = itemView.findViewById(R.id.orders_container);
            ordersCount = (TextView) itemView.findViewById(R.id.orders_count);

            ixdaTixContainer = itemView.findViewById(R.id.wine_club_container);
            ixdaTixInfo = (TextView) itemView.findViewById(R.id.wine_club_info);
            alreadyMemberIcon = (ImageView) itemView.findViewById(R.id.already_a_member_icon);

            unregisteredUserView = (TextView) itemView.findViewById(R.id.unregistered_user_view);
            onBoardingView = itemView.findViewById(R.id.on_boarding_view);
            privacyAuthorized = itemView.findViewById(R.id.privacy_authorized);
            loadingWinesDivider = itemView.findViewById(R.id.loading_wines_divider);
            loadingWinesContainer = itemView.findViewById(R.id.loading_wines_container);

            profileImage.setOnClickListener(new ClickActionListener(this, 24));
            // Opens stories for the profile user's id. The container is made visible only by a
            // bind with at least one story.
            storiesContainer.setOnClickListener(new DebouncedOnClickListener() {
                @Override
                public void onSingleClick(View v) {
                    Intent i = new Intent(fragment.getContext(), StoriesActivity.class);
                    i.putExtra("arg_user_id", ProfileAdapter.this.user.getId());
                    fragment.startActivity(i);
                }
            });

            // Tracks the wine count, then opens the wines screen with the fab transition. Taps
            // while no user is set do nothing.
            myWinesContainer.setOnClickListener(new DebouncedOnClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (ProfileAdapter.this.user != null) {
                        Analytics.getInstance().track(AnalyticsEvent.PROFILE_BUTTON_LIST_ITEM,
                                "List", "My wines",
                                "Number of wines", ((UserProfileFragment) ProfileAdapter.this.listener).userVintageCount);
                        startActivityWithFabTransition(ProfileAdapter.this, new Intent(fragment.getActivity(), MyWinesActivity.class));
                    }
                }
            });

            ratingsContainer.setOnClickListener(new com.stripe.android.stripe3ds2.views.c_2(this, 23));
            wishlistContainer.setOnClickListener(new com.stripe.android.stripe3ds2.views.b_2(this, 22));
            cellarContainer.setOnClickListener(new com.stripe.android.paymentsheet.g_2(this, 28));
            ordersContainer.setOnClickListener(new com.facebook.f_2(this, 26));
            itemView.findViewById(R.id.adventure_library_container).setOnClickListener(new app.adapters.DispatchingClickListener(new ProfileMenuItems(fragment.getActivity()), 7));
            // Taps are ignored while either rotation is running, so the arrow and the section
            // can't get out of step. Otherwise the tap is tracked as Expand or Collapse, the arrow
            // rotates and the section is shown or hidden.
            toggleExtended.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rotateOpen.hasStarted() && !rotateOpen.hasEnded() || rotateClose.hasStarted() && !rotateClose.hasEnded()) {
                        return;
                    }
                    Analytics.getInstance().track(AnalyticsEvent.PROFILE_BUTTON_SOCIAL, "Button", extendedInfoContainer.getVisibility() == View.GONE ? "Expand" : "Collapse");

                    // The animation is chosen before the section changes, so a collapsed section
                    // plays rotateClose as it expands.
                    v.startAnimation(extendedInfoContainer.getVisibility() == View.GONE ? rotateClose : rotateOpen);

                    // show the section if it is hidden, hide it otherwise
                    if (extendedInfoContainer.getVisibility() == View.GONE) {
                        extendedInfoContainer.setVisibility(View.VISIBLE);
                    } else {
                        extendedInfoContainer.setVisibility(View.GONE);
                    }

                    // the section state is remembered only for the user's own profile
                    if (BackendUserStore.isCurrentUser(ProfileAdapter.this.user)) {
                        // This value is read back in onBindViewHolder to restore the section on
                        // the next bind of the user's own profile.
                        CoreApplication.instance.getWineListPreferences().edit().putInt(
                                "PREF_KEY_FOLLOWERS_FOLLOWING_VISIBILITY", extendedInfoContainer.getVisibility()).apply();
                    }
                }
            });

            // Tracks the wine count, then opens registration with the hosting activity's simple
            // class name passed as from.
            unregisteredUserView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.getInstance().track(AnalyticsEvent.PROFILE_BUTTON_REGISTER_NOW, "Number of wines", ((UserProfileFragment) ProfileAdapter.this.listener).userVintageCount);

                    Intent register = new Intent(fragment.getActivity(), RegisterActivity.class);
                    register.putExtra("from", fragment.getActivity().getClass().getSimpleName());
                    fragment.startActivity(register);
                }
            });

            // A no-op listener is the default until a bind sets the join or the dispatching
            // listener.
            ixdaTixContainer.setOnClickListener(NoOpClickListener.INSTANCE);
        }
    }
}
