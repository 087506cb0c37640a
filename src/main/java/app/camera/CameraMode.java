/*
 * Capture modes: LabelScanSaver adds a compare row for QUICK_COMPARE and a vintage for SINGLE.
 */
package app.camera;

public enum CameraMode {
    QUICK_COMPARE,
    WINE_LIST,
    SINGLE;
}
