/*
 * Shows or hides the camera screen's on-screen controls in one pass. When hide is true the
 * controls are set to GONE, and otherwise to VISIBLE. Each control is looked up by id on the
 * owner's activity. Controls behind a feature check are changed only when that check on the
 * activity, its preview or the owner passes; the rest keep their current visibility. Only the
 * everything immersive mode also covers the capture controls. When showing, it ends by asking the
 * owner to refresh the GUI.
 */
package net.sourceforge.ralsario.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import net.sourceforge.ralsario.MainActivity;
import net.sourceforge.ralsario.R;

public final class VisibilityUpdater implements Runnable {
  public final MainUI owner;
  public final boolean hide;

  public VisibilityUpdater(MainUI owner, boolean hide) {
    this.owner = owner;
    this.hide = hide;
  }

  @Override
  public final void run() {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(owner.mainActivity);
    int visibility_controls = (hide) ? View.GONE : View.VISIBLE;
    // All lookups run before any check, and findViewById returns null for an id absent from the
    // current layout, so every control that gets changed must exist in it.
    View switchCameraButton = owner.mainActivity.findViewById(R.id.switch_camera);
    View switchMultiCameraButton = owner.mainActivity.findViewById(R.id.switch_multi_camera);
    View switchVideoButton = owner.mainActivity.findViewById(R.id.switch_video);
    View exposureButton = owner.mainActivity.findViewById(R.id.exposure);
    View exposureLockButton = owner.mainActivity.findViewById(R.id.exposure_lock);
    View whiteBalanceLockButton = owner.mainActivity.findViewById(R.id.white_balance_lock);
    View cycleRawButton = owner.mainActivity.findViewById(R.id.cycle_raw);
    View storeLocationButton = owner.mainActivity.findViewById(R.id.store_location);
    View textStampButton = owner.mainActivity.findViewById(R.id.text_stamp);
    View photoStampButton = owner.mainActivity.findViewById(R.id.stamp);
    View autoStabiliseButton = owner.mainActivity.findViewById(R.id.auto_level);
    View cycleFlashButton = owner.mainActivity.findViewById(R.id.cycle_flash);
    View faceDetectionButton = owner.mainActivity.findViewById(R.id.face_detection);
    View audioControlButton = owner.mainActivity.findViewById(R.id.audio_control);

    View popupButton = owner.mainActivity.findViewById(R.id.popup);
    View galleryButton = owner.mainActivity.findViewById(R.id.gallery);
    View settingsButton = owner.mainActivity.findViewById(R.id.settings);
    View zoomControls = owner.mainActivity.findViewById(R.id.zoom);
    View zoomSeekBar = owner.mainActivity.findViewById(R.id.zoom_seekbar);
    View focusSeekBar = owner.mainActivity.findViewById(R.id.focus_seekbar);
    View focusBracketingTargetSeekBar = owner.mainActivity.findViewById(R.id.focus_bracketing_target_seekbar);
    // With one camera the switch button is left untouched and keeps whatever visibility it had.
    if( owner.mainActivity.preview.cameraControllerManager.getNumberOfCameras() > 1 ) {
      switchCameraButton.setVisibility(visibility_controls);
    }
    if( owner.mainActivity.showSwitchMultiCamIcon() ) {
      switchMultiCameraButton.setVisibility(visibility_controls);
    }
    // The video switch, popup, gallery and settings buttons have no feature check and always
    // follow hide.
    switchVideoButton.setVisibility(visibility_controls);
    if( owner.mainActivity.supportsExposureButton() ) {
      exposureButton.setVisibility(visibility_controls);
    }
    if( owner.showExposureLockIcon() ) {
      exposureLockButton.setVisibility(visibility_controls);
    }
    if( owner.showWhiteBalanceLockIcon() ) {
      whiteBalanceLockButton.setVisibility(visibility_controls);
    }
    if( owner.showCycleRawIcon() ) {
      cycleRawButton.setVisibility(visibility_controls);
    }
    if( owner.showStoreLocationIcon() ) {
      storeLocationButton.setVisibility(visibility_controls);
    }
    if( owner.showTextStampIcon() ) {
      textStampButton.setVisibility(visibility_controls);
    }
    if( owner.showStampIcon() ) {
      photoStampButton.setVisibility(visibility_controls);
    }
    if( owner.showAutoLevelIcon() ) {
      autoStabiliseButton.setVisibility(visibility_controls);
    }
    if( owner.showCycleFlashIcon() ) {
      cycleFlashButton.setVisibility(visibility_controls);
    }
    if( owner.showFaceDetectionIcon() ) {
      faceDetectionButton.setVisibility(visibility_controls);
    }
    if( owner.mainActivity.hasAudioControl() ) {
      audioControlButton.setVisibility(visibility_controls);
    }

    popupButton.setVisibility(visibility_controls);
    galleryButton.setVisibility(visibility_controls);
    settingsButton.setVisibility(visibility_controls);
    // When unset, the zoom buttons preference defaults to off and the zoom slider preference to
    // on; both also need preview zoom support.
    if( owner.mainActivity.preview.supportsZoom && prefs.getBoolean("preference_show_zoom_controls", false) ) {
      zoomControls.setVisibility(visibility_controls);
    }
    if( owner.mainActivity.preview.supportsZoom && prefs.getBoolean("preference_show_zoom_slider_controls", true) ) {
      zoomSeekBar.setVisibility(visibility_controls);
    }
    // The same check with false and then true selects the manual focus bar and then the focus
    // bracketing target bar.
    if( owner.mainActivity.showManualFocusSeekbar(false) ) {
      focusSeekBar.setVisibility(visibility_controls);
    }
    if( owner.mainActivity.showManualFocusSeekbar(true) ) {
      focusBracketingTargetSeekBar.setVisibility(visibility_controls);
    }

    // An unset mode reads as low profile, which matches no case, so the capture controls are left
    // as they are.
    switch(prefs.getString("preference_immersive_mode", "immersive_mode_low_profile") )
    {
      case "immersive_mode_everything":
        // The shutter button is skipped when its preference turns it off.
        if( prefs.getBoolean("preference_show_take_photo", true) ) {
          owner.mainActivity.findViewById(R.id.take_photo).setVisibility(visibility_controls);
        }
        // Pause is changed only during a video recording.
        if( owner.mainActivity.preview.isVideoRecording() ) {
          owner.mainActivity.findViewById(R.id.pause_video).setVisibility(visibility_controls);
        }
        if( owner.mainActivity.preview.supportsPhotoVideoRecording() ) {
          // The photo-while-recording button needs device support, the interface option and an
          // active recording.
          if( owner.mainActivity.applicationInterface.usePhotoVideoRecording() && owner.mainActivity.preview.isVideoRecording() ) {
            owner.mainActivity.findViewById(R.id.take_photo_when_video_recording).setVisibility(visibility_controls);
          }
        }
        MainActivity mainActivity = owner.mainActivity;
        // Cancel panorama applies only while the gyro sensor reports a recording in progress.
        if( mainActivity.applicationInterface.gyroSensor.recording ) {
          mainActivity.findViewById(R.id.cancel_panorama).setVisibility(visibility_controls);
        }
        break;
    }

    if( !hide ) {
      // refresh the GUI once it is no longer hidden
      owner.showGUI();
    }
  }
}
