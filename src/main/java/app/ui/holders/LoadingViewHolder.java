package app.ui.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import soltator.web.app.R;

/**
 * Top row for a label scan whose upload or match failed: it is sent again, and the row says the
 * photo is not uploaded yet.
 */
public final class LoadingViewHolder extends ScanResultViewHolder {
    public final TextView statusText;

    public LoadingViewHolder(ViewGroup parent, AppCompatActivity activity) {
        super(com.stripe.android.a_2.f(parent, R.layout.scan_result_top, parent, false), activity);
        statusText = itemView.findViewById(R.id.status_text);
        itemView.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
    }

    @Override
    public final void bind(LabelScan labelScan, UserVintage userVintage) {
        super.bind(labelScan, userVintage);
        statusText.setText(R.string.scan_status_not_uploaded);
    }
}
