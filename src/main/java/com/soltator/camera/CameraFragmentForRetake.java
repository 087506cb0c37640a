package com.soltator.camera;

/**
 * The camera of a label retake: the photo is only kept as a file, and the retake screen saves and
 * uploads it for the wine it retakes.
 */
public class CameraFragmentForRetake extends CameraFragment {
    @Override
    public boolean isSavingDisabled() {
        return true;
    }
}
