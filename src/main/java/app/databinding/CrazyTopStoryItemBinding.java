/*
 * Holds the card root and the alias, label and title views of a crazy top story item, all handed
 * over ready-made through the constructor.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * The views of crazy_top_story_item.xml that the holder uses; it looks them up itself.
 */
public final class CrazyTopStoryItemBinding implements ViewBinding {
    private final CardView rootView;
    public final TextView alias;
    public final ImageView label;
    public final TextView title;

    public CrazyTopStoryItemBinding(CardView rootView, TextView alias, ImageView label, TextView title) {
        this.rootView = rootView;
        this.alias = alias;
        this.label = label;
        this.title = title;
    }

    /**
     * Returns CardView instead of View, a covariant override, so callers get the card without a
     * cast.
     */
    @Override
    public CardView getRoot() {
        return rootView;
    }
}
