/*
 * Handles the server's reply on whether the user's data should be restored. The request is timed
 * with a performance trace, and home is relaunched when a restore is requested.
 */
package app.ui;

import com.google.firebase.perf.metrics.Trace;
import com.soltator.activities.MainActivity2;
import com.soltator.jsonModels.Instruct;
import com.soltator.workers.DownloadUserWineDataWorker;
import app.database.AppDatabaseHelper;
import app.misc.FacebookPermissions;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RestoreDataCallback implements Callback<Instruct> {
    public final MainActivity2 activity;
    public final Trace trace;

    public RestoreDataCallback(MainActivity2 mainActivity2, Trace trace) {
        this.activity = mainActivity2;
        this.trace = trace;
    }

    @Override
    public final void onFailure(Call<Instruct> call, Throwable t) {
        // A failed call is tagged with the status onFailure before the trace stops; responses of
        // any kind carry no status attribute.
        this.trace.putAttribute("status", "onFailure");
        this.trace.stop();
    }

    @Override
    public final void onResponse(Call<Instruct> call, Response<Instruct> response) {
        // The trace stops before the body is checked, so unsuccessful responses are timed too.
        this.trace.stop();
        Instruct instruct = response.body();
        // An unsuccessful response or a null body does nothing beyond stopping the trace.
        if (response.isSuccessful() && instruct != null) {
            ha.f_2.a().g("restore data", instruct.getRestoreData());
            // Only when restore is requested: reset the kill-switch preference, migrate temporary
            // data, download the user's wines again, launch, then finish, in that order.
            if (instruct.getRestoreData()) {
                this.activity.preferences.edit().putBoolean("kill_switch_2022.30.0", false).apply();
                AppDatabaseHelper.migrateTempData();
                DownloadUserWineDataWorker.enqueue();
                FacebookPermissions.openHome(this.activity, true, false);
                this.activity.finish();
            }
        }
    }
}
