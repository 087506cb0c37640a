/*
 * Connects a camera preview library to this app's settings and capture handling. Most getters and
 * setters persist values in the default SharedPreferences; some keys are scoped by the current
 * cameraId through AppUtils key helpers. Many other callbacks are no-ops, return fixed values or
 * throw. setPhotoMode stores a picture size for the chosen CameraMode and restarts the preview so
 * it is applied. saveImage writes the captured bytes on a worker thread and then passes the
 * resulting file back to the CameraFragment on the UI thread. onDrawPreview draws animated focus
 * brackets using the shared OverlayPaint.
 */
package app.camera;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.misc.FeatureFlag;
import app.misc.FirebaseHelper;
import app.misc.ImageFileUtils;
import app.util.AppUtils;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.Mode;

import device.CameraDriver;
import device.RawImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import com.soltator.camera.CameraFragment;

import net.sourceforge.ralsario.R;

import preview.ApplicationInterface;
import preview.CameraController;
import preview.VideoProfile;

/**
 * Single implementation of ApplicationInterface, holding the activity, fragment and per-camera
 * state that the interface callbacks read from and write to.
 */
public final class MyApplicationInterface implements ApplicationInterface {
    private static final String TAG = "MyApplicationInterface";
    private static final int DEFAULT_WIDTH = 640;
    private static final int DEFAULT_HEIGHT = 480;
    // Device models that fall back to an 800x600 picture size
    public static final List<String> htcModels =
            Arrays.asList("HTC One M9", "HTC_M9u", "0PJA2", "0PJA10", "HTC6535LVW");
    /**
     * Stays null until setPhotoMode is first called; saveImage reads it on its worker thread, and
     * a null value maps to Mode.PERSISTED there.
     */
    public CameraMode photoMode;
    /**
     * Serves as the Context for every SharedPreferences lookup and as the thread target for
     * runOnUiThread in saveImage.
     */
    public FragmentActivity activity;
    public final CameraFragment controller;
    /**
     * Selects which per-camera keys are read and written (picture size, flash, focus value, video
     * quality), so it must be set before those preferences are touched.
     */
    public int cameraId;
    /**
     * Only stored and returned; it is restored from the "zoom_factor" entry of the saved instance
     * state.
     */
    public int zoomFactor;
    /**
     * Holds the context, fragment and Paint that onDrawPreview reuses on every frame.
     */
    public final OverlayPaint focusPaintHolder;

    /**
     * cameraId is assigned before setPictureSize runs, so any default size written here goes under
     * the key for camera 0.
     */
    public MyApplicationInterface(FragmentActivity activity, Bundle savedInstanceState, CameraFragment controller) {
        cameraId = 0;
        zoomFactor = 0;
        this.controller = controller;
        this.activity = activity;
        this.focusPaintHolder = new OverlayPaint(activity, controller);

        // With saved state, camera id and zoom are restored and no picture size is written, so the
        // stored size survives. Otherwise a default is written. Because && binds tighter than ||,
        // the condition reads as (HTC brand with a listed model) or (Sony brand with model G8441);
        // either gives 800x600, all others get 640x480.
        if (savedInstanceState != null) {
            cameraId = savedInstanceState.getInt("cameraId", 0);
            this.zoomFactor = savedInstanceState.getInt("zoom_factor", 0);
            savedInstanceState.getFloat("focus_distance", 0.0f);
        } else if ("htc".equals(Build.BRAND) && htcModels.contains(Build.MODEL) ||
                "Sony".equals(Build.BRAND) && "G8441".equals(Build.MODEL)) {
            setPictureSize(800, 600);
        } else {
            setPictureSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        }
    }

    @Override
    public final boolean isRequireLocation() {
        // Defaults to false when the key has never been written.
        return PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("preference_require_location", false);
    }

    @Override
    public final void setExposureCompensationPref(int exposure) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        // Stored as a string, for example -2 becomes "-2"; getExposureCompensationPref parses it
        // back and falls back to 0 if parsing fails.
        editor.putString("preference_exposure", "" + exposure);
        editor.apply();
    }

    @Override
    public final boolean isLocationEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("preference_location", false);
    }

    @Override
    public final boolean isDoubleTapCapture() {
        // Shares the "preference_touch_capture" key with isTouchCaptureSingle: "double" enables
        // this, "single" enables the other, and the default "none" enables neither.
        return PreferenceManager.getDefaultSharedPreferences(activity).getString("preference_touch_capture", "none").equals("double");
    }

    @Override
    public final void clearSceneModePref() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        // After removal, getSceneModePref falls back to "auto".
        editor.remove("preference_scene_mode");
        editor.apply();
    }

    @Override
    public final void setColorEffectPref(String colorEffect) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putString("preference_color_effect", colorEffect);
        editor.apply();
    }

    @Override
    public final ApplicationInterface.VideoMaxFileSize getVideoMaxFileSizePref() {
        ApplicationInterface.VideoMaxFileSize videoMaxFileSize = new ApplicationInterface.VideoMaxFileSize();
        // Only maxFileSize is set, to 0, whatever is stored in preferences.
        videoMaxFileSize.maxFileSize = 0L;
        return videoMaxFileSize;
    }

    /**
     * Three cases follow. Leaving WINE_LIST writes back the device default size and restarts the
     * camera. Entering or staying in WINE_LIST picks the widest exact 4:3 size and restarts the
     * camera. Any other change only updates the field, without touching the camera. The
     * controller's CameraController is dereferenced only in the two restart branches.
     */
    public final void setPhotoMode(CameraMode photoMode) {
        final CameraMode prevPhotoMode = this.photoMode;
        this.photoMode = photoMode;

        CameraController camera_controller = controller.getCameraController();

        if (!CameraMode.WINE_LIST.equals(photoMode) && CameraMode.WINE_LIST.equals(prevPhotoMode)) {
            // restore settings
            if ("htc".equals(Build.BRAND) && htcModels.contains(Build.MODEL))
                setPictureSize(800, 600);
            else
                setPictureSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);

            // The new size is stored before the camera is set up again, so the pause, setupCamera,
            // then startCameraPreview order runs against the updated preference.
            camera_controller.pausePreview();
            camera_controller.setupCamera(true);
            camera_controller.startCameraPreview(false);
        } else if (CameraMode.WINE_LIST.equals(photoMode)) {
            List<CameraDriver.CameraSize> sizes = camera_controller.getSupportedPictureSizes(false);

            CameraDriver.CameraSize best_size;
            // The baseline is the device default size. A listed size replaces it only when its
            // ratio equals 4/3 exactly and it is strictly wider. If no listed size qualifies, the
            // baseline is kept even though it came from no list.
            double best_ratio = 4.0 / 3.0;
            if ("htc".equals(Build.BRAND) && htcModels.contains(Build.MODEL)) {
                best_size = new CameraDriver.CameraSize(800, 600);
            } else {
                best_size = new CameraDriver.CameraSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
            }

            // pick the widest 4:3 picture size
            if (sizes != null) {
                for (CameraDriver.CameraSize size : sizes) {
                    // The double cast avoids integer division, which would give 1 for 4:3. Ratios
                    // that are exactly 4:3, such as 4000/3000, give the same double as 4.0/3.0, so
                    // the == comparison matches them. Example: from 640x480, 1600x1200, 4000x3000
                    // and 1920x1080, the loop ends on 4000x3000; 1920x1080 fails the ratio test.
                    double ratio = (double) size.width / size.height;
                    if (ratio == best_ratio && (size.width > best_size.width)) {
                        best_size = size;
                    }
                }
            }

            // Stored under the key for the current cameraId, so the camera used by setupCamera
            // must be the one cameraId points to.
            setPictureSize(best_size.width, best_size.height);

            camera_controller.pausePreview();
            camera_controller.setupCamera(true);
            camera_controller.startCameraPreview(false);
        }
    }

    @Override
    public final String getColorEffectPref() {
        // Defaults to "none"; clearColorEffectPref removes the key, so this default applies again.
        return PreferenceManager.getDefaultSharedPreferences(activity).getString("preference_color_effect", "none");
    }

    @Override
    public final void setExposureTimePref(long exposureTime) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        // Stored as a long under its own key; clearExposureTimePref removes it.
        editor.putLong("preference_exposure_time", exposureTime);
        editor.apply();
    }

    @Override
    public final void setWhiteBalancePref(String whiteBalance) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putString("preference_white_balance", whiteBalance);
        editor.apply();
    }

    @Override
    public final String getWhiteBalancePref() {
        // Defaults to "auto"; clearWhiteBalance removes the key, so this default applies again.
        return PreferenceManager.getDefaultSharedPreferences(activity).getString("preference_white_balance", "auto");
    }

    @Override
    public final void clearISOPref() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.remove("preference_iso");
        editor.apply();
    }

    @Override
    public final void onDrawPreview(Canvas canvas) {
        // Brackets are drawn only while a focus is pending or has just succeeded or failed;
        // otherwise nothing is drawn on the canvas.
        OverlayPaint overlay = this.focusPaintHolder;
        float density = overlay.context.getResources().getDisplayMetrics().density;
        CameraController cameraController = overlay.controller.getCameraController();
        if (cameraController.isFocusWaiting() || cameraController.isFocusSuccess() || cameraController.isFocusFailed()) {
            long elapsed;
            // A focusCompleteTime of -1 is treated as no elapsed time, which leaves the brackets
            // at the resting radius with no pulse.
            if (cameraController.focusCompleteTime != -1L) {
                elapsed = System.currentTimeMillis() - cameraController.focusCompleteTime;
            } else {
                elapsed = 0L;
            }
            // Both radii are in density-scaled pixels; the +0.5f rounds rather than truncates at
            // the int cast below. With density 2, radius is 80.5 and maxRadius is 90.5.
            float radius = 40.0f * density + 0.5f;
            float maxRadius = density * 45.0f + 0.5f;
            // pulse the focus brackets out and back over 500 ms
            if (elapsed > 0L) {
                // Progress runs from 0 to 1 over 500 ms and is clamped at 1. The first half
                // interpolates from radius to maxRadius and the second half back again. With
                // density 2: at 125 ms step is 0.5, giving 40.25 + 45.25 = 85.5; at 250 ms it
                // reaches 90.5; from 500 ms on it stays at 80.5.
                float progress = elapsed / 500.0f;
                if (progress > 1.0f) {
                    progress = 1.0f;
                }
                float from;
                float to;
                if (progress < 0.5f) {
                    float step = progress * 2.0f;
                    from = (1.0f - step) * radius;
                    to = step * maxRadius;
                } else {
                    float step = (progress - 0.5f) * 2.0f;
                    from = (1.0f - step) * maxRadius;
                    to = step * radius;
                }
                radius = to + from;
            }
            // The cast truncates, so 85.5 becomes a half-size of 85 pixels.
            int size = (int) radius;
            // Green for success, red for failure, and the glass_bright resource color while focus
            // is still pending.
            if (cameraController.isFocusSuccess()) {
                overlay.paint.setColor(Color.rgb(20, 231, 21));
            } else if (cameraController.isFocusFailed()) {
                overlay.paint.setColor(Color.rgb(244, 67, 54));
            } else {
                overlay.paint.setColor(ContextCompat.getColor(overlay.context, com.soltator.android.camera.R.color.glass_bright));
            }
            overlay.paint.setStyle(Paint.Style.STROKE);
            int centerX;
            int centerY;
            // Centers on the tapped focus point when a focus area is set, otherwise on the middle
            // of the canvas.
            if (cameraController.hasFocusArea) {
                Pair<Integer, Integer> focusPosition = new Pair<>(cameraController.focusScreenX, cameraController.focusScreenY);
                centerX = focusPosition.first;
                centerY = focusPosition.second;
            } else {
                centerX = canvas.getWidth() / 2;
                centerY = canvas.getHeight() / 2;
            }
            // Each side of the 2*size square is drawn as two segments with a gap of width size
            // around its midpoint, giving four corner brackets from eight lines. Example: size 85
            // with centerX 500 draws the top edge from 415 to 457.5 and from 542.5 to 585.
            float left = centerX - size;
            float top = centerY - size;
            float half = size * 0.5f;
            float leftOfCenter = (float) centerX - half;
            float rightOfCenter = (float) centerX + half;
            float right = centerX + size;
            float bottom = size + centerY;
            canvas.drawLine(left, top, leftOfCenter, top, overlay.paint);
            canvas.drawLine(rightOfCenter, top, right, top, overlay.paint);
            canvas.drawLine(left, bottom, leftOfCenter, bottom, overlay.paint);
            canvas.drawLine(rightOfCenter, bottom, right, bottom, overlay.paint);
            float aboveCenter = (float) centerY - half;
            float belowCenter = (float) centerY + half;
            canvas.drawLine(left, top, left, aboveCenter, overlay.paint);
            canvas.drawLine(left, belowCenter, left, bottom, overlay.paint);
            canvas.drawLine(right, top, right, aboveCenter, overlay.paint);
            canvas.drawLine(right, belowCenter, right, bottom, overlay.paint);
            // The Paint lives in focusPaintHolder and is reused on every frame, so it is returned
            // to FILL after drawing.
            overlay.paint.setStyle(Paint.Style.FILL);
        }
    }

    @Override
    public final void setVideoQualityPref(String videoQuality) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        // The key is scoped to the current cameraId, with false passed as the second key argument.
        editor.putString(AppUtils.videoQualityKey(cameraId, false), videoQuality);
        editor.apply();
    }

    @Override
    public final void setVideoPref(boolean isVideo) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putBoolean("is_video", isVideo);
        editor.apply();
    }

    @Override
    public final String getPreviewSize() {
        // The default is a preference value string, not a numeric size.
        return PreferenceManager.getDefaultSharedPreferences(activity).getString("preference_preview_size", "preference_preview_size_wysiwyg");
    }

    @Override
    public final String getISOPref() {
        return PreferenceManager.getDefaultSharedPreferences(activity).getString("preference_iso", "auto");
    }

    @Override
    public final void clearColorEffectPref() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.remove("preference_color_effect");
        editor.apply();
    }

    @Override
    public final void clearExposureCompensationPref() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.remove("preference_exposure");
        editor.apply();
    }

    @Override
    public final void clearExposureTimePref() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.remove("preference_exposure_time");
        editor.apply();
    }

    @Override
    public final boolean isTouchCaptureSingle() {
        return PreferenceManager.getDefaultSharedPreferences(activity).getString("preference_touch_capture", "none").equals("single");
    }

    @Override
    public final String getSceneModePref() {
        return PreferenceManager.getDefaultSharedPreferences(activity).getString("preference_scene_mode", "auto");
    }

    @Override
    public final void setPictureSize(int width, int height) {
        // Saved as width and height separated by a space, for example "800 600", under the key for
        // the current cameraId.
        String resolution = width + " " + height;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putString(AppUtils.pictureSizeKey(cameraId), resolution);
        editor.apply();
    }

    @Override
    public final boolean saveImage(byte[] data, Date date) {
        // Runs synchronously on the caller's thread before any file work starts. The method
        // returns true at once, whether or not the write later succeeds.
        controller.onPhotoCaptured();

        new Thread(new Runnable() {
            @Override
            public final void run() {
                final LabelScanSaver saver = new LabelScanSaver();
                byte[] data1 = data;

                // photoMode and the saving flag are read when the worker runs, not when saveImage
                // was called. SINGLE maps to Mode.LISTED; every other value, including null, maps
                // to Mode.PERSISTED.
                final CameraMode cameraMode = photoMode;
                final Mode mode = cameraMode == CameraMode.SINGLE ? Mode.LISTED : Mode.PERSISTED;
                final boolean dontSaveImage = controller.isSavingDisabled();

                File currentPhotoFile = null;
                try {
                    File photoFile = ImageFileUtils.createCameraFile();
                    // If the file cannot be created or opened, no stream exists and nothing needs
                    // closing. Once it is open, the finally block closes it even when write
                    // throws.
                    OutputStream os = new FileOutputStream(photoFile);
                    try {
                        os.write(data1);
                    } finally {
                        os.close();
                    }
                    // Assigned only after a successful write and close. On either caught exception
                    // the variable stays null, and that null is what reaches saveScan and
                    // onImageSaved.
                    currentPhotoFile = photoFile;
                } catch (FileNotFoundException e) {
                    Log.e("ImageSaver", "File not found: " + e.getMessage());
                    e.printStackTrace();
                    CoreApplication.showToastResource(R.string.failed_to_save_photo);
                } catch (IOException e) {
                    Log.e("ImageSaver", "I/O error writing file: " + e.getMessage());
                    e.printStackTrace();
                    CoreApplication.showToastResource(R.string.failed_to_save_photo);
                }

                // When saving is disabled the file is still written to disk and reported to the
                // fragment, but saveScan is skipped.
                if (!dontSaveImage) {
                    saver.saveScan(currentPhotoFile, cameraMode, mode);
                }
                // The anonymous Runnable can only capture an effectively final variable, and
                // currentPhotoFile is reassigned above, so it is copied first.
                File finalCurrentPhotoFile = currentPhotoFile;
                // onImageSaved is delivered on the UI thread, after saveScan has returned on the
                // worker thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        controller.onImageSaved(finalCurrentPhotoFile);
                    }
                });
            }
        }).start();
        return true;
    }

    @Override
    public final boolean getShutterSoundPref() {
        return PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("preference_shutter_sound", false);
    }

    @Override
    public final boolean useCamera2() {
        // Remote config can force Camera2 for a comma-separated list of device models
        if (!TextUtils.isEmpty(FirebaseHelper.getInstance().getStringConfig(FeatureFlag.force_camera2.name()))
                && Arrays.asList(FirebaseHelper.getInstance().getStringConfig(FeatureFlag.force_camera2.name()).split(",")).contains(Build.MODEL)) {
            return true;
        }
        return FirebaseHelper.getInstance().getLongConfig(FeatureFlag.use_camera2.name()) == 1L;
    }

    @Override
    public final void clearWhiteBalance() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.remove("preference_white_balance");
        editor.apply();
    }

    @Override
    public final int getImageQuality() {
        // The quality is stored as a string. A non-numeric value such as "high" is logged and
        // replaced by 95, the same number as the default.
        final String image_quality_s = PreferenceManager.getDefaultSharedPreferences(activity).getString("preference_quality", "95");
        int image_quality;
        try {
            image_quality = Integer.parseInt(image_quality_s);
        } catch (NumberFormatException e) {
            Log.e(TAG, "image_quality_s invalid format: " + image_quality_s);
            image_quality = 95;
        }
        return image_quality;
    }

    @Override
    public final void setFocusValue(String focus_value, boolean isVideo) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        // The key depends on both cameraId and the video flag, so photo and video focus modes are
        // kept apart for each camera.
        editor.putString(AppUtils.focusValueKey(cameraId, isVideo), focus_value);
        editor.apply();
    }

    @Override
    public final String getFocusValue(boolean isVideo) {
        // Returns an empty string when nothing has been stored for this camera and mode.
        return PreferenceManager.getDefaultSharedPreferences(activity).getString(AppUtils.focusValueKey(cameraId, isVideo), "");
    }

    @Override
    public final void setISO(String iso) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putString("preference_iso", iso);
        editor.apply();
    }

    @Override
    public final void setFlashValue(String flash_value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putString(AppUtils.flashValueKey(cameraId), flash_value);
        editor.apply();
    }

    @Override
    public final String getFlashValue() {
        // Per-camera key, defaulting to "flash_off".
        return PreferenceManager.getDefaultSharedPreferences(activity).getString(AppUtils.flashValueKey(cameraId), "flash_off");
    }

    @Override
    public final int getExposureCompensationPref() {
        final String value = PreferenceManager.getDefaultSharedPreferences(activity).getString("preference_exposure", "0");

        int exposure;
        try {
            // Reverses the string form written by setExposureCompensationPref; an unparsable value
            // gives 0.
            exposure = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            exposure = 0;
        }
        return exposure;
    }

    @Override
    public final void setSceneModePref(String sceneMode) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putString("preference_scene_mode", sceneMode);
        editor.apply();
    }

    @Override
    public final void setCameraId(int cameraId) {
        // Only changes which keys later calls use; values stored under the previous camera's keys
        // are neither copied nor cleared.
        this.cameraId = cameraId;
    }

    @Override
    public final boolean isVideoRecording() {
        return false;
    }

    @Override
    public final String getTimerPref() {
        // A fixed timer value of "0", regardless of stored preferences.
        return "0";
    }

    @Override
    public final boolean isSaving() {
        return false;
    }

    @Override
    public final boolean isExposureLocked() {
        return false;
    }

    @Override
    public final boolean onRawBurstPictureTaken(List<RawImage> images, Date date) {
        return false;
    }

    @Override
    public final void onCaptureStarted() {
    }

    @Override
    public final Location getLocation() {
        // Throws on every call, so no location is ever returned through this interface.
        throw new RuntimeException();
    }

    @Override
    public final boolean isAutoFocusing() {
        return false;
    }

    @Override
    public final boolean isDebugEnabled() {
        return false;
    }

    @Override
    public final void setPreviewSize(int width, int height) {
        // Throws on every call; preview size is read through getPreviewSize instead of being set
        // here.
        throw new RuntimeException();
    }

    @Override
    public final long getVideoMaxDurationPref() {
        return 0L;
    }

    @Override
    public final String getAudioSource() {
        return "audio_src_camcorder";
    }

    @Override
    public final String getRecordingFormat() {
        return null;
    }

    @Override
    public final Pair<Integer, Integer> getCameraResolutionPref(ApplicationInterface.ResolutionConstraints constraints) {
        return null;
    }

    @Override
    public final void onPictureCompleted() {
    }

    @Override
    public final int getDisplayRotation() {
        return 0;
    }

    @Override
    public final String getVideoSubtitle() {
        return null;
    }

    @Override
    public final boolean isTakingPhoto() {
        return false;
    }

    @Override
    public final void timerBeep(long beepPeriod) {
        // Throws on every call.
        throw new RuntimeException();
    }

    @Override
    public final void setLocked(boolean isLocked) {
    }

    @Override
    public final float getCalibratedLevelAngle() {
        return 0.0f;
    }

    @Override
    public final boolean isRecordingAudioMuted() {
        return false;
    }

    @Override
    public final long getExposureTimePref() {
        return 0L;
    }

    @Override
    public final void cameraSetup() {
    }

    @Override
    public final void onContinuousFocusMove(boolean start) {
    }

    @Override
    public final boolean isHdr() {
        return false;
    }

    @Override
    public final ApplicationInterface.VideoMethod createOutputVideoMethod() {
        return null;
    }

    @Override
    public final void turnFrontScreenFlashOff() {
    }

    @Override
    public final String getDefaultAudioSource() {
        return "audio_default";
    }

    @Override
    public final void startingVideo() {
    }

    @Override
    public final String getDefaultVideoQuality() {
        return "1";
    }

    @Override
    public final void startingVideoSettings() {
    }

    @Override
    public final void cameraClosed() {
    }

    @Override
    public final boolean isVideoSnapshot() {
        return false;
    }

    @Override
    public final void onVideoInfo(int what, int extra) {
        // Throws on every call.
        throw new RuntimeException();
    }

    @Override
    public final void onVideoStarted(VideoProfile profile) {
    }

    @Override
    public final String getVideoOutputFormat() {
        return "preference_video_output_format_default";
    }

    @Override
    public final boolean isCameraOpen() {
        // Reports the camera as open regardless of its actual state.
        return true;
    }

    @Override
    public final String getVideoProfile() {
        return "default";
    }

    @Override
    public final void multitouchZoom(int zoom) {
    }

    @Override
    public final void onVideoRestart() {
    }

    @Override
    public final void onVideoStopped(VideoProfile profile) {
    }

    @Override
    public final float getVideoCaptureRateFactor() {
        return 0.0f;
    }

    @Override
    public final boolean isExpoBracketing() {
        return false;
    }

    @Override
    public final boolean onVideoError(int what, int extra) {
        return false;
    }

    @Override
    public final boolean isFocusBracketingEnabled() {
        return false;
    }

    @Override
    public final boolean onRawPictureTaken(RawImage image, Date date) {
        return false;
    }

    @Override
    public final boolean onBurstPictureTaken(List<byte[]> images, Date date) {
        return false;
    }

    @Override
    public final double getExpoBracketingStops() {
        return 2.0;
    }

    @Override
    public final File getOutputFile(final String ext) {
        return null;
    }

    @Override
    public final void onFailedStartPreview() {
        // Forwarded straight to the fragment so it can react to the failure.
        controller.onFailedStartPreview();
    }

    @Override
    public final boolean isBurstEnabled() {
        return false;
    }

    @Override
    public final Uri createOutputVideoUri(String ext) throws IOException {
        return null;
    }

    @Override
    public final int getBurstCount() {
        return 0;
    }

    @Override
    public final boolean isPreviewActive() {
        return true;
    }

    @Override
    public final String getSaveLocation() {
        return null;
    }

    @Override
    public final String getVideoCodec() {
        return "";
    }

    @Override
    public final boolean isDisplayFrame() {
        return false;
    }

    @Override
    public final void stoppedVideo(ApplicationInterface.VideoMethod videoMethod, Uri uri, String filename) {
    }

    @Override
    public final Context getContext() {
        return activity;
    }

    @Override
    public final int getAudioChannels() {
        return 1;
    }

    @Override
    public final void setFocusDistancePref(float focusDistance, boolean isTargetDistance) {
    }

    @Override
    public final int getExpoBracketingNImages() {
        return 3;
    }

    @Override
    public final void onCameraError() {
    }

    @Override
    public final int getBurstNImages() {
        return 3;
    }

    @Override
    public final void onStartPreview() {
    }

    @Override
    public final void onResumeVideo() {
    }

    @Override
    public final void updateForSettings() {
    }

    @Override
    public final void deleteFailedVideo(ApplicationInterface.VideoMethod videoMethod, Uri uri, String filename) {
    }

    @Override
    public final float getAperture() {
        return 0.0f;
    }

    @Override
    public final void cameraInOperation(boolean inOperation, boolean isVideo) {
        // Only the in-operation flag reaches the fragment; the video flag is dropped.
        controller.setCameraInOperation(inOperation);
    }

    @Override
    public final boolean canTakeNewPhoto() {
        // Returns false on every call.
        return false;
    }

    @Override
    public final void setZoomFactor(int zoom) {
        // Mirrors the value the preview reports back; getZoomFactor returns it unchanged.
        zoomFactor = zoom;
    }

    @Override
    public final boolean isAutoStabilise() {
        return false;
    }

    @Override
    public final void clickedTakePhoto() {
    }

    @Override
    public final void broadcastVideo(ApplicationInterface.VideoMethod videoMethod, Uri uri, String filename) {
    }

    @Override
    public final float getFocusDistancePref(boolean isTargetDistance) {
        return 0.0f;
    }

    @Override
    public final void onPhotoError() {
    }

    @Override
    public final String getAntiBandingPref() {
        return "default";
    }

    @Override
    public final String getOrientationPref() {
        return "portrait";
    }

    @Override
    public final CameraDriver.CameraFeatures getCameraFeatures() {
        return null;
    }

    @Override
    public final Uri getOutputVideoUri(String ext) {
        return null;
    }

    @Override
    public final int getBurstLimit() {
        return 0;
    }

    @Override
    public final int getZoomFactor() {
        return zoomFactor;
    }

    @Override
    public void requestCameraPermission() {
    }

    @Override
    public final boolean getVideoFlashPref() {
        return false;
    }

    @Override
    public final int cameraInBackground() {
        return 0;
    }

    @Override
    public final boolean getVideoRestartTimesPref() {
        return false;
    }

    @Override
    public final double getFocusPoint() {
        return 0.0;
    }

    @Override
    public final boolean isPhotoVideoRecording() {
        return false;
    }

    @Override
    public final long freeMemory() {
        return 0L;
    }

    @Override
    public final long getTimerDelay() {
        return 0L;
    }

    @Override
    public final float getFocusBracketingMinDist() {
        return 0.0f;
    }

    @Override
    public final Uri getVideoUri() {
        // Throws on every call.
        throw new RuntimeException();
    }

    @Override
    public final int getCameraId() {
        // Returns the id last set by setCameraId or restored in the constructor, with 0 as the
        // starting value.
        return cameraId;
    }

    @Override
    public final boolean isVideoSupported() {
        return true;
    }

    @Override
    public final boolean isVideoSnapshotSupported() {
        return true;
    }

    @Override
    public final void setWhiteBalanceTemperaturePref(int temperature) {
    }

    @Override
    public final boolean getOptimiseAETime() {
        return false;
    }

    @Override
    public final int getMaxRawImages() {
        return 0;
    }

    @Override
    public final boolean isDualCapture() {
        return false;
    }

    @Override
    public final void layoutUI() {
    }
}
