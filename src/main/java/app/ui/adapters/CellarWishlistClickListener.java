/*
 * Handles two buttons of a wine list row, chosen by the action code passed in: 0 opens the cellar
 * transactions screen for the row's vintage, and any other value toggles the vintage's wishlist
 * state. Both paths find the row's UserVintage through the owning MyWinesAdapter and track a
 * button press event with the list title. The wishlist path only enqueues a background worker,
 * then notifies nearby rows that show the same vintage so they rebind.
 */
package app.ui.adapters;

import android.content.Intent;
import android.database.CursorIndexOutOfBoundsException;
import android.view.View;

import com.soltator.activities.MyCellarTransactionsActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.workers.AddToWishlistWorker;
import com.soltator.workers.RemoveFromWishlistWorker;

import app.analytics.event.Analytics;
import soltator.web.app.R;

public final class CellarWishlistClickListener implements View.OnClickListener {
    public final MyWinesAdapter owner;
    public final VintageViewHolder holder;
    public final int action;

    public CellarWishlistClickListener(MyWinesAdapter owner, VintageViewHolder holder, int i) {
        this.action = i;
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0:
                MyWinesAdapter adapter = owner;
                VintageViewHolder holderP = holder;

                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_LIST_BUTTON_PRESS, "List", adapter.title, "Button", "Cellar");
                // Open the cellar for this vintage
                UserVintage userVintage = adapter.getVintageForHolder(holderP);
                Intent intent = new Intent(adapter.activity, MyCellarTransactionsActivity.class);
                // The screen receives the server vintage id and the local user vintage id;
                // LABEL_ID carries the same local id.
                intent.putExtra("VINTAGE_ID", userVintage.getVintage_id());
                // The cellar screen adds bottles for this source.
                intent.putExtra("from", "add_wine");

                intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
                intent.putExtra("LABEL_ID", userVintage.getLocal_id());

                adapter.activity.startActivity(intent);
                // Called right after startActivity so the bottom slide-in animation applies to
                // this transition.
                adapter.activity.overridePendingTransition(R.anim.in_from_bottom, R.anim.steady_animation);
                break;
            default:
                MyWinesAdapter vintageAdapter = owner;
                VintageViewHolder holder1 = holder;

                // Either add or remove from wishlist
                UserVintage userVintage1 = vintageAdapter.getVintageForHolder(holder1);
                // A null wishlisted_at means the vintage is not wishlisted, so the click adds it;
                // otherwise it is removed by local id.
                boolean shouldAddToWishlist = userVintage1.getWishlisted_at() == null;
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_LIST_BUTTON_PRESS, "List", vintageAdapter.title, "Button", "My wishlist");
                if (shouldAddToWishlist) {
                    AddToWishlistWorker.enqueueWishlist(userVintage1);
                } else {
                    RemoveFromWishlistWorker.enqueueWishlistRemoval(userVintage1.getLocal_id());
                }

                // Scans five positions starting two before this row, clamped at 0. For adapter
                // position 7 that is positions 5 to 9, and for position 1 it is 0 to 4.
                int index = Math.max(0, holder1.getAdapterPosition() - 2);
                for (int i = index; i < index + 5; ++i) {
                    // The result of moveToPosition is not checked. Reading a position outside the
                    // cursor throws CursorIndexOutOfBoundsException, which is caught below so that
                    // position is skipped.
                    vintageAdapter.cursor.moveToPosition(i);
                    try {
                        UserVintage other = vintageAdapter.toUnifiedVintage(vintageAdapter.cursor);
                        // The clicked entry is skipped. Other entries with the same non-null
                        // vintage id are notified with the new wishlist state as the change
                        // payload.
                        if (other.getLocal_id().equals(userVintage1.getLocal_id())) {
                            continue;
                        }
                        if (other.getVintage_id() != null && other.getVintage_id().equals(userVintage1.getVintage_id())) {
                            vintageAdapter.notifyItemChanged(i, shouldAddToWishlist);
                        }
                    } catch (CursorIndexOutOfBoundsException e) {
                        //Nothing to do here
                    }
                }
                break;
        }
    }
}
