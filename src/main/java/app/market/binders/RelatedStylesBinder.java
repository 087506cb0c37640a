/*
 * Provides one section with a fixed header and a nested list of related wine styles.
 * createViewHolder inflates the layout, sets the header text and attaches a WineStyleAdapter built
 * from relatedStyles and context. Both fields must therefore be set before the holder is created,
 * and reassigning either field afterwards does not reach an adapter that already exists.
 */
package app.market.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;

import com.soltator.databasemanager.vivinomodels.WineStyleRelated;
import com.soltator.elbevik.R;

import java.util.List;

/**
 *  Related styles binder.
 */
public final class RelatedStylesBinder extends SectionBinder {

    /**
     * This list is passed to WineStyleAdapter, which calls size() on it, so it must be non-null
     * when the holder is created.
     */
    public List<WineStyleRelated> relatedStyles;

    public Context context;

    public static final class RelatedStylesHolder extends RecyclerView.ViewHolder {

        public final TextView headerView;
        public final RecyclerView stylesList;

        public RelatedStylesHolder(View itemView) {
            super(itemView);
            headerView = itemView.findViewById(R.id.header);
            stylesList = itemView.findViewById(R.id.recycler_view);
        }
    }

    public RelatedStylesBinder(BinderAdapter builder) {
        super(builder);
    }


    @Override public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, int sectionPosition) {
        RelatedStylesHolder holder = (RelatedStylesHolder) viewHolder;

    }

    @Override public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        RelatedStylesHolder holder =
                new RelatedStylesHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_related_styles_detail, parent, false));
        holder.headerView.setText(R.string.page_detail_related_styles_header);
        // The nested adapter is built once per created holder here, not on each bind.
        holder.stylesList.setAdapter(new WineStyleAdapter(relatedStyles, context));
        return holder;
    }
}
