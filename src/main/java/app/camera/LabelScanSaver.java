/*
 * Stores a captured label photo and starts text recognition on it. saveScan inserts a WineImage
 * and a LabelScan, then a QuickCompare or a UserVintage row depending on the camera mode;
 * wine-list mode returns right after the label. For the other modes it posts a ScanTextResult over
 * EventBus, either at once or later from ScanOcrCallback, and then an IdFilePair with the new row
 * id.
 */
package app.camera;

import android.net.Uri;
import android.util.Log;

import app.checkout.state.IdFilePair;
import app.checkout.state.ScanTextResult;
import app.checkout.state.WineIdHolder;
import app.database.AppDatabaseHelper;
import app.misc.FeatureFlag;
import app.misc.FirebaseHelper;
import app.misc.ImageFileUtils;
import app.misc.ImageTextReader;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.jsonModels.Mode;

import crash.CrashReporter;


import java.io.File;
import java.util.Date;
import java.util.Objects;

import text.ColorBuilder;
import org.greenrobot.eventbus.EventBus;

public final class LabelScanSaver {
    public LabelScanSaver() {
    }

    public final Long saveScan(File file, CameraMode cameraMode, Mode mode) {
        long insertId;
        WineImage wineImage = new WineImage();
        wineImage.setLocation(ColorBuilder.builder("file://").append(file.getAbsolutePath()).toString());
        // Built by plain concatenation, so the separator before the file name has to come from
        // getCacheDirPath.
        wineImage.setVariation_large(Uri.parse("file://" + ImageFileUtils.getCacheDirPath() + file.getName()));
        AppDatabaseHelper.getWineImageDao2().insert(wineImage);
        LabelScan labelScan = new LabelScan();
        labelScan.setUser_id(CoreApplication.getCurrentUserId());
        labelScan.setImage_id(wineImage.getLocation());
        AppDatabaseHelper.getLabelScanDao2().insertOrReplace(labelScan);
        if (cameraMode == CameraMode.QUICK_COMPARE) {
            QuickCompare quickCompare = new QuickCompare(null, null, labelScan.getLocal_id(), new Date());
            insertId = AppDatabaseHelper.getQuickCompareDao2().insert(quickCompare);
        } else if (cameraMode != CameraMode.SINGLE) {
            // Any mode other than QUICK_COMPARE and SINGLE returns the label id here and posts no
            // events.
            return labelScan.getLocal_id();
        } else {
            UserVintage userVintage = new UserVintage();
            userVintage.setUser_id(CoreApplication.getCurrentUserId());
            userVintage.setCreated_at(new Date());
            userVintage.setScanned_at(new Date());
            userVintage.setLocal_label_id(labelScan.getLocal_id());
            insertId = AppDatabaseHelper.getUserVintageDao2().insert(userVintage);
            // Posted right after the vintage insert and before recognition starts, carrying the
            // vintage's local id.
            EventBus.getDefault().post(new WineIdHolder(userVintage.getLocal_id()));
        }
        try {
            Uri fromFile = Uri.fromFile(file);
            FirebaseHelper firebaseHelper = FirebaseHelper.getInstance();
            FeatureFlag ocrSourceFlag = FeatureFlag.client_ocr_source;
            // A null helper throws here and lands in the catch, which still posts a null-text
            // result.
            Objects.requireNonNull(firebaseHelper);
            // When the remote config value for client_ocr_source is anything but empty,
            // recognition runs and its callback posts the result later; otherwise a null-text
            // result is posted at once.
            if (!"".equals(firebaseHelper.getConfigValue("client_ocr_source"))) {
                CrashReporter.getInstance().log("GoogleVisionHelper");
                ImageTextReader.recognizeText(CoreApplication.instance, fromFile, new ScanOcrCallback(file, insertId, mode, cameraMode));
            } else {
                CrashReporter.getInstance().recordException(new Throwable("Google Vision tweak is off"));
                EventBus.getDefault().post(new ScanTextResult(file, insertId, cameraMode, null));
            }
        } catch (Exception e) {
            // Any failure still posts a null-text ScanTextResult, so listeners waiting for text
            // get an answer.
            Log.e("ImageSaver", "Exception: " + e);
            CrashReporter.getInstance().recordException(e);
            EventBus.getDefault().post(new ScanTextResult(file, insertId, cameraMode, null));
        }
        EventBus.getDefault().post(new IdFilePair(insertId, file));
        return labelScan.getLocal_id();
    }
}
