/*
 * View holder that looks up an event row's image, message, creation-time and user-type views once,
 * so binding code can reach them without repeated view searches.
 */
package app.userui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.R;

public final class EventViewHolder extends RecyclerView.ViewHolder {

    public final TextView createdView;

    public final ImageView imageView;

    public final TextView messageView;

    public final ImageView userTypeView;

    public EventViewHolder(final View itemView) {

        super(itemView);

        // The image and message ids resolve through com.facebook.R, while the user-type and
        // created ids resolve through the app's own R class.
        this.imageView = itemView.findViewById(R.id.image);
        this.userTypeView = itemView.findViewById(soltator.web.app.R.id.user_type);
        this.messageView = itemView.findViewById(R.id.message);
        this.createdView = itemView.findViewById(soltator.web.app.R.id.created);
        // noinspection ResultOfMethodCallIgnored
        itemView.findViewById(soltator.web.app.R.id.separator);
    }
}
