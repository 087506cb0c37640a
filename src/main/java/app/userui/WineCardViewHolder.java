/*
 * Holder for a quick compare wine card, keeping the card, wine image, match status text and
 * overflow button found in the given view.
 */
package app.userui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.QuickCompare;

import soltator.web.app.R;

public final class WineCardViewHolder extends RecyclerView.ViewHolder {
    public final CardView card;
    public final TextView matchStatus;
    public final ImageView overflowButton;
    public final ImageView wineImage;
    /** The compare entry the card shows. */
    public QuickCompare data;

    /**
     * Unlike the buying-option holders, it receives an already created view instead of building
     * one from a parent.
     */
    public WineCardViewHolder(View view) {
        super(view);
        this.card = (CardView) view.findViewById(R.id.card);
        this.wineImage = (ImageView) view.findViewById(R.id.wine_imageview);
        this.matchStatus = (TextView) view.findViewById(R.id.match_status);
        this.overflowButton = (ImageView) view.findViewById(R.id.overflow);
    }
}
