/*
 * Dialog click handler that deletes, through DeleteWineWorker, each local UserVintage a query on
 * the stored vintage id returns, then scrolls the owning MyWinesAdapter back to the top. The
 * pressed button is not checked, so any button this listener is attached to triggers the deletion.
 */
package app.ui.adapters;

import android.content.DialogInterface;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.workers.DeleteWineWorker;

import java.util.List;

import app.misc.UserVintageRepository;
import org.greenrobot.greendao.query.Query;

public final class DeleteVintagesClickListener implements DialogInterface.OnClickListener {
    public final MyWinesAdapter presenter;
    public final long vintageId;

    public DeleteVintagesClickListener(MyWinesAdapter presenter, long vintageId) {
        this.presenter = presenter;
        this.vintageId = vintageId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MyWinesAdapter adapter = presenter;
        long localVintageId = vintageId;

        Query<UserVintage> userVintageQuery = UserVintageRepository.queryByVintageId(localVintageId);
        // With a null query nothing is deleted, but the list is still scrolled to the top.
        if (userVintageQuery != null) {
            List<UserVintage> userVintageList = userVintageQuery.list();

            for (UserVintage userVintage : userVintageList) {
                DeleteWineWorker.deleteLocalVintage(userVintage);
            }
        }
        adapter.scrollToTop();
    }
}
