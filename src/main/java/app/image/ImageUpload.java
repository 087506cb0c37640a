/*
 * Bundles an upload payload with its bitmap under an id from a random UUID, so each instance gets
 * a new id even for identical content.
 */
package app.image;

import android.graphics.Bitmap;

import app.upload.UploadPayload;

import java.util.UUID;

/**
 * Пакет отправляемых данных с изображением.
 *
 */
public final class ImageUpload {

  public final String id;

  public final UploadPayload payload;

  public final Bitmap bitmap;

  public ImageUpload(UploadPayload payload, Bitmap bitmap) {
    this.id = UUID.randomUUID().toString();
    this.payload = payload;
    this.bitmap = bitmap;
  }
}
