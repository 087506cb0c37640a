/*
 * Supplies a taste-preference band for a wine style loaded from the local database by objectId.
 * getObjectName loads the style and caches it in wineStyle, which getBackgroundImageUri then uses.
 * As a result the image URI stays null until the name has been requested.
 */
package app.market.bands;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.WineStyle;

import app.binder.EnumBinderAdapter;
import app.database.AppDatabaseHelper;
import app.misc.UrlUtils;

public final class WineStylePresenter extends TastePreferenceBand {
    public WineStyle wineStyle;

    public WineStylePresenter(EnumBinderAdapter enumBinderAdapter, FragmentActivity fragmentActivity) {
        super(enumBinderAdapter, fragmentActivity, TastePreferenceBand.PreferenceType.STYLE);
    }

    @Override
    public final Uri getBackgroundImageUri() {
        WineStyle wineStyle = this.wineStyle;
        if (wineStyle == null) {
            return null;
        }
        // Prefers the style's own background image location. If that image or its location is
        // missing, it falls back to the wine image of the style's local region, and it yields null
        // when that is missing too.
        String location = (wineStyle.getBackgroundImage() == null || wineStyle.getBackgroundImage().getLocation() == null) ? (wineStyle.getLocal_region() == null || wineStyle.getLocal_region().getWineImage() == null) ? null : wineStyle.getLocal_region().getWineImage().getLocation() : wineStyle.getBackgroundImage().getLocation();
        if (location == null) {
            return null;
        }
        // The chosen location passes through UrlUtils.withDefaultScheme before Uri.parse, the same
        // as in RegionCardPresenter.
        return Uri.parse(UrlUtils.withDefaultScheme(location));
    }

    @Override
    public final String getObjectName() {
        WineStyle load = AppDatabaseHelper.getWineStyleDao2().load(this.objectId);
        this.wineStyle = load;
        // An empty name stands for a style id with no stored record.
        return load != null ? load.getName() : "";
    }
}
