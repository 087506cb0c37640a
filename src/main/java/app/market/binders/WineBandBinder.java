/*
 * Presents a band section holding a title, a nested list driven by a caller-supplied
 * VintageListAdapter2, and a bubbles background. The title, header colour and adapter are applied
 * once in createViewHolder. bindViewHolder reapplies the bubble scheme and text colour on every
 * bind, so changes to those two fields show on the next bind. Colours are resolved against the
 * activity passed at construction.
 */
package app.market.binders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.ui.adapters.VintageListAdapter2;

import com.soltator.elbevik.R;
import com.soltator.views.BubblesTextureView;

public final class WineBandBinder extends SectionBinder {

    public final FragmentActivity activity;

    /**
     * Attached as-is to the nested RecyclerView and not created here, so the caller must set it
     * before the holder is created.
     */
    public VintageListAdapter2 bandAdapter;

    public String title;

    /**
     * Defaults to the ruby scheme; the constructor initialises bandTextColor to a matching ruby
     * colour.
     */
    public BubblesTextureView.Scheme bubbleScheme = BubblesTextureView.Scheme.RUBY;
    public int bandTextColor;

    public WineBandBinder(FragmentActivity activity, BinderAdapter builder) {
        super(builder);

        this.activity = activity;
        // The colour is resolved to an ARGB int here, which needs the activity's resources at
        // construction time.
        this.bandTextColor = ContextCompat.getColor(this.activity, R.color.ruby_bold_247);
    }

    @Override public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        WineBandHolder bandHolder =
                new WineBandHolder(LayoutInflater.from(parent.getContext())
                        .inflate(
                                R.layout.item_wine_band_detail,
                                parent,
                                false));

        // The header colour is fixed and does not come from bandTextColor.
        bandHolder.headerView.setTextColor(ContextCompat.getColor(this.activity, R.color.glass_bright_247));
        bandHolder.headerView.setText(title);

        bandHolder.recyclerView.setAdapter(bandAdapter);

        return bandHolder;
    }

    @Override public final void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WineBandHolder bandHolder = (WineBandHolder) holder;
        // Runs on every bind, so recycled holders pick up the current scheme and colour.
        bandHolder.bubblesView.setScheme(bubbleScheme, bandTextColor);
    }

    public static final class WineBandHolder extends RecyclerView.ViewHolder {
        public final TextView headerView;
        public final RecyclerView recyclerView;
        public final BubblesTextureView bubblesView;

        public WineBandHolder(View view) {
            super(view);
            headerView = (TextView) view.findViewById(R.id.header);
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            bubblesView = view.findViewById(R.id.bubbles);
        }
    }
}
