package app.image;

/**
 * Бинарное представление изображения.
 *
 */
public final class ImageBytes {

  public final String mimeType;

  public final byte[] data;

  public ImageBytes(byte[] data) {
    this.data = data;
    // The MIME type is always image/jpeg, whatever the bytes hold.
    this.mimeType = "image" + '/' + "jpeg";
  }
}
