// Stands in for the open-source camera library's raw (DNG) image; the stand-in camera takes none.
package device;

public class RawImage {
}
