/*
 * Declares the red-wine variant of BestWineTypeBand. It adds no behaviour of its own and only
 * forwards its arguments to the parent, together with the best_reds_for_you title resource.
 */
package app.browse.sections;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.binder.BinderAdapter;
import app.misc.TrackingSource;

import com.soltator.elbevik.R;

public final class BestRedsBand extends BestWineTypeBand {

    public BestRedsBand(BinderAdapter adapter, FragmentActivity activity, FragmentManager fragmentManager,
                        long bandID, TrackingSource sectionConfig) {
        super(adapter, activity, fragmentManager, bandID, R.string.best_reds_for_you, sectionConfig);
    }
}
