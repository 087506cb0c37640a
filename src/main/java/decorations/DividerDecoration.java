package decorations;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.DividerItemDecoration;

/** A line between the rows of a vertical list; the screens set their own divider drawable. */
public class DividerDecoration extends DividerItemDecoration {

    public DividerDecoration(Context context) {
        super(context, VERTICAL);
    }

    public void setDividerDrawable(Drawable drawable) {
        setDrawable(drawable);
    }
}
