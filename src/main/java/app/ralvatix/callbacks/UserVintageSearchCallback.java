/*
 * Handles the server reply to a user-vintage request made from EditWineSearchActivity, reading and
 * writing the activity's public fields directly. Both outcomes first dismiss and clear the
 * activity's progress dialog. A successful reply is stored through UserVintageRepository, and the
 * activity's userVintage is then reloaded from the local database by userVintageId. An error reply
 * or a transport failure goes to EditWineSearchActivity.onUpdateFailed.
 */
package app.ralvatix.callbacks;

import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.ralvatix.activities.EditWineSearchActivity;

import app.database.AppDatabaseHelper;
import app.misc.UserVintageRepository;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;

public final class UserVintageSearchCallback implements Callback<UserVintageBackend>
{
    public final EditWineSearchActivity activity;

    public UserVintageSearchCallback( final EditWineSearchActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onResponse( Call<UserVintageBackend> call,
                            Response<UserVintageBackend> response )
    {
        if ( activity.progressDialog != null )
        {
            activity.progressDialog.dismiss();
            // Clearing the field after dismissing stops a later callback from dismissing the same
            // dialog again.
            activity.progressDialog = null;
        }

        if (activity.isFinishing() )
        {
            return;
        }

        if (response.isSuccessful())
        {
            UserVintageRepository.saveFromSync( response.body() );
            activity.userVintage = AppDatabaseHelper.getUserVintageDao2().load( activity.userVintageId );
        }
        else
        {
            EditWineSearchActivity.onUpdateFailed( activity );
        }
    }

    @Override
    public void onFailure( Call<UserVintageBackend> call, Throwable t )
    {
        if ( activity.progressDialog != null )
        {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        EditWineSearchActivity.onUpdateFailed( activity );
    }
}
