/*
 * Pages through the contents of one mixed case, creating a fresh fragment per page. Each
 * fragment's arguments carry the whole case, the page index, the source and the tracking data.
 * instantiateItem and destroyItem keep fragments in step with the attached pages, so a live page
 * can be reached by index. getCount follows contents.size(), so mixedCase and its contents must be
 * non-null.
 */
package app.adapters;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentPagerAdapter;
import com.soltator.elbevik.fragments.MixedCaseFragment;
import com.soltator.restmanager.jsonModels.MixedCase;

import app.analytics.event.Analytics;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public final class MixedCasePagerAdapter extends FragmentPagerAdapter {
    /**
     * Holds only pages between instantiateItem and destroyItem. A missing key means that page is
     * not attached.
     */
    public final SparseArray<Fragment> fragments = new SparseArray<>();
    public final MixedCase mixedCase;
    public final String source;
    public final Analytics.AnalyticsEvent trackingEvent;
    public final ArrayList<Serializable> trackingArgs;

    public MixedCasePagerAdapter(FragmentManager fragmentManager, MixedCase mixedCase, String str,
                          Analytics.AnalyticsEvent analyticsEvent, ArrayList<Serializable> arrayList) {
        super(fragmentManager);
        this.mixedCase = mixedCase;
        this.source = str;
        this.trackingEvent = analyticsEvent;
        this.trackingArgs = arrayList;
    }

    /**
     * The fragment manager calls this only when it has no fragment for the page. Restored
     * fragments come back through instantiateItem with their saved arguments.
     */
    @Override
    public final Fragment getItem(int i) {
        MixedCase mixedCase = this.mixedCase;
        String str = this.source;
        Analytics.AnalyticsEvent analyticsEvent = this.trackingEvent;
        ArrayList<Serializable> arrayList = this.trackingArgs;
        SimpleDateFormat dateFormat = MixedCaseFragment.dateFormat;
        Bundle bundle = new Bundle();

        bundle.putSerializable("mixed_case", mixedCase);
        // Every page gets the same case and tracking data; only position differs.
        bundle.putInt("position", i);
        bundle.putString("source", str);
        bundle.putSerializable("TRACKING_EVENT_ACTION", analyticsEvent);
        bundle.putSerializable("EXTRA_TRACKING_ARGS", arrayList);

        Fragment mixedCaseFragment = new MixedCaseFragment();
        mixedCaseFragment.setArguments(bundle);
        return mixedCaseFragment;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        this.fragments.remove(i);
        super.destroyItem(viewGroup, i, obj);
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        // super may return an existing fragment without calling getItem, so the tracking is done
        // here.
        Fragment fragment = (Fragment) super.instantiateItem(viewGroup, i);
        this.fragments.put(i, fragment);
        return fragment;
    }

    @Override
    public final int getCount() {
        return this.mixedCase.contents.size();
    }
}
