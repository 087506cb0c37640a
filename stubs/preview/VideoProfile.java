// Stands in for the open-source camera library's video profile; the stand-in camera records no video.
package preview;

public class VideoProfile {
}
