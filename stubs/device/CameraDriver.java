// Stands in for the open-source camera library's camera driver types: a picture size and the camera's features.
package device;

public abstract class CameraDriver {
    public static class CameraSize {
        public final int width;
        public final int height;

        public CameraSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static class CameraFeatures {
    }
}
