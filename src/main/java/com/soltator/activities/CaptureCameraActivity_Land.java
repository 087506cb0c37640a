package com.soltator.activities;

/**
 * The label camera held in landscape, for the devices whose camera preview only works that way.
 */
public class CaptureCameraActivity_Land extends CaptureCameraActivity {
}
