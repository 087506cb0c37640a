package jobs;

import android.util.Log;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.restmanager.vivinomodels.LabelScanBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.TopListInclude;

import java.io.File;

import app.camera.CameraMode;
import app.checkout.state.IdFlagPair;
import app.database.AppDatabaseHelper;
import app.http.AccountSession;
import app.jobs.SyncJob;
import app.jobs2.BackgroundJob;
import app.misc.VintageHelper;
import retrofit2.Response;
import network.NetworkUtils;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads the photo of a user's wine label, with the text read from it when there is any, and
 * keeps what the backend made of it: the scan's id, processing id and match status, and the wine
 * it matched with the user's wine it became (or, for a quick compare, the compare entry's scan). A failed upload leaves the scan Offline; offline, SyncJob has CheckOfflineLabelsWorker send the user's wine's scan again once the network is back.
 */
public final class LabelScanJob extends BackgroundJob {
    public final File file;
    public final Long userVintageLocalId;
    public final CameraMode cameraMode;
    public final String labelText;

    public LabelScanJob(File file, Long userVintageLocalId, CameraMode cameraMode, String labelText) {
        super(1, LabelScanJob.class.getSimpleName());
        this.file = file;
        this.userVintageLocalId = userVintageLocalId;
        this.cameraMode = cameraMode;
        this.labelText = labelText;
    }

    @Override
    public final void execute() throws Throwable {
        // a quick compare scan was saved as a compare entry, any other as the user's wine
        boolean compare = cameraMode == CameraMode.QUICK_COMPARE;
        UserVintage userVintage = compare ? null : AppDatabaseHelper.getUserVintageDao2().load(userVintageLocalId);
        QuickCompare quickCompare = compare ? AppDatabaseHelper.getQuickCompareDao2().load(userVintageLocalId) : null;
        LabelScan labelScan = userVintage != null ? userVintage.getLabelScan() : quickCompare != null ? quickCompare.getLabelScan() : null;
        if (labelScan == null) {
            return;
        }
        MultipartBody.Part image = MultipartBody.Part.createFormData("image", file.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), file));
        Response<LabelScanBackend> response;
        try {
            response = getRestInterface().uploadLabel(image, labelText).execute();
        } catch (Exception e) {
            Log.e("LabelScanJob", "upload failed", e);
            response = null;
        }
        LabelScanBackend matched = response != null && response.isSuccessful() ? response.body() : null;
        if (matched == null) {
            labelScan.setMatch_status(MatchStatus.Offline);
            // offline, the scan stays paused until the network is back; a failed upload online is Failed
            if (NetworkUtils.isOnline()) {
                labelScan.setUpload_status(UploadStatus.Failed);
            }
            AppDatabaseHelper.getLabelScanDao2().update(labelScan);
            if (!compare && NetworkUtils.isOffline()) {
                new SyncJob().execute();
            }
            return;
        }
        if (matched.getVintage_id() != null && AppDatabaseHelper.getVintageDao2().load(matched.getVintage_id()) == null) {
            // the matched wine's page and compare row show it from the local database, once the scan names it
            Response<VintageBackend> details = getRestInterface().getVintageDetails(String.valueOf(matched.getVintage_id()), true,
                    TopListInclude.reference, true, null, null, AccountSession.getStateCode(), true).execute();
            if (details.isSuccessful() && details.body() != null) {
                VintageHelper.saveVintage(details.body(), false);
            }
        }
        labelScan.setId(matched.getId());
        labelScan.setProcessing_id(matched.getProcessing_id());
        labelScan.setMatch_status(matched.getMatch_status());
        labelScan.setMatch_message(matched.getMatch_message());
        labelScan.setVintage_id(matched.getVintage_id());
        labelScan.setUser_vintage_id(matched.getUser_vintage_id());
        labelScan.setUpload_status(UploadStatus.Completed);
        AppDatabaseHelper.getLabelScanDao2().update(labelScan);
        if (compare) {
            publish(new IdFlagPair(labelScan.getLocal_id(), false));
            return;
        }
        if (matched.getVintage_id() != null) {
            // the matched wine is the user's wine at the backend
            userVintage.setId(matched.getUser_vintage_id());
            userVintage.setVintage_id(matched.getVintage_id());
            AppDatabaseHelper.getUserVintageDao2().update(userVintage);
        }
        publish(new UserVintageUpdatedEvent(userVintage));
        // the scan in progress goes on from the label's new state
        publish(new IdFlagPair(userVintage.getLocal_id(), false));
    }
}
