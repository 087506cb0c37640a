package holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

/**
 * The row under a wine's friend reviews that asks the user for a rating of his own; the adapter
 * sets what a tap does.
 */
public final class FooterViewHolder extends RecyclerView.ViewHolder {
    public FooterViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.friends_reviews_footer, parent, false));
    }
}
