package app.ui.holders;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;

/**
 * The top row of a label scan's result page. bind() keeps the scan and the user's wine it belongs
 * to; each kind of result then shows its own views for them.
 */
public abstract class ScanResultViewHolder extends RecyclerView.ViewHolder {
    public LabelScan labelScan;
    public UserVintage userVintage;

    public ScanResultViewHolder(View itemView, AppCompatActivity activity) {
        super(itemView);
    }

    public void bind(LabelScan labelScan, UserVintage userVintage) {
        this.labelScan = labelScan;
        this.userVintage = userVintage;
    }
}
