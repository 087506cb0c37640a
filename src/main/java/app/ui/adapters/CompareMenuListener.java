/*
 * Shows a popup action menu for one quick-compare row in a list and carries out the chosen action.
 * onClick decides which items are visible from the label scan's match and upload status and from
 * whether a user vintage id is set. The item listener then acts on the choice: remove goes through
 * the adapter's static removeItem, add creates and links a user vintage and dispatches a selection
 * event, retry posts the compare on the default EventBus, and edit opens a change dialog or, when
 * offline, an error notification. The adapter's activity must be an AppCompatActivity, because the
 * edit path casts it to one.
 */
package app.ui.adapters;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.event.Analytics;
import app.checkout.state.QuickCompareHolder;
import app.jobs2.VintageSelectedEvent;
import app.misc.UserVintageRepository;
import network.NetworkUtils;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.dialogfragments.ChangeWineOrYearDialogFragment;
import com.soltator.dialogfragments.NotificationDialogFragment;

import java.util.Objects;

import soltator.web.app.R;
import org.greenrobot.eventbus.EventBus;

/**
 * One instance is bound per row and holds that row's adapter, the anchor the popup attaches to,
 * the compare it shows and its view holder, so row positions are read from the holder at click
 * time.
 */
public final class CompareMenuListener implements View.OnClickListener {
    public final CompareAdapter adapter;
    public final View anchor;
    public final QuickCompare compare;
    public final RecyclerView.ViewHolder viewHolder;

    public CompareMenuListener(CompareAdapter adapter, View anchor, QuickCompare compare, RecyclerView.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.anchor = anchor;
        this.compare = compare;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        // A gravity of 0 leaves the popup at its default placement beside the anchor.
        final PopupMenu popup = new PopupMenu(adapter.activity, anchor, 0);

        // Inflate the menu from xml
        popup.getMenuInflater().inflate(R.menu.compare_actions, popup.getMenu());

        // Both statuses come from the compare's label scan, so the code expects getLabelScan to
        // return a scan here and again in the add action.
        MatchStatus matchStatus = compare.getLabelScan().getMatch_status();
        UploadStatus uploadStatus = compare.getLabelScan().getUpload_status();

        // Retry is shown, and add and edit hidden, when matching never ran, matching failed or the
        // upload failed; otherwise the items keep the visibility set in the menu resource.
        if (MatchStatus.None == matchStatus || MatchStatus.Failed == matchStatus || UploadStatus.Failed == uploadStatus) {
            popup.getMenu().findItem(R.id.action_retry).setVisible(true);
            popup.getMenu().findItem(R.id.action_add).setVisible(false);
            popup.getMenu().findItem(R.id.action_edit).setVisible(false);
        }

        // This check runs after the failure block and so sets add's final visibility: a failed
        // scan whose compare and scan both lack a user vintage id still shows add, undoing the
        // hide above.
        if (compare.getUser_vintage_id() == null && compare.getLabelScan().getUser_vintage_id() == null) {
            popup.getMenu().findItem(R.id.action_add).setVisible(true);
        } else {
            popup.getMenu().findItem(R.id.action_add).setVisible(false);
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                Objects.toString(menuItem.getTitle());

                switch (menuItem.getItemId()) {
                    case R.id.action_remove:
                        Analytics.getInstance().track(Analytics.AnalyticsEvent.COMPARE_CAMERA_FLOW_COMPARE_REMOVE);
                        // The layout position is read when the item is clicked, so the removal
                        // targets the row's current place even after earlier rows were inserted or
                        // removed.
                        CompareAdapter.removeItem(adapter, viewHolder.getLayoutPosition());
                        return true;
                    case R.id.action_add: {
                        Analytics.getInstance().track(Analytics.AnalyticsEvent.COMPARE_CAMERA_FLOW_COMPARE_ADD);
                        LabelScan labelScan = compare.getLabelScan();
                        // The new vintage is built from the scan and its vintage id. Its local id
                        // is stored on the compare and saved with update before the event goes
                        // out, so the rebound row, and any later menu for it, sees the link and
                        // hides add.
                        UserVintage vintage = UserVintageRepository.createUserVintage(labelScan, labelScan.getVintage_id());
                        compare.setUser_vintage_id(vintage.getLocal_id());
                        compare.update();
                        // The event carries the new vintage along with the flags true and false,
                        // passed exactly as written.
                        adapter.dispatcher.dispatch(new VintageSelectedEvent(vintage, Boolean.TRUE, Boolean.FALSE));
                        // Redrawing only this row lets it show the newly linked vintage.
                        adapter.notifyItemChanged(viewHolder.getLayoutPosition());
                        return true;
                    }
                    case R.id.action_retry:
                        // Retry only wraps the compare and posts it on the default EventBus for a
                        // subscriber to handle, and it tracks no analytics event.
                        EventBus.getDefault().post(new QuickCompareHolder(compare));
                        return  true;
                    case R.id.action_edit:
                        Analytics.getInstance().track(Analytics.AnalyticsEvent.COMPARE_CAMERA_FLOW_COMPARE_EDIT);
                        // Both branches use the same tag and back stack, and each removes any
                        // fragment under that tag in the same transaction, so a repeated tap does
                        // not stack dialogs.
                        if (NetworkUtils.isOnline()) {
                            FragmentManager fragmentManager = ((AppCompatActivity) adapter.activity).getSupportFragmentManager();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            Fragment previous = ((AppCompatActivity) adapter.activity).getSupportFragmentManager()
                                    .findFragmentByTag("ChangeWineOrYearDialog");
                            if (previous != null) {
                                transaction.remove(previous);
                            }
                            transaction.addToBackStack(null);
                            // The compare's id is passed to the dialog under the key "wine".
                            long wineId = compare.getId();
                            Bundle bundle = new Bundle();
                            bundle.putLong("wine", wineId);
                            ChangeWineOrYearDialogFragment dialog = new ChangeWineOrYearDialogFragment();
                            dialog.setArguments(bundle);
                            dialog.show(transaction, "ChangeWineOrYearDialog");
                        } else {
                            FragmentManager fragmentManager = ((AppCompatActivity) adapter.activity).getSupportFragmentManager();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            Fragment previous = ((AppCompatActivity) adapter.activity).getSupportFragmentManager()
                                    .findFragmentByTag("ChangeWineOrYearDialog");
                            if (previous != null) {
                                transaction.remove(previous);
                            }
                            transaction.addToBackStack(null);
                            // When offline, the dialog under the shared tag shows an error title
                            // with the paused label heading in place of the editor.
                            NotificationDialogFragment.newInstance(adapter.activity.getString(R.string.error),
                                    adapter.activity.getString(R.string.paused_label_heading), 0)
                                    .show(transaction, "ChangeWineOrYearDialog");
                        }
                        return  true;
                    // Unknown items return false, so the click is not marked as handled.
                    default: {
                        return false;
                    }
                }
            }
        });
        // The popup is shown only after its visibility rules and listener are in place.
        popup.show();
    }
}
