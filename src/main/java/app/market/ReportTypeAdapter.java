/*
 * Lists report types in a RecyclerView, one row per entry showing its description. A click
 * listener is attached to each row when its holder is created.
 */
package app.market;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ReportReasonAdapter;
import app.binder.BinderAdapter;
import app.binder.DataBinder;

import com.stripe.android.view.a_2;
import com.soltator.jsonModels.UGCReportType;
import com.soltator.elbevik.R;

import java.util.List;

public final class ReportTypeAdapter extends DataBinder {

    public final List<UGCReportType> reportTypes;
    public final BinderAdapter context;

    public final ReportReasonAdapter.ReportReasonListener listener;

    public ReportTypeAdapter(BinderAdapter context, List<UGCReportType> reportTypes, ReportReasonAdapter.ReportReasonListener listener) {
        super(context);
        this.context = context;
        this.reportTypes = reportTypes;
        this.listener = listener;
    }

    @Override public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.ugc_report_type_item, parent, false);
        ViewHolder vH = new ViewHolder(root);
        // The row listener is built from this adapter, the holder and a fixed integer code, once
        // per holder rather than on every bind.
        vH.itemView.setOnClickListener(new a_2(ReportTypeAdapter.this, vH, 20));
        return vH;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder vh = (ViewHolder) viewHolder;
        UGCReportType type = reportTypes.get(position);
        // The position is used directly as an index, so it must lie within reportTypes; the row
        // count below keeps it there.
        vh.valueView.setText(type.description);
    }

    @Override
    public final int getItemCount2() {
        // A null list yields zero rows, so get is never called on it.
        return reportTypes != null ? reportTypes.size() : 0;
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public TextView valueView;

        public ViewHolder(View root) {
            super(root);
            valueView = root.findViewById(R.id.value);
        }
    }
}
