/*
 * Builds the report-reason list from two child adapters in order: a header asking why the user is
 * reporting, then the list of report types.
 */
package app.adapters;

import androidx.appcompat.app.AppCompatActivity;

import app.binder.CompositeAdapterBase;
import app.checkout.options.ListHeaderAdapter;
import app.market.ReportTypeAdapter;
import com.soltator.jsonModels.UGCReportType;
import com.soltator.elbevik.R;

import java.util.List;

public final class ReportReasonAdapter extends CompositeAdapterBase {

    public ReportReasonAdapter(AppCompatActivity appCompatActivity, List<UGCReportType> ugcReportTypes, ReportReasonListener reportReasonListener) {
        super();
        addAdapter(new ListHeaderAdapter(this, appCompatActivity.getString(R.string.why_are_you_reporting_this), null));
        addAdapter(new ReportTypeAdapter(this, ugcReportTypes, reportReasonListener));

    }


    /**
     * Passed down to the report type adapter together with the types, and receives the
     * UGCReportType that is selected.
     */
    public interface ReportReasonListener {
        void onReportTypeSelected(UGCReportType reportType);
    }
}
