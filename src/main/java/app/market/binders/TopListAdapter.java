/*
 * Lists top lists, each row showing a name and an optional wine image loaded through Picasso.
 * onBindViewHolder clears the image first. It then prefers the URI from VintageHelper and falls
 * back to the image's location string when that URI is null or empty. If neither yields text, the
 * row stays without an image.
 */
package app.market.binders;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.elbevik.R;

import java.util.List;

import app.misc.VintageHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Adapter for a list of top lists.
 */
public final class TopListAdapter extends RecyclerView.Adapter<TopListAdapter.TopListHolder> {

    public final static class TopListHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final ImageView imageView;

        public TopListHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.name);
            imageView = (ImageView) itemView.findViewById(R.id.image);
        }
    }

    /**
     * This must be non-null, because getItemCount and binding read it directly.
     */
    public final List<TopList> topLists;
    public final Context context;

    public TopListAdapter(List<TopList> topLists, Context context) {
        this.topLists = topLists;
        this.context = context;
    }

    @Override public TopListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TopListHolder topListHolder =
                new TopListHolder(LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_style_top_list,
                        parent,
                        false));

        topListHolder.itemView.setOnClickListener(view -> {
        });

        return topListHolder;
    }

    @Override public void onBindViewHolder(TopListHolder holder, int position) {

        TopList topList = topLists.get(position);

        // Clearing first keeps a recycled row from showing the previous list's picture while a new
        // image loads, or when none is loaded.
        holder.imageView.setImageDrawable(null);
        holder.nameView.setText(topList.getName());

        if (topList.getWineImage() != null) {
            String imageUrl = null;

            Uri uri = VintageHelper.getImageUri(topList.getWineImage());
            // For example, a null or empty URI with a location set uses the location. When both
            // are empty, imageUrl stays null and no request is made.
            if (uri != null
                    && !TextUtils.isEmpty(uri.toString())) {
                imageUrl = uri.toString();
            } else if (!TextUtils.isEmpty(topList.getWineImage().getLocation())) {
                imageUrl = topList.getWineImage().getLocation();
            }

            if (imageUrl != null) {
                RequestCreator request = Picasso.get().load(imageUrl);
                // fit() sizes the decoded image to the ImageView's measured bounds, and
                // centerCrop() fills those bounds by cropping, so the image keeps its aspect
                // ratio.
                request.fit();
                request.centerCrop();
                // No callback is passed, so the outcome of the load is not observed.
                request.into(holder.imageView, null);
            }
        }
    }

    @Override public int getItemCount() {
        return topLists.size();
    }
}
