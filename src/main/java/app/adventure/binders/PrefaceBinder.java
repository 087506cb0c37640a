/*
 * Renders a preface's markdown text into a single TextView row. bind clears the view first and
 * then hands any non-empty text to MarkdownViewHelper, so a recycled row never keeps an earlier
 * preface.
 */
package app.adventure.binders;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.misc.MarkdownViewHelper;
import app.misc.TrackingSource;

import com.soltator.wine_adventure.R;
import com.soltator.wine_adventure.models.Preface;

public final class PrefaceBinder extends BaseBinder {
    /**
     * Holds the one text view the row uses, looked up once when the row is inflated.
     */
    public static class PrefaceViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;
        public PrefaceViewHolder(View view) {
            super(view);
            this.textView = (TextView) view.findViewById(R.id.text_view);
        }
    }

    public PrefaceBinder(BinderAdapter binderAdapter, Context context, FragmentManager fragmentManager, TrackingSource trackingSource) {
        super(binderAdapter, context, fragmentManager, trackingSource);
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder, int i) {
        PrefaceViewHolder prefaceViewHolder = (PrefaceViewHolder) holder;
        Preface preface = (Preface) getItem(i);
        // The clear is needed because the markdown call below is skipped for missing text, which
        // would otherwise leave the old text visible.
        prefaceViewHolder.textView.setText("");
        // TextUtils.isEmpty is true for both null and "", so either case leaves the view blank.
        if (!TextUtils.isEmpty(preface.text)) {
            MarkdownViewHelper.setMarkdownText(prefaceViewHolder.textView, preface.text);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        return new PrefaceViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.preface_binder_item, viewGroup, false));
    }
}
