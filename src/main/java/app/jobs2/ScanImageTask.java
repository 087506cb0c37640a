package app.jobs2;

import com.soltator.restmanager.jsonModels.MenuScanFull;

import java.io.File;

import app.checkout.state.MenuScanHolder;
import retrofit2.Response;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads the photo of a wine list with where it was taken. The scan's id is published as an
 * IntHolder, then the scan itself as a MenuScanHolder; a failed upload publishes nothing.
 */
public final class ScanImageTask extends BackgroundJob {
    public final File imageFile;
    public final double latitude;
    public final double longitude;

    public ScanImageTask(File imageFile, double latitude, double longitude) {
        super(10, ScanImageTask.class.getSimpleName());
        this.imageFile = imageFile;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final void execute() throws Throwable {
        MultipartBody.Part image = MultipartBody.Part.createFormData("image", imageFile.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), imageFile));
        Response<MenuScanFull> response = getRestInterface().uploadMenuScan(image, latitude, longitude).execute();
        if (response.isSuccessful() && response.body() != null) {
            publish(new IntHolder(response.body().getId()));
            publish(new MenuScanHolder(response.body()));
        }
    }
}
