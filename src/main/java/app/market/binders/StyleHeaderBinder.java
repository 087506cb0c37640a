/*
 * Shows a section made of a header string and a wine style's name. All text is set while the
 * holder is created, from headerRes and wineStyle, so both fields must be assigned beforehand;
 * bindViewHolder does not refresh them.
 */
package app.market.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;

import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.elbevik.R;

/**
 * Binder for header and style name
 */
public final class StyleHeaderBinder extends SectionBinder {

    public final static class StyleHeaderHolder extends RecyclerView.ViewHolder {
        public final TextView headerView;
        public final TextView nameView;

        public StyleHeaderHolder(View view) {
            super(view);

            headerView = (TextView) view.findViewById(R.id.header);
            nameView = (TextView) view.findViewById(R.id.name);
        }
    }

    public Context context;
    /**
     * String resource id for the header. It is passed directly to setText, so it must hold a valid
     * resource id when createViewHolder runs.
     */
    @StringRes public int headerRes;
    /**
     * This must be non-null when the holder is created, because its name is read there.
     */
    public WineStyle wineStyle;

    @Override public final void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StyleHeaderHolder headerHolder = (StyleHeaderHolder) holder;
    }

    public StyleHeaderBinder(BinderAdapter builder) {
        super(builder);
    }

    @Override public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        StyleHeaderHolder headerHolder =
                new StyleHeaderHolder(
                        inflater.inflate(
                                R.layout.style_binder,
                                parent,
                                false));

        headerHolder.headerView.setText(headerRes);
        // The name view gets its click listener here, once per created holder rather than on each
        // bind.
        headerHolder.nameView.setText(wineStyle.getName());
        headerHolder.nameView.setOnClickListener((v) -> {
        });

        return headerHolder;
    }
}
