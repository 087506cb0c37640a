package decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Section headers over a list: each row that starts a section gets headerHeight of room above it,
 * where its section's label (and icon, where it has one) is drawn; the section of the top row stays
 * pinned at the top. The header is the given layout's first text view, or a plain text view.
 */
public class SectionHeaderItemDecoration extends RecyclerView.ItemDecoration {

    /** Where the sections start, and their label and icon (0 for none). */
    public interface SectionIndexer {
        boolean isSectionStart(int position);

        CharSequence getSectionLabel(int position);

        int getSectionIcon(int position);
    }

    public final int headerHeight;
    public final SectionIndexer indexer;
    public final int layoutRes;
    public TextView header;

    public SectionHeaderItemDecoration(int headerHeight, SectionIndexer indexer) {
        this(headerHeight, indexer, 0);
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
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (header == null) {
            header = layoutRes != 0 ? firstText(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false)) : null;
            if (header == null) {
                header = new TextView(parent.getContext());
            }
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || (i > 0 && !indexer.isSectionStart(position))) {
                continue;
            }
            header.setText(indexer.getSectionLabel(position));
            header.setCompoundDrawablesWithIntrinsicBounds(indexer.getSectionIcon(position), 0, 0, 0);
            header.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(headerHeight, View.MeasureSpec.EXACTLY));
            header.layout(0, 0, parent.getWidth(), headerHeight);
            canvas.save();
            canvas.translate(0, i == 0 ? Math.max(0, child.getTop() - headerHeight) : child.getTop() - headerHeight);
            header.draw(canvas);
            canvas.restore();
        }
    }

    private static TextView firstText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
