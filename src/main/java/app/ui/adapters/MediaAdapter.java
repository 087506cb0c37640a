/*
 * Shows images from the items list, loading each one's content URL through ImageLoader into a
 * center-cropped ImageView without a fade. Callers fill items directly and must notify the adapter
 * themselves, because nothing here changes the list.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.images.ImageLoader;
import app.images.ImageRequest;
import app.ui.WineCardClickListener;

import com.soltator.activityfeed.R;
import com.soltator.models.Img;

import java.util.ArrayList;

public final class MediaAdapter extends RecyclerView.Adapter {

    /**
     * Preallocated for 100 entries; the adapter reads it by position, and its size is the item
     * count.
     */
    public final ArrayList<Img> items = new ArrayList<>(100);
    public final FragmentActivity activity;

    public MediaAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MediaViewHolder mediaViewHolder = (MediaViewHolder) holder;
        Img img = items.get(position);
        // Any failure while building or starting the load is swallowed, so the row keeps its
        // current image.
        try {
            ImageRequest request = ImageLoader.getInstance().loadUrl(img.getContentUrl());
            request.noFade = true;
            request.centerCrop();
            request.into(mediaViewHolder.image, null);
        } catch (Exception e) { }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MediaViewHolder mediaViewHolder = new MediaViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.media_item, parent, false));
        // Attached once per created holder rather than on each bind; the listener receives the
        // adapter and the holder, not a position.
        mediaViewHolder.image.setOnClickListener(new WineCardClickListener(this, mediaViewHolder, 2));
        return mediaViewHolder;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
    
    public static final class MediaViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
    
        public MediaViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }
    }
}
