/*
 * Renders an item's text as markdown in a row's TextView, after removing horizontal-rule markers;
 * null text clears the view instead.
 */
package app.adventure.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.misc.MarkdownViewHelper;
import app.misc.TrackingSource;

import com.soltator.models.Default;
import com.soltator.wine_adventure.R;

public final class SimpleContentBinder extends BaseBinder {
    public static class SimpleContentViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;
        public SimpleContentViewHolder(View view) {
            super(view);
            // Looks up the platform id android.R.id.text1, so the inflated layout must give its
            // TextView that id.
            this.textView = view.findViewById(android.R.id.text1);
        }
    }

    public SimpleContentBinder(BinderAdapter binderAdapter, Context context, FragmentManager fragmentManager, TrackingSource trackingSource) {
        super(binderAdapter, context, fragmentManager, trackingSource);
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder, int i) {
        SimpleContentViewHolder simpleContentViewHolder = (SimpleContentViewHolder) holder;
        String str = ((Default) getItem(i)).text;
        // Null text skips rendering, and the view is cleared.
        if (str != null) {
            // Every "- - -" is removed first, then every "---". Example: "a\n---\nb" renders as
            // "a\n\nb". A run such as "----" loses three dashes and keeps one.
            MarkdownViewHelper.setMarkdownText(simpleContentViewHolder.textView, str.replaceAll("- - -", "").replaceAll("---", ""));
        } else {
            simpleContentViewHolder.textView.setText(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        return new SimpleContentViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.simple_content_binder_item, viewGroup, false));
    }
}
