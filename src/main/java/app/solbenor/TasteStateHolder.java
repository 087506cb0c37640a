package app.solbenor;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.TasteCharacteristics;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The taste section of the wine page: the flavours and structure that the community and the user
 * gave a vintage, which of the two it shows, and the user's unsaved edits.
 */
public final class TasteStateHolder {

    /** What the section shows and what the user changed and submitted. */
    public static final class TasteState {
        public List items = new ArrayList();
        public List savedItems = new ArrayList();
        public List pending;
        public List committed;
        public final Set selectedItems = new HashSet();
        public Object selectedItem;
        public boolean changed;
        public boolean dirty;
        public boolean submitted;
        public boolean showMyInput;
        public boolean showAverage;
        public boolean editing;
        public boolean structureOnly;
        public TasteCharacteristics.Structure structure;
    }

    /** One row of flavours; the last row offers the rest. */
    public static class RowHolder extends RecyclerView.ViewHolder {
        public final View showMoreButton;

        public RowHolder(View itemView, View showMoreButton) {
            super(itemView);
            this.showMoreButton = showMoreButton;
        }
    }

    /** The rows of the section. */
    public abstract static class RowAdapter extends RecyclerView.Adapter<RowHolder> {
    }

    public final Context context;
    public final Object host;
    public final TasteState state = new TasteState();
    public final TasteState editState = state;
    public long entityId;
    public Long localUserVintageId;
    public boolean expanded;

    public TasteStateHolder(Context context, Object host, long entityId) {
        this.context = context;
        this.host = host;
        this.entityId = entityId;
    }

    /** Shows a menu entry of the section's popup menu. */
    public void configureMenuItem(Menu menu, int itemId) {
        MenuItem item = menu.findItem(itemId);
        if (item != null) {
            item.setVisible(true);
        }
    }

    /** A taste slider's row: cork-styled rows draw their thumb in cork. */
    public static class SliderViewHolder extends RecyclerView.ViewHolder {
        public final Context context;
        public final boolean corkStyle;

        public SliderViewHolder(View itemView, boolean corkStyle) {
            super(itemView);
            this.context = itemView.getContext();
            this.corkStyle = corkStyle;
        }

        /** Sizes the slider's thumb once its SeekBar is laid out. */
        public static final class ThumbSetup {
            public final SliderViewHolder holder;
            public final android.widget.SeekBar seekBar;

            public ThumbSetup(SliderViewHolder holder, android.widget.SeekBar seekBar) {
                this.holder = holder;
                this.seekBar = seekBar;
            }
        }
    }
}
