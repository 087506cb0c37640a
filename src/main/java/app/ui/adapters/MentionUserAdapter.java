/*
 * Binds BasicUser entries to rows of a mention picker list. Each row shows the user's alias and
 * profile picture and reports a tap through MentionCallback. Rows are inflated from the mention
 * layout when no view is offered for reuse. Pictures are loaded centre cropped with a bordered
 * profile transformation.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.jsonModels.BasicUser;
import com.soltator.views.PicassoHelper;
import com.soltator.views.R;

import java.util.List;

import app.misc.UrlUtils;
import app.images.ImageLoader;
import app.images.ImageRequest;

/**
 * Lists users that can be mentioned.
 */
public final class MentionUserAdapter extends ArrayAdapter<BasicUser> {

    public MentionCallback callback;
    public Context context;

    public MentionUserAdapter(Context context, MentionCallback callback, List<BasicUser> users) {
        // Resource id 0 means ArrayAdapter's own row inflation is not used; getView inflates rows
        // itself.
        super(context, 0, users);
        this.context = context;
        this.callback = callback;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mention_user_item, parent, false);
        }

        // A new holder is built on every call, so both findViewById lookups run for each bound
        // row, recycled or not.
        UserViewHolder holder = new UserViewHolder(convertView);

        BasicUser user = getItem(position);

        holder.alias.setText(user.alias);

        WineImage wineImage = user.image;
        // Users without an image, or without an image location, start no load. A recycled row then
        // has the picture it showed before cleared.
        if (wineImage != null && wineImage.getLocation() != null) {
            // The image location goes through UrlUtils.withDefaultScheme before the load starts.
            ImageRequest builder = ImageLoader.get().loadUrl(UrlUtils.withDefaultScheme(user.image.getLocation()));
            builder.deferred = true;
            builder.centerCrop();
            builder.transform(PicassoHelper.borderedProfileImageTransformation);

            builder.into(holder.userImage, null);
        } else {
            holder.userImage.setImageDrawable(null);
        }

        // The listener is replaced on each bind, so a recycled row reports the user now at its
        // position; callback must be set before a row is tapped.
        holder.itemView.setOnClickListener(v -> callback.onUserSelected(user));

        return convertView;
    }

    /**
     * Receives the user whose row was tapped.
     */
    public interface MentionCallback {
        void onUserSelected(BasicUser user);
    }

    /**
     * A RecyclerView.ViewHolder subclass, though here it is created directly in getView and not
     * stored with the view.
     */
    public static final class UserViewHolder extends RecyclerView.ViewHolder {
        public ImageView userImage;
        public TextView alias;

        public UserViewHolder(View itemView) {
            super(itemView);
            userImage = itemView.findViewById(R.id.user_image);
            alias = itemView.findViewById(R.id.alias);
        }
    }

}
