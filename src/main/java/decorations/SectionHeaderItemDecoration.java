package decorations;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.models.ColorSet;

/**
 * Draws a section header (the given layout, its text1 showing the section's label and icon) above
 * each row that starts a section (in the section's colours where it names them), in room of the
 * given height left above that row.
 */
public class SectionHeaderItemDecoration extends RecyclerView.ItemDecoration {

    public interface SectionIndexer {
        boolean isSectionStart(int position);

        CharSequence getSectionLabel(int position);

        /** Icon drawn before the label; 0 for none (the label may carry its own in a span). */
        default int getSectionIcon(int position) {
            return 0;
        }

        /** Colours of the header (text bold on a bright ground); null keeps the layout's own. */
        default ColorSet getSectionColor(int position) {
            return null;
        }

        /** Told each time the headers are drawn anew. */
        default void onSectionInvalidated() {
        }
    }

    public final int headerHeight;
    public final SectionIndexer indexer;
    public final int layoutRes;
    public View headerView;
    private boolean headerTinted;

    /** Headers in the plain section header layout. */
    public SectionHeaderItemDecoration(int headerHeight, SectionIndexer indexer) {
        this(headerHeight, indexer, soltator.web.app.R.layout.list_section_header);
    }

    public SectionHeaderItemDecoration(int headerHeight, SectionIndexer indexer, int layoutRes) {
        this.headerHeight = headerHeight;
        this.indexer = indexer;
        this.layoutRes = layoutRes;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && indexer.isSectionStart(position)) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        indexer.onSectionInvalidated();
        if (headerView == null) {
            headerView = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !indexer.isSectionStart(position)) {
                continue;
            }
            ColorSet colors = indexer.getSectionColor(position);
            if (colors == null && headerTinted) {
                headerView = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
                headerTinted = false;
            }
            TextView label = headerView.findViewById(android.R.id.text1);
            if (label != null) {
                label.setText(indexer.getSectionLabel(position));
                label.setCompoundDrawablesRelativeWithIntrinsicBounds(indexer.getSectionIcon(position), 0, 0, 0);
            }
            if (colors != null) {
                headerTinted = true;
                headerView.setBackgroundColor(parent.getContext().getColor(colors.bright));
                if (label != null) {
                    label.setTextColor(parent.getContext().getColor(colors.bold));
                }
            }
            headerView.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(headerHeight, View.MeasureSpec.EXACTLY));
            headerView.layout(0, 0, parent.getWidth(), headerHeight);
            c.save();
            c.translate(0, child.getTop() - headerHeight);
            headerView.draw(c);
            c.restore();
        }
    }
}
