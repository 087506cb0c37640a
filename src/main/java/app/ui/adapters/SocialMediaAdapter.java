/*
 * Supplies a RecyclerView with social media entries, each drawn as a text label with an icon above
 * it and its own click handler. Callers fill the list with addItem, which does not notify the
 * adapter of the change. Binding then reads each item by position and resolves its resource ids.
 */
package app.ui.adapters;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activityfeed.R;

import java.util.ArrayList;

public final class SocialMediaAdapter extends RecyclerView.Adapter {
    /**
     * The initial capacity of 4 only sizes the backing array, and the list grows past it as items
     * are added.
     */
    public final ArrayList items = new ArrayList(4);
    public final FragmentActivity activity;

    public SocialMediaAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    public static final class SocialMediaViewHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public SocialMediaViewHolder(View view) {
            super(view);
            this.label = (TextView) view.findViewById(R.id.social_media);
        }
    }

    /**
     * The item keeps resource ids instead of resolved text or drawables, so they are looked up
     * against the activity each time a row is bound.
     */
    public static final class SocialMediaItem {
        public final int iconRes;
        public final int textRes;
        public final View.OnClickListener listener;

        public SocialMediaItem(int iconRes, int textRes, View.OnClickListener listener) {
            this.iconRes = iconRes;
            this.textRes = textRes;
            this.listener = listener;
        }
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SocialMediaViewHolder holder = (SocialMediaViewHolder) viewHolder;
        SocialMediaItem item = (SocialMediaItem) this.items.get(position);
        holder.label.setText(item.textRes);
        // The compat drawable manager loads the icon for the activity, and the icon is set as the
        // top compound drawable at its intrinsic size.
        Drawable top = AppCompatDrawableManager.get().getDrawable(this.activity, item.iconRes);
        holder.label.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
        // The listener is set on every bind, so a recycled label always runs the handler of the
        // item it now shows.
        holder.label.setOnClickListener(item.listener);
    }

    /**
     * Items are only appended; nothing here tells the RecyclerView that the data changed.
     */
    public void addItem(SocialMediaItem item) {
        this.items.add(item);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The layout is inflated with attachToRoot false so it takes layout params from the parent
        // while the RecyclerView attaches it.
        return new SocialMediaViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.social_media_item, viewGroup, false));
    }

    public int getItemCount() {
        return this.items.size();
    }
}
