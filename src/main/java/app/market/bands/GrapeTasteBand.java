/*
 * Taste preference band for grapes. The parent's load step sets objectId and, for this type,
 * grapeDeepdive, and this class turns them into a color scheme and a display name.
 */
package app.market.bands;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;
import com.soltator.views.BubblesTextureView;

import app.database.AppDatabaseHelper;
import app.binder.EnumBinderAdapter;

/**
 * Band for showing wines from a specific grape
 */
public final class GrapeTasteBand extends TastePreferenceBand {

    public GrapeTasteBand(EnumBinderAdapter adapter, FragmentActivity fragmentActivity) {
        super(adapter, fragmentActivity, PreferenceType.GRAPE);
    }

    /**
     * Maps the deepdive's color code to a scheme, with codes 3 and 4 sharing one. Any other code
     * gives GOLDEN, and RUBY is used when no deepdive was loaded.
     */
    @Override
    public final BubblesTextureView.Scheme getScheme() {
        GrapeDeepdive deepdive = grapeDeepdive;
        if (deepdive != null) {
            switch (deepdive.color) {
                case 2:
                    return BubblesTextureView.Scheme.CASH;
                case 3:
                case 4:
                    return BubblesTextureView.Scheme.RUBY;
                case 5:
                    return BubblesTextureView.Scheme.CASETTA;
                default:
                    return BubblesTextureView.Scheme.GOLDEN;
            }
        }
        return BubblesTextureView.Scheme.RUBY;
    }

    @Override
    public final String getObjectName() {
        // Reads the grape from the local database by objectId; the parent calls this only after
        // setting objectId. An unknown id yields an empty name, which the title then shows.
        Grape grape = AppDatabaseHelper.getGrapeDao2().load(objectId);
        if (grape != null) {
            return grape.getName();
        }
        return "";
    }
}
