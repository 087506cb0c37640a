/*
 * Starts an editorial load for the stored country by giving an EditorialResponseHandler to that
 * country's versioned editorial database reference. The handler reports the result through
 * EditorialCallback.
 */
package app.market.section;

import com.soltator.CoreApplication;
import com.soltator.restmanager.jsonModels.MarketEditorial;

import app.misc.FirebaseHelper;

public final class EditorialRepository {
    public static EditorialRepository instance;

    public final void loadEditorials(EditorialCallback listener) {
        String countryCode = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", null);
        // If no country is stored, Java string concatenation ends the path with the text null.
        FirebaseHelper.getInstance().getDatabaseReference("market_editorial/versions/4/" + countryCode).a(new EditorialResponseHandler(countryCode, listener));
    }

    public interface EditorialCallback {
        void onEditorialLoaded(MarketEditorial editorial);
    }
}
