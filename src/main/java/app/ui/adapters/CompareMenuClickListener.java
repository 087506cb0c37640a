/*
 * Shows a popup menu of actions for one quick-compare row and handles the item the user picks. The
 * menu resource is chosen from the label scan's upload and match statuses. Retake either posts the
 * compare on the default EventBus when the upload or match failed, or finds or creates the user
 * vintage for the compare's label and announces it through the adapter's dispatcher and the
 * EventBus. Remove hands the row's current position to the adapter's removeItem. Both statuses are
 * read once per click and captured by the item listener, so a status change is only seen when the
 * menu is opened again.
 */
package app.ui.adapters;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import java.util.Date;

import app.analytics.event.Analytics;
import app.checkout.state.QuickCompareHolder;
import app.checkout.state.WineIdHolder;
import app.database.AppDatabaseHelper;
import app.jobs2.VintageSelectedEvent;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import soltator.web.app.R;
import org.greenrobot.eventbus.EventBus;

/**
* Compare options click menu listener
* */
public final class CompareMenuClickListener implements View.OnClickListener {
    /**
     * Supplies the popup's context, the dispatcher for vintage events and the row change
     * notifications.
     */
    public final CompareAdapter adapter;
    /**
     * The popup hangs from this view, which need not be the view passed to onClick.
     */
    public final View anchor;
    /**
     * May be null: both statuses are then null, the in-progress menu is shown, and retake only
     * refreshes the row.
     */
    public final QuickCompare compare;
    /**
     * Its layout position is read when a menu item is picked, not when the listener is built, so
     * it follows the row if rows moved in between.
     */
    public final RecyclerView.ViewHolder holder;

    public CompareMenuClickListener(CompareAdapter adapter, View anchor, QuickCompare compare, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.anchor = anchor;
        this.compare = compare;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // A gravity of 0 asks for no particular alignment against the anchor.
        final PopupMenu popup = new PopupMenu(this.adapter.context, anchor, 0);
        // Missing compare or label scan yields null statuses, so the checks below compare with ==
        // against enum constants and call nothing on the statuses.
        UploadStatus uploadStatus = compare != null && compare.getLabelScan() != null ? compare.getLabelScan().getUpload_status() : null;
        MatchStatus matchStatus = compare != null && compare.getLabelScan() != null ? compare.getLabelScan().getMatch_status() : null;
        // Once the upload has completed, the match status alone picks the menu.
        if (uploadStatus == UploadStatus.Completed) {
            if (matchStatus != null) {
                switch (matchStatus) {
                    case Failed: {
                        popup.getMenuInflater().inflate(R.menu.compare_failed_actions, popup.getMenu());
                        break;
                    }
                    // These match statuses all share the in-progress menu.
                    case InProgress:
                    case Unusable:
                    case UnusableDark:
                    case UnusableBlurry:
                    case Analyzing:
                    case NotWine: {
                        popup.getMenuInflater().inflate(R.menu.compare_inprogress_actions, popup.getMenu());
                        break;

                    }
                    // any other match status
                    default: {
                        popup.getMenuInflater().inflate(R.menu.compare_unidentified_actions, popup.getMenu());
                    }
                }
            } else {
                // A completed upload with no match status gets the same menu as an unidentified
                // match.
                popup.getMenuInflater().inflate(R.menu.compare_unidentified_actions, popup.getMenu());
            }
        } else {
            // Covers every upload status other than Completed, null included; RetryFailedUpload is
            // tested first, so it shows the in-progress menu even when the upload status is
            // Failed.
            if (matchStatus == MatchStatus.RetryFailedUpload) {
                popup.getMenuInflater().inflate(R.menu.compare_inprogress_actions, popup.getMenu());
            } else if (uploadStatus == UploadStatus.Failed || matchStatus == MatchStatus.Failed) {
                popup.getMenuInflater().inflate(R.menu.compare_failed_actions, popup.getMenu());
            } else {
                 // For example, an upload still running with no match status.
                 popup.getMenuInflater().inflate(R.menu.compare_inprogress_actions, popup.getMenu());
            }
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Returning true consumes the click; item IDs not handled here return false.
                switch (item.getItemId()) {
                    case R.id.action_retake: {
                        Analytics.getInstance().track(Analytics.AnalyticsEvent.COMPARE_CAMERA_FLOW_COMPARE_RETRY);

                        // Uses the statuses captured when the menu opened, the same test that
                        // chose the failed menu.
                        if (MatchStatus.Failed == matchStatus || UploadStatus.Failed == uploadStatus) {
                            EventBus.getDefault().post(new QuickCompareHolder(compare));
                        } else {
                            // Without a label id nothing is looked up and only the row is
                            // refreshed.
                            if (compare != null && compare.getLabel_id() != null) {
                                QueryBuilder labelBuilder = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
                                WhereCondition userCondition = android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id);
                                WhereCondition[] labelConditions = {UserVintageDao.Properties.Local_label_id.eq(compare.getLabel_id())};
                                // Both conditions must hold; greenDAO's unique() returns null when
                                // no row matches and throws when more than one does.
                                labelBuilder.where(userCondition, labelConditions);
                                UserVintage vintage = (UserVintage) labelBuilder.unique();
                                // No vintage yet for this label: one is created for the current
                                // user with the current time and the scan's local id, inserted,
                                // attached to the compare, and the compare is saved.
                                if (vintage == null) {
                                    vintage = new UserVintage();
                                    vintage.setUser_id(CoreApplication.getCurrentUserId());
                                    vintage.setCreated_at(new Date());
                                    vintage.setLocal_label_id(compare.getLabelScan().getLocal_id());
                                    AppDatabaseHelper.getUserVintageDao2().insert(vintage);
                                    compare.setUserVintage(vintage);
                                    compare.update();
                                }
                                // A found vintage and a freshly created one are dispatched the
                                // same way.
                                adapter.dispatcher.dispatch(new VintageSelectedEvent(compare.getLabelScan(), vintage, true, true));
                                // For a new vintage this reads the local id that greenDAO's insert
                                // assigned to the entity.
                                EventBus.getDefault().post(new WineIdHolder(vintage.getLocal_id()));
                            }
                        }
                        // Runs after either retake branch, so the row redraws with its current
                        // state.
                        adapter.notifyItemChanged(holder.getLayoutPosition());
                        return true;
                    }
                    case R.id.action_remove: {
                        Analytics.getInstance().track(Analytics.AnalyticsEvent.COMPARE_CAMERA_FLOW_COMPARE_REMOVE);
                        // The position is taken at pick time, so it matches the row's current
                        // place in the list.
                        CompareAdapter.removeItem(adapter, holder.getLayoutPosition());
                        return true;
                    }
                }
                return false;
            }
        });
        popup.show();
    }
}
