/*
 * Holds the card root and the six child views of a generic top story item, all handed over
 * ready-made through the constructor.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.chip.Chip;

/**
 * The views of generic_top_story_item.xml that the holder uses; it looks them up itself.
 */
public final class GenericTopStoryItemBinding implements ViewBinding {
    private final CardView rootView;
    public final TextView alias;
    public final ImageView badge;
    public final ImageView label;
    /**
     * The rating is shown on a Material Chip rather than a plain TextView.
     */
    public final Chip rating;
    public final TextView title;
    public final ImageView user;

    /**
     * Each argument is kept as given with no null check, so a missing view only shows up when the
     * holder touches that field.
     */
    public GenericTopStoryItemBinding(CardView rootView, TextView alias, ImageView badge, ImageView label, Chip rating,
            TextView title, ImageView user) {
        this.rootView = rootView;
        this.alias = alias;
        this.badge = badge;
        this.label = label;
        this.rating = rating;
        this.title = title;
        this.user = user;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }
}
