/*
 * Holds the card root, the friends view, the label image, the rating chip and the title of a same
 * top story item, all fixed when the binding is built.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.chip.Chip;
import com.soltator.views.FriendsView;

/**
 * The views of same_top_story_item.xml that the holder uses; it looks them up itself.
 */
public final class SameTopStoryBinding implements ViewBinding {
    private final CardView rootView;
    public final FriendsView friendsView;
    public final ImageView label;
    public final Chip rating;
    public final TextView title;

    public SameTopStoryBinding(CardView rootView, FriendsView friendsView, ImageView label, Chip rating, TextView title) {
        this.rootView = rootView;
        this.friendsView = friendsView;
        this.label = label;
        this.rating = rating;
        this.title = title;
    }

    /**
     * The CardView return type narrows ViewBinding's View, so the card's own methods need no cast;
     * the root field itself stays private.
     */
    @Override
    public CardView getRoot() {
        return rootView;
    }
}
