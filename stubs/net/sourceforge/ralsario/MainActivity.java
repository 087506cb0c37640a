// Stands in for the embedded camera app's main screen (a device that the host has no camera for): no camera, no recording, no optional controls.
package net.sourceforge.ralsario;

import androidx.appcompat.app.AppCompatActivity;

import net.sourceforge.ralsario.ui.MainUI;

public class MainActivity extends AppCompatActivity {
    public final Preview preview = new Preview();
    public final ApplicationInterface applicationInterface = new ApplicationInterface();
    public final MainUI mainUI = new MainUI(this);

    public static final class Preview {
        public final CameraControllerManager cameraControllerManager = new CameraControllerManager();
        public boolean supportsZoom;

        public boolean isVideoRecording() {
            return false;
        }

        public boolean supportsPhotoVideoRecording() {
            return false;
        }
    }

    public static final class CameraControllerManager {
        public int getNumberOfCameras() {
            return 0;
        }
    }

    public static final class ApplicationInterface {
        public final GyroSensor gyroSensor = new GyroSensor();

        public boolean usePhotoVideoRecording() {
            return false;
        }
    }

    public static final class GyroSensor {
        public boolean recording;
    }

    public boolean showSwitchMultiCamIcon() {
        return false;
    }

    public boolean supportsExposureButton() {
        return false;
    }

    public boolean hasAudioControl() {
        return false;
    }

    public boolean showManualFocusSeekbar(boolean focusBracketingTarget) {
        return false;
    }

    /** Applies the changed settings; the message would be shown on the camera screen. */
    public void updateForSettings(boolean changed, String message, boolean keepPopup) {
    }

    public void closePopup() {
    }
}
