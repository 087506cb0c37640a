/*
 * Applies the result of a user-vintage update for ChangeWineConfirmationActivity, and dismisses
 * the progress dialog on every path. On success the reply is saved through UserVintageRepository,
 * and the activity's userVintage is reloaded from the database by userVintageId and bound to the
 * screen. On an error reply or a network failure the activity is closed.
 */
package app.ralvatix.callbacks;

import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.ralvatix.activities.ChangeWineConfirmationActivity;

import app.database.AppDatabaseHelper;
import app.misc.UserVintageRepository;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;

public final class UserVintageUpdateCallback implements Callback<UserVintageBackend>
{
    public final ChangeWineConfirmationActivity activity;

    public UserVintageUpdateCallback( final ChangeWineConfirmationActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onResponse( Call<UserVintageBackend> call, Response<UserVintageBackend> response )
    {
        activity.dismissProgressDialog();

        // This check comes after the dismiss, so an activity that is already finishing still loses
        // its dialog but is neither rebound nor closed again.
        if ( activity.isFinishing() )
        {
            return;
        }

        if ( response.isSuccessful() )
        {
            UserVintageRepository.saveFromSync( response.body() );
            activity.userVintage = AppDatabaseHelper.getUserVintageDao2().load( activity.userVintageId );
            activity.bindUserVintage();
        }
        else
        {
            activity.supportFinishAfterTransition();
        }
    }

    @Override
    public void onFailure( Call<UserVintageBackend> call, Throwable throwable )
    {
        activity.dismissProgressDialog();
        activity.supportFinishAfterTransition();
    }
}
