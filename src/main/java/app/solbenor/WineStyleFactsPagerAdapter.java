/*
 * Supplies a ViewPager with one page per wine style fact, each showing the fact text in double
 * quotes. Pages are inflated from the facts item layout with the fragment's context. Each page is
 * added to the container when created and removed when destroyed. The page view itself serves as
 * the key object, which isViewFromObject compares by identity, and no adapter state is saved.
 */
package app.solbenor;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.soltator.databasemanager.vivinomodels.WineStyleFacts;

import java.util.List;

import text.ColorBuilder;
import soltator.web.app.R;

public final class WineStyleFactsPagerAdapter extends PagerAdapter {
    public final WineStyleFragment fragment;
    public final List<WineStyleFacts> facts;

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int n) {
        View view = LayoutInflater.from(fragment.context).inflate(R.layout.wine_style_page_interesting_facts_item, viewGroup, false);
        TextView textView = view.findViewById(R.id.textView);
        if (facts != null && facts.size() > 0) {
            // E.g. the fact Bold tannins is shown as "Bold tannins", quotes included.
            textView.setText(ColorBuilder.of("\"").append(this.facts.get(n).getFact()).append("\"").toString());
        }
        viewGroup.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int n, Object object) {
        viewGroup.removeView((View)object);
    }

    @Override
    public final int getCount() {
        return this.facts.size();
    }

    @Override
    public final Parcelable saveState() {
        return null;
    }

    public WineStyleFactsPagerAdapter(WineStyleFragment wineStyleFragment, List<WineStyleFacts> list) {
        this.fragment = wineStyleFragment;
        this.facts = list;
    }
}
