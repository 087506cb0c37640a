/*
 * Routes clicks for many screens through one listener: the action id picks a branch, and target is
 * cast to the type that branch expects. Ids 0–7 clear filter selections, open payment options, log
 * a club action and open support, start checkout, record two questionnaire answers, confirm
 * sending to experts, and open a library activity. Any other id toggles the wishlist from a wine
 * options dialog. A target of the wrong type for its id fails with ClassCastException when
 * clicked.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.analytics.event.Analytics;
import app.browse.sections.CartUpsellBand;
import app.checkout2.AddressFieldKeys;
import app.checkout2.CheckoutNavigator;
import android.support.v4.media.QueryConditions;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import app.database.AppDatabaseHelper;
import app.market.DeliverAndPaymentBinder;
import app.market.IxdaTixCardAdapter;
import app.misc.SupportLauncher;
import app.misc.VintageWishlist;
import app.profile.ProfileMenuItems;
import app.search2.FilterItem;
import models.StyleAnswer;
import models.StyleAnswerPreferred;
import app.ui.adapters.FilterAdapter;
import app.ui.holders.WineOptionsDialog;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.elbevik.UpsellingFragment;
import com.soltator.elbevik.activities.IxdaTixManagementActivity;
import com.soltator.elbevik.fragments.TasteProfileQuestionnaireAlternativeStyleFragment;
import com.soltator.elbevik.fragments.TasteProfileQuestionnairePreferredStyleFragment;
import com.soltator.ralvatix.R;
import com.soltator.ralvatix.activities.EditWineActivity;

import java.io.Serializable;
import java.util.List;

public final class DispatchingClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, and must match the runtime type of target.
     */
    public final int action;
    public final Object target;

    public DispatchingClickListener(Object targetObj, int actionId) {
        this.action = actionId;
        this.target = targetObj;
    }

    @Override
    public void onClick(View view) {
        int actionId = this.action;
        if (actionId == 0) {
            FilterAdapter filterAdapter = ((ExploreResultsAdapter) this.target).filterPickerAdapter;
            if (filterAdapter != null) {
                List<FilterItem> items = filterAdapter.items;
                if (items != null) {
                    // Items already unselected are left alone, and every selected item is cleared
                    // in the same list instance.
                    for (FilterItem item : items) {
                        if (item.selected) {
                            item.selected = false;
                        }
                    }
                    // The listener receives the same list after deselection, and only then is the
                    // adapter redrawn.
                    filterAdapter.listener.onItemsChanged(filterAdapter.items);
                    filterAdapter.notifyDataSetChanged();
                }
            }
            return;
        } else if (actionId == 1) {
            DeliverAndPaymentBinder binder = (DeliverAndPaymentBinder) this.target;
            AddressFieldKeys.openPaymentOptions(binder.activity, binder.subscriptionInfo, false);
            return;
        } else if (actionId == 2) {
            IxdaTixManagementActivity activity = (IxdaTixManagementActivity) ((IxdaTixCardAdapter) this.target).listener;
            Analytics.AnalyticsEvent event = Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION;
            // The twelve slots hold six key/value pairs in order: club, subscription status,
            // previous box status, next box status, type and action.
            Serializable[] eventData = new Serializable[12];
            eventData[0] = "Club ID";
            eventData[1] = activity.ixdaTix.id;
            eventData[2] = "Subscription status";
            eventData[3] = activity.subscriptionInfo.status != null ? activity.subscriptionInfo.status.getTrackingName() : null;
            eventData[4] = "Previous box status";
            // The value is null when there is no previous box or the box has no status.
            eventData[5] = (activity.subscriptionInfo.boxPrevious == null || activity.subscriptionInfo.boxPrevious.status == null) ? null : activity.subscriptionInfo.boxPrevious.status.getTrackingName();
            eventData[6] = "Next box status";
            eventData[7] = (activity.subscriptionInfo.boxNext == null || activity.subscriptionInfo.boxNext.status == null) ? null : activity.subscriptionInfo.boxNext.status.getTrackingName();
            eventData[8] = "Type";
            eventData[9] = "Subscription management";
            eventData[10] = "Action";
            eventData[11] = "Contact Soltator";
            Analytics.getInstance().track(event, eventData);
            // The event is tracked before the support flow starts.
            SupportLauncher.startDefaultAuthFlow(activity);
            return;
        } else if (actionId == 3) {
            // The target is cast through the listener interface to UpsellingFragment, so only an
            // UpsellingFragment target works here.
            UpsellingFragment fragment = (UpsellingFragment) ((CartUpsellBand.CartUpsellListener) this.target);
            CheckoutNavigator.startCheckout(fragment.activity, fragment.cart);
            return;
        } else if (actionId == 4) {
            ((TasteProfileQuestionnaireAlternativeStyleFragment) this.target).bindChoices(view, StyleAnswer.RARELY);
            return;
        } else if (actionId == 5) {
            ((TasteProfileQuestionnairePreferredStyleFragment) this.target).bindSelection(view, StyleAnswerPreferred.SPARKLING);
            return;
        } else if (actionId == 6) {
            EditWineActivity activity = (EditWineActivity) this.target;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.send_to_our_experts);
            builder.setMessage(R.string.send_to_experts_confirmation);
            // The dialog has only a positive button; the sending is done by
            // SendToExpertsClickListener.
            builder.setPositiveButton(R.string.send_to_our_experts, new EditWineActivity.SendToExpertsClickListener(activity));
            builder.create().show();
            return;
        } else if (actionId == 7) {
            ProfileMenuItems menuItems = (ProfileMenuItems) this.target;
            Intent intent = new Intent();
            // The activity is named by a string, so it is resolved only at runtime.
            intent.setClassName(menuItems.context, "com.soltator.activities.WineAdventureLibraryActivity");
            menuItems.context.startActivity(intent);
            Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_BUTTON_LIST_ITEM, "List", "Adventure_library");
            return;
        } else {
            WineOptionsDialog dialogFragment = (WineOptionsDialog) this.target;
            Long labelScanId = null;
            Serializable localUserVintageId = null;
            UserVintage userVintage = dialogFragment.userVintage;
            // Look up an existing wishlisted entry for this vintage
            if (userVintage == null && dialogFragment.vintage != null) {
                QueryBuilder<UserVintage> qb = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
                qb.where(android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id),
                        new WhereCondition[]{
                                QueryConditions.vintageIdEquals(dialogFragment.vintage, UserVintageDao.Properties.Vintage_id),
                                UserVintageDao.Properties.Wishlisted_at.isNotNull()
                        });
                // count() runs first so unique() is reached only when a row exists. limit(1) keeps
                // greenDAO's unique() from failing when several rows match.
                if (qb.count() > 0) {
                    QueryBuilder<UserVintage> qb2 = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
                    qb2.where(android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id),
                            new WhereCondition[]{
                                    QueryConditions.vintageIdEquals(dialogFragment.vintage, UserVintageDao.Properties.Vintage_id),
                                    UserVintageDao.Properties.Wishlisted_at.isNotNull()
                            });
                    qb2.limit(1);
                    userVintage = (UserVintage) qb2.unique();
                }
            }
            if (userVintage != null) {
                new VintageWishlist(userVintage).toggleWishlist();
            } else if (dialogFragment.vintage != null) {
                if (dialogFragment.labelScan != null) {
                    labelScanId = dialogFragment.labelScan.getLocal_id();
                }
                localUserVintageId = new VintageWishlist(dialogFragment.vintage, labelScanId, true).toggleWishlist();
            }
            // This runs even when neither userVintage nor vintage is set, so the event is tracked
            // and the result is still set without any toggle.
            Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_BUTTON_ADD_TO_WISHLIST);
            Intent intent = new Intent();
            if (localUserVintageId != null) {
                intent.putExtra("LOCAL_USER_VINTAGE_ID", localUserVintageId);
            }
            if (dialogFragment.getActivity() != null) {
                // -1 is Activity.RESULT_OK. The extra is present only when a new entry produced a
                // local id.
                dialogFragment.getActivity().setResult(-1, intent);
            }
            dialogFragment.dismiss();
        }
    }
}
