/*
 * Builds the feed row showing a register now text. Its click listener is set once in
 * createViewHolder and receives this item with the integer code 4; binding does no per-position
 * work, so a recycled holder keeps that listener.
 */
package app.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.profile.ViewClickHandler;
import com.soltator.activityfeed.R;

/** Displays register now text and link */
public final class RegisterNowItem extends ActivityFeedAdapter {
    public static final int VIEW_TYPE = 0;

    public RegisterNowItem(BinderAdapter adapter, FragmentActivity activity){
        super(adapter, activity);
    }

    @NonNull
    @Override
    public RegisterNowViewHolder createViewHolder(@NonNull ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.feed_item_register_now, parent, false);
        RegisterNowViewHolder viewHolder = new RegisterNowViewHolder(view);
        // Set at creation rather than on bind, since it depends only on this item, not on the
        // position.
        viewHolder.registerNowText.setOnClickListener(new ViewClickHandler(this, 4));
        return viewHolder;
    }

    public void onBindViewHolder(@NonNull ActivityViewHolder baseViewHolder, int position) {
        RegisterNowViewHolder viewHolder = (RegisterNowViewHolder) baseViewHolder;
    }

    @Override
    public ActivityViewHolder newHolder(ViewGroup parent, View view) {
        return null;
    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder baseViewHolder, int position) {
        RegisterNowViewHolder viewHolder = (RegisterNowViewHolder) baseViewHolder;
    }

    public static final class RegisterNowViewHolder extends ActivityViewHolder {

        public final TextView registerNowText;

        public RegisterNowViewHolder(@NonNull View itemView) {
            super(itemView);
            registerNowText = itemView.findViewById(R.id.register_now);

        }
    }
}
