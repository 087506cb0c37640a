// Stands in for the open-source camera library's ApplicationInterface: what the camera preview asks of the app that hosts it.
package preview;

import android.content.Context;
import android.graphics.Canvas;
import android.location.Location;
import android.net.Uri;
import android.util.Pair;

import device.CameraDriver;
import device.RawImage;

import java.io.File;
import java.util.Date;
import java.util.List;

public interface ApplicationInterface {
    /** The largest video file the app allows; 0 is no limit. */
    class VideoMaxFileSize {
        public long maxFileSize;
        public boolean autoRestart;
    }

    /** Limits on the picture resolution the app picks. */
    class ResolutionConstraints {
    }

    /** Where a recorded video goes. */
    enum VideoMethod {
        FILE, SAF, MEDIASTORE, URI
    }

    boolean isRequireLocation();
    void setExposureCompensationPref(int exposure);
    boolean isLocationEnabled();
    boolean isDoubleTapCapture();
    void clearSceneModePref();
    void setColorEffectPref(String colorEffect);
    VideoMaxFileSize getVideoMaxFileSizePref();
    String getColorEffectPref();
    void setExposureTimePref(long exposureTime);
    void setWhiteBalancePref(String whiteBalance);
    String getWhiteBalancePref();
    void clearISOPref();
    void onDrawPreview(Canvas canvas);
    void setVideoQualityPref(String videoQuality);
    void setVideoPref(boolean isVideo);
    String getPreviewSize();
    String getISOPref();
    void clearColorEffectPref();
    void clearExposureCompensationPref();
    void clearExposureTimePref();
    boolean isTouchCaptureSingle();
    String getSceneModePref();
    void setPictureSize(int width, int height);
    boolean saveImage(byte[] data, Date date);
    boolean getShutterSoundPref();
    boolean useCamera2();
    void clearWhiteBalance();
    int getImageQuality();
    void setFocusValue(String focus_value, boolean isVideo);
    String getFocusValue(boolean isVideo);
    void setISO(String iso);
    void setFlashValue(String flash_value);
    String getFlashValue();
    int getExposureCompensationPref();
    void setSceneModePref(String sceneMode);
    void setCameraId(int cameraId);
    boolean isVideoRecording();
    String getTimerPref();
    boolean isSaving();
    boolean isExposureLocked();
    boolean onRawBurstPictureTaken(List<RawImage> images, Date date);
    void onCaptureStarted();
    Location getLocation();
    boolean isAutoFocusing();
    boolean isDebugEnabled();
    void setPreviewSize(int width, int height);
    long getVideoMaxDurationPref();
    String getAudioSource();
    String getRecordingFormat();
    Pair<Integer, Integer> getCameraResolutionPref(ResolutionConstraints constraints);
    void onPictureCompleted();
    int getDisplayRotation();
    String getVideoSubtitle();
    boolean isTakingPhoto();
    void timerBeep(long beepPeriod);
    void setLocked(boolean isLocked);
    float getCalibratedLevelAngle();
    boolean isRecordingAudioMuted();
    long getExposureTimePref();
    void cameraSetup();
    void onContinuousFocusMove(boolean start);
    boolean isHdr();
    VideoMethod createOutputVideoMethod();
    void turnFrontScreenFlashOff();
    String getDefaultAudioSource();
    void startingVideo();
    String getDefaultVideoQuality();
    void startingVideoSettings();
    void cameraClosed();
    boolean isVideoSnapshot();
    void onVideoInfo(int what, int extra);
    void onVideoStarted(VideoProfile profile);
    String getVideoOutputFormat();
    boolean isCameraOpen();
    String getVideoProfile();
    void multitouchZoom(int zoom);
    void onVideoRestart();
    void onVideoStopped(VideoProfile profile);
    float getVideoCaptureRateFactor();
    boolean isExpoBracketing();
    boolean onVideoError(int what, int extra);
    boolean isFocusBracketingEnabled();
    boolean onRawPictureTaken(RawImage image, Date date);
    boolean onBurstPictureTaken(List<byte[]> images, Date date);
    double getExpoBracketingStops();
    File getOutputFile(String ext);
    void onFailedStartPreview();
    boolean isBurstEnabled();
    Uri createOutputVideoUri(String ext) throws java.io.IOException;
    int getBurstCount();
    boolean isPreviewActive();
    String getSaveLocation();
    String getVideoCodec();
    boolean isDisplayFrame();
    void stoppedVideo(VideoMethod videoMethod, Uri uri, String filename);
    Context getContext();
    int getAudioChannels();
    void setFocusDistancePref(float focusDistance, boolean isTargetDistance);
    int getExpoBracketingNImages();
    void onCameraError();
    int getBurstNImages();
    void onStartPreview();
    void onResumeVideo();
    void updateForSettings();
    void deleteFailedVideo(VideoMethod videoMethod, Uri uri, String filename);
    float getAperture();
    void cameraInOperation(boolean inOperation, boolean isVideo);
    boolean canTakeNewPhoto();
    void setZoomFactor(int zoom);
    boolean isAutoStabilise();
    void clickedTakePhoto();
    void broadcastVideo(VideoMethod videoMethod, Uri uri, String filename);
    float getFocusDistancePref(boolean isTargetDistance);
    void onPhotoError();
    String getAntiBandingPref();
    String getOrientationPref();
    CameraDriver.CameraFeatures getCameraFeatures();
    Uri getOutputVideoUri(String ext);
    int getBurstLimit();
    int getZoomFactor();
    void requestCameraPermission();
    boolean getVideoFlashPref();
    int cameraInBackground();
    boolean getVideoRestartTimesPref();
    double getFocusPoint();
    boolean isPhotoVideoRecording();
    long freeMemory();
    long getTimerDelay();
    float getFocusBracketingMinDist();
    Uri getVideoUri();
    int getCameraId();
    boolean isVideoSupported();
    boolean isVideoSnapshotSupported();
    void setWhiteBalanceTemperaturePref(int temperature);
    boolean getOptimiseAETime();
    int getMaxRawImages();
    boolean isDualCapture();
    void layoutUI();
}
