/*
 * Copies a stored wine's label photo from the app's image cache into the device gallery, titled
 * with the name given at construction; a wine with no scan, or a scan with no image, is left
 * alone.
 */
package jobs;

import android.provider.MediaStore;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.io.File;

import app.jobs2.BackgroundJob;
import app.misc.ImageFileUtils;

/**
 * Copies the label photo of a user's wine into the phone's gallery under the given file name.
 */
public final class SaveImageToGalleryJob extends BackgroundJob {
    public final UserVintage userVintage;
    public final String fileName;

    public SaveImageToGalleryJob(UserVintage userVintage, String fileName) {
        super(new y4.p_2(1));
        this.userVintage = userVintage;
        this.fileName = fileName;
    }

    @Override
    public final void execute() throws Throwable {
        LabelScan labelScan = userVintage.getLabelScan();
        if (labelScan == null || labelScan.getWineImage() == null) {
            return;
        }
        // The image's stored location is appended to the cache directory path as is, so it has to
        // be a path relative to that directory.
        File file = new File(ImageFileUtils.getCacheDirPath() + labelScan.getWineImage().getLocation());
        MediaStore.Images.Media.insertImage(CoreApplication.instance.getContentResolver(), file.getPath(), fileName, null);
    }
}
