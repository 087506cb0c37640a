/*
 * Binds a list of reason entries into RecyclerView rows, each showing the reason text. A row can
 * also show its icon type's drawable on the left, and the first row can get a header-style
 * background. Both flags are fixed at construction. Item clicks are wired once per holder through
 * a ViewClickListener that receives this adapter, the holder and a fixed integer code.
 */
package app.market;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.IxdaTixReasonsSection;
import app.binder.BinderAdapter;
import app.binder.DataBinder;
import compat.ColorResources;
import app.ui.clicks.ViewClickListener;

import com.soltator.jsonModels.IxdaTixReason;
import com.soltator.elbevik.R;

import java.util.List;

public final class ClubReasonAdapter extends DataBinder {

    public final List<IxdaTixReason> reasons;
    public final AppCompatActivity activity;
    public final IxdaTixReasonsSection.ReasonsCallback listener;
    public final boolean showIcons;
    public final boolean showHeaders;
    public final BinderAdapter context;

    public ClubReasonAdapter(BinderAdapter context, AppCompatActivity activity, List<IxdaTixReason> reasons,
                             IxdaTixReasonsSection.ReasonsCallback listener, boolean showIcons, boolean showHeaders) {
        super(context);
        this.context = context;
        this.activity = activity;
        this.reasons = reasons;
        this.listener = listener;
        this.showIcons = showIcons;
        this.showHeaders = showHeaders;
    }

    @Override public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.reason_item, parent, false);
        ViewHolder vH = new ViewHolder(root);
        // Attached once per created holder rather than on every bind, so a recycled row keeps the
        // same listener instance.
        vH.itemView.setOnClickListener(new ViewClickListener(ClubReasonAdapter.this, vH, 20));
        return vH;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder vh = (ViewHolder) viewHolder;
        IxdaTixReason reason = reasons.get(position);
        vh.valueView.setText(reason.text);
        // Add icons when enabled
        if (showIcons && reason.iconType != null) {
            vh.valueView.setCompoundDrawablesWithIntrinsicBounds(reason.iconType.drawableId,0,0,0);
        } else {
            // Clearing all four drawables matters because holders are recycled. Without it, a row
            // that once showed an icon would keep it after being rebound to a reason with no icon,
            // or with icons disabled.
            vh.valueView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        if (showHeaders) {
            // The first item gets the header background, the rest a plain color.
            if (position == 0) {
                vh.itemView.setBackgroundResource(R.drawable.field_type_list_header_item_background);
            } else {
                // Both branches set a background on every bind, so a recycled holder that was row
                // 0 loses the header drawable when reused at a later position. When showHeaders is
                // false, the background is never touched.
                vh.itemView.setBackgroundColor(ColorResources.ColorLoader.getColor(activity, R.color.glass_bright));
            }
        }
    }

    @Override
    public final int getItemCount2() {
        // A null list counts as empty, giving zero rows instead of a NullPointerException.
        return reasons != null ? reasons.size() : 0;
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public TextView valueView;

        public ViewHolder(View root) {
            super(root);
            valueView = root.findViewById(R.id.value);
        }
    }
}
