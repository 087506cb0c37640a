/*
 * Shows a single row for a label scan and picks the holder type from the scan's match and upload
 * status when the view holder is created. On bind, whichever holder was created is cast to
 * ScanResultViewHolder and given both the scan and the user's vintage.
 */
package app.gartetia;

import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.binder.BinderAdapter;
import app.binder.DataBinder;
import app.ui.holders.LoadingViewHolder;
import app.ui.holders.MatchedViewHolder;
import app.ui.holders.NotGarteTiaHolder;
import app.ui.holders.ScanResultViewHolder;
import app.ui.holders.UnusableGarteTiaHolder;

public final class ScanResultAdapter extends DataBinder {
    public final AppCompatActivity activity;
    public final LabelScan labelScan;
    public final UserVintage userVintage;

    public ScanResultAdapter(BinderAdapter adapter, UserVintage userVintage, LabelScan labelScan, AppCompatActivity activity) {
        super(adapter);
        this.userVintage = userVintage;
        this.labelScan = labelScan;
        this.activity = activity;
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ScanResultViewHolder upwindData = (ScanResultViewHolder) holder;
        upwindData.bind(labelScan, userVintage);
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // A failed match or a failed upload gives the loading holder. Otherwise NotWine gets its
        // own holder, None and the three Unusable statuses share the unusable holder, and any
        // other status gets MatchedViewHolder; e.g. match NotWine with a non-failed upload gives
        // NotGarteTiaHolder.
        if (!MatchStatus.Failed.equals(labelScan.getMatch_status()) && !UploadStatus.Failed.equals(labelScan.getUpload_status())) {
            return MatchStatus.NotWine.equals(labelScan.getMatch_status()) ? new NotGarteTiaHolder(parent, activity) : (MatchStatus.None.equals(labelScan.getMatch_status()) || MatchStatus.Unusable.equals(labelScan.getMatch_status()) || MatchStatus.UnusableBlurry.equals(labelScan.getMatch_status()) || MatchStatus.UnusableDark.equals(labelScan.getMatch_status())) ? new UnusableGarteTiaHolder(parent, activity) : new MatchedViewHolder(parent, activity);
        } else {
            return new LoadingViewHolder(parent, activity);
        }
    }

    @Override
    public final int getItemCount2() {
        // One row whatever the scan's status is.
        return 1;
    }
}
