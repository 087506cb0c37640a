package app.solbenor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.binder.BinderAdapter;
import soltator.web.app.R;

/**
 * The log section of the user's own vintage on the wine page: one row for each thing the user did
 * with it. Its rows start the cellar, place, price and related wine screens for a result.
 */
public final class VintageActionHandler extends BaseBinder {
    /** The request code of the screens started from the log. */
    public static final int REQUEST_CODE = 2010;
    /** The view type of the log rows. */
    public static final int VIEW_TYPE = 0;

    public final AppCompatActivity activity;
    public final Context context;
    public final AppCompatActivity host;
    public final AppCompatActivity fragment;
    public final ArrayList<VintageLogEntry> entries = new ArrayList<>();
    public final ArrayList<VintageLogEntry> items = entries;
    /** The kind of entries last asked for; 0 shows them all. */
    public int logType;

    public static final class LogEntryHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView text;
        public final Button action;

        public LogEntryHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.log_entry_icon);
            text = itemView.findViewById(R.id.log_entry_text);
            action = itemView.findViewById(R.id.action_button);
        }
    }

    public VintageActionHandler(BinderAdapter adapter, AppCompatActivity activity) {
        super(adapter);
        this.activity = activity;
        this.context = activity;
        this.host = activity;
        this.fragment = activity;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new LogEntryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vintage_log_entry, parent, false));
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LogEntryHolder row = (LogEntryHolder) holder;
        VintageLogEntry entry = shownEntries().get(position);
        row.icon.setImageResource(entry.iconRes);
        row.text.setText(entry.text);
        row.itemView.setOnClickListener(entry.clickListener);
        row.itemView.setClickable(entry.clickListener != null);
        if (entry.actionTextRes != null) {
            row.action.setVisibility(View.VISIBLE);
            row.action.setText(entry.actionTextRes);
            if (entry.actionIconRes != null) {
                row.action.setCompoundDrawablesRelativeWithIntrinsicBounds(entry.actionIconRes, 0, 0, 0);
            } else {
                row.action.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }
            row.action.setOnClickListener(entry.actionClickListener);
        } else {
            row.action.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount2() {
        return visible ? shownEntries().size() : 0;
    }

    /** The entries of the kind asked for last, or all of them. */
    public ArrayList<VintageLogEntry> shownEntries() {
        if (logType == 0) {
            return entries;
        }
        ArrayList<VintageLogEntry> shown = new ArrayList<>();
        for (VintageLogEntry entry : entries) {
            if (entry.type == logType) {
                shown.add(entry);
            }
        }
        return shown;
    }

    /** Shows only the entries of one kind. */
    public void showLogType(int type) {
        logType = type;
        refresh();
    }
}
