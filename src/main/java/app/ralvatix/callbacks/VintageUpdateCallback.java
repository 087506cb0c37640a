/*
 * Completes a wine change in ChangeWineConfirmationActivity once the server returns the updated
 * vintage. A successful reply with a body is saved locally, linked to the activity's userVintage,
 * queued as a UserVintageEvent job and written back, and then EditWineActivity is opened after a
 * delay. On every outcome the pending vintageCall is cleared and the activity is closed.
 */
package app.ralvatix.callbacks;

import android.content.Intent;
import android.os.Handler;

import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.ralvatix.activities.ChangeWineConfirmationActivity;
import com.soltator.ralvatix.activities.EditWineActivity;

import app.jobs2.UserVintageEvent;
import app.misc.VintageHelper;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;

public final class VintageUpdateCallback implements Callback<VintageBackend>
{
    public final ChangeWineConfirmationActivity activity;

    public VintageUpdateCallback( final ChangeWineConfirmationActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onResponse( Call<VintageBackend> call, Response<VintageBackend> response )
    {
        activity.dismissProgressDialog();
        activity.vintageCall = null;

        if ( response.isSuccessful() &&
                response.body() != null )
        {
            final VintageBackend vintageBackend = response.body();
            VintageHelper.saveVintage( vintageBackend, false );
            // When the reply carries no wine, the saved vintage is tied to the local wine of the
            // activity's selectedVintage, so the stored row still points at a wine.
            if ( vintageBackend.wine == null )
            {
                vintageBackend.setWine_id( activity.selectedVintage.getLocal_wine().getId() );
                vintageBackend.update();
            }
            activity.userVintage.setLocal_vintage( vintageBackend );
            activity.jobManager.addJob( new UserVintageEvent( activity.userVintage ) );
            if ( activity.userVintage.getLocal_corrections() != null )
            {
                // The local id is read before the corrections are deleted and set back afterwards,
                // so the id held before the delete is the one written by update() below.
                final Long local_id = activity.userVintage.getLocal_id();
                activity.userVintage.getLocal_corrections().delete();
                activity.userVintage.setLocal_id( local_id );
            }
            activity.userVintage.update();
            // The launch runs 500 ms after the activity is told to finish further down, and uses
            // that finishing activity as the Context. The extras mark the wine as changed and pass
            // on fromSearch.
            new Handler().postDelayed( new Runnable()
            {
                @Override
                public void run()
                {
                    final Intent intent = new Intent( activity, EditWineActivity.class );
                    intent.putExtra( "arg_wine_changed", true );
                    intent.putExtra( "arg_close", true );
                    intent.putExtra( "FROM_SEARCH", activity.fromSearch );
                    activity.startActivity( intent );
                }
            }, 500 );
        }

        activity.supportFinishAfterTransition();
    }

    @Override
    public void onFailure( Call<VintageBackend> call, Throwable t )
    {
        activity.dismissProgressDialog();
        activity.vintageCall = null;
        activity.supportFinishAfterTransition();
    }
}
