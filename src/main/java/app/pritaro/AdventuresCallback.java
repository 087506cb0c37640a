/*
 * Handles the response of the user-adventures request. A successful response whose body and its
 * adventures list are both non-null is saved through AdventureRepository. Every stored user
 * adventure is then reloaded from the database, given its adventure, pushed to the owner and
 * passed to the listener. Unsuccessful responses and failures end without touching the owner or
 * calling the listener.
 */
package app.pritaro;

import app.callbacks.MultiCallback;
import app.database.AppDatabaseHelper;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.jsonModels.WineAdventure.UserAdventures;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;

import java.util.List;

public final class AdventuresCallback implements Callback<UserAdventures> {
    public final AdventureRepository owner;
    public final AdventureRepository.Listener listener;

    public AdventuresCallback(AdventureRepository owner, AdventureRepository.Listener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onResponse(Call<UserAdventures> call, Response<UserAdventures> response) {
        UserAdventures userAdventures;
        // The body is read inside the condition, and short-circuiting makes sure the adventures
        // field is read only when the body is non-null.
        if (response.isSuccessful() && (userAdventures = response.body()) != null && userAdventures.adventures != null) {
            AdventureRepository.saveUserAdventures(userAdventures);
            // The list passed on comes from the database after the save, not from the response
            // body.
            final List<UserAdventure> userAdventures1 = AppDatabaseHelper.getUserAdventureDao2().loadAll();
            for (UserAdventure userAdventure : userAdventures1) {
                // The adventure field is filled before updateUserAdventure and before the list is
                // handed out, so receivers can read it directly.
                userAdventure.adventure = userAdventure.getAdventure();
                owner.updateUserAdventure(userAdventure);
            }
            // The listener must be a MultiCallback, or the cast on the next line throws after the
            // owner has already been updated.
            owner.setUserAdventures(userAdventures1);
            ((MultiCallback) listener).onAdventuresLoaded(userAdventures1);
        }
    }

    @Override
    public final void onFailure(Call<UserAdventures> call, Throwable throwable) { }
}
