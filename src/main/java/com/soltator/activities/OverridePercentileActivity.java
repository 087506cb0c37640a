/*
 * Lists each integer preference whose key starts with "percentile-" from the app's wine-list
 * preferences as an editable row. onCreate copies the stored map into a TreeMap so the rows come
 * out sorted by key, filters it, and hands the resulting items to PercentileAdapter. The adapter
 * backs a RecyclerView built in code. Each row's number field carries a PercentileTextWatcher
 * created with the adapter and that row's holder.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import soltator.web.app.R;

/**
 * A developer screen: the split-test buckets this device drew ("percentile-" preferences, 0 to
 * 99), each editable, so a campaign's split can be tried on either side.
 */
public class OverridePercentileActivity extends AppCompatActivity {

    /** One split test's stored bucket. */
    public static final class PercentileItem {
        public final String prefKey;
        public final int value;

        public PercentileItem(String prefKey, int value) {
            this.prefKey = prefKey;
            this.value = value;
        }
    }

    /** The buckets, each with its key and an editable number written back as it changes. */
    public static final class PercentileAdapter extends RecyclerView.Adapter<PercentileAdapter.PercentileViewHolder> {
        /**
         * Filled once in onCreate before the adapter is attached; the position passed to
         * onBindViewHolder indexes straight into this list.
         */
        public final List<PercentileItem> items = new ArrayList<>();

        public static final class PercentileViewHolder extends RecyclerView.ViewHolder {
            public final TextView key;
            public final EditText value;

            public PercentileViewHolder(View itemView) {
                super(itemView);
                key = itemView.findViewById(R.id.name);
                value = itemView.findViewById(R.id.value);
            }
        }

        @NonNull
        @Override
        public PercentileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            PercentileViewHolder holder = new PercentileViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_override_percentile, parent, false));
            // TYPE_CLASS_NUMBER without sign or decimal flags gives a digits-only keyboard,
            // matching the non-negative whole numbers stored here.
            holder.value.setInputType(InputType.TYPE_CLASS_NUMBER);
            // The watcher is attached once, when the holder is created, rather than in
            // onBindViewHolder. A recycled holder therefore keeps a single watcher, and the
            // setText done while binding also passes through it.
            holder.value.addTextChangedListener(new PercentileTextWatcher(this, holder));
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull PercentileViewHolder holder, int position) {
            PercentileItem item = items.get(position);
            holder.key.setText(item.prefKey);
            holder.value.setText(String.valueOf(item.value));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PercentileAdapter adapter = new PercentileAdapter();
        // TreeMap orders the keys, so "percentile-a" lists before "percentile-b"; the map returned
        // by getAll has no defined order of its own.
        Map<String, ?> stored = new TreeMap<>(CoreApplication.instance.getWineListPreferences().getAll());
        for (Map.Entry<String, ?> entry : stored.entrySet()) {
            // Entries stored as another type, such as the string "42", are skipped, as are keys
            // without the prefix.
            if (entry.getKey().startsWith("percentile-") && entry.getValue() instanceof Integer) {
                adapter.items.add(new PercentileItem(entry.getKey(), (Integer) entry.getValue()));
            }
        }
        // The list itself becomes the whole content view; no layout file is inflated for this
        // screen.
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        setContentView(list);
    }
}
