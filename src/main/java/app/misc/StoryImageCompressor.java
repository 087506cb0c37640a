/*
 * Brings an image file for a story upload to at most 1 MiB. combine binary-searches the JPEG
 * quality, writing each try through compressImage to a temp file in the app cache. It then copies
 * the chosen image into a new temp file, returns it and deletes the intermediate. Files within the
 * limit are copied unchanged.
 */
package app.misc;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.soltator.CoreApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class StoryImageCompressor {
   /**
    * Decodes the whole file into memory. It returns null if decoding fails or any step throws;
    * otherwise it returns a new cache file that the caller must delete.
    */
   public static File compressImage(String value, int quality) {
      try {
         Bitmap bitmap = BitmapFactory.decodeFile(value);
         if(bitmap == null) {
            return null;
         }

         File file = File.createTempFile("temp", ".jpg", CoreApplication.instance.getCacheDir());
         // A failed write deletes the temp file and returns null
         try(FileOutputStream outputStream = new FileOutputStream(file)) {
            if(!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)) {
               throw new IOException("JPEG encoding failed");
            }
            outputStream.flush();
         } catch (Exception exception) {
            bitmap.recycle();
            file.delete();
            return null;
         }

         bitmap.recycle();
         return file;
      } catch (Exception exception) {
         return null;
      }
   }

   public static File combine(String path) {
      long length = new File(path).length();
      // 1048576 bytes is 1 MiB, and only files strictly larger are recompressed.
      long limit = 1048576;
      int quality = 100;
      CompressedImage image;
      File intermediate = null;
      if(length > limit) {
         // Binary search over the JPEG quality to get the file under the size limit
         int[] bounds = new int[]{10, 100};
         File file = new File(path);
         int lastQuality = 0;
         while(true) {
            if(bounds[0] < bounds[1]) {
               file.length();
               // For example, bounds 10 and 100 give 55. If the result at 55 fits, the low bound
               // becomes 55 and the next try is 77; otherwise the high bound drops to 55 and the
               // next try is 32. The loop ends when the midpoint equals the low bound.
               quality = (bounds[0] + bounds[1]) / 2;
               if(quality != bounds[0] && quality != bounds[1]) {
                  File compressed = compressImage(path, quality);
                  if(compressed != null) {
                     if(compressed.length() > limit) {
                        bounds[1] = quality;
                     } else {
                        bounds[0] = quality;
                     }

                     // A lastQuality of 0 means file is still the original, which must not be
                     // deleted.
                     if(lastQuality != 0) {
                        file.delete();
                     }

                     lastQuality = quality;
                     file = compressed;
                     continue;
                  }

                  // A failed compression counts as too large.
                  bounds[1] = quality;
                  continue;
               }

               // If the last try was the higher, too large quality, it is replaced by a new
               // compression at the low bound.
               if(quality < lastQuality) {
                  file.delete();
                  file = compressImage(path, quality);
                  break;
               }
            }

            quality = lastQuality;
            break;
         }

         logImageQuality(quality);
         path = file.getPath();
         intermediate = lastQuality != 0 ? file : null;
         // If even the lowest result is too large, image is null, the copy below fails on the null
         // path, and combine returns null.
         if(new File(path).length() > limit) {
            CoreApplication.instance.trackScreen("File size for story upload larger than limit of: 1048576");
            image = null;
         } else {
            image = new CompressedImage(path, quality);
         }
      } else {
         logImageQuality(100);
         image = new CompressedImage(path, quality);
      }

      // The copy always goes to a new temp file in 1 KiB chunks, so the returned file is never the
      // original.
      String sourcePath = image != null ? image.path : null;
      FileInputStream inputStream = null;
      FileOutputStream outputStream = null;
      File file = null;
      try {
         inputStream = new FileInputStream(sourcePath);
         file = File.createTempFile("temp", ".jpg", CoreApplication.instance.getCacheDir());
         outputStream = new FileOutputStream(file);
         byte[] buffer = new byte[1024];
         while(true) {
            int read = inputStream.read(buffer, 0, 1024);
            if(read < 0) {
               break;
            }

            outputStream.write(buffer, 0, read);
         }
      } catch (Exception exception) {
         // the partly written temp file is deleted and null is returned
         if(file != null) {
            file.delete();
         }

         file = null;
      } finally {
         if(inputStream != null) {
            try {
               inputStream.close();
            } catch (IOException ignored) {
            }
         }

         if(outputStream != null) {
            try {
               outputStream.close();
            } catch (IOException ignored) {
            }
         }
      }

      if(intermediate != null) {
         intermediate.delete();
      }

      return file;
   }

   public static void logImageQuality(int quality) {
      CoreApplication.instance.trackScreen("Post user story quality: " + quality);
   }

   public static final class CompressedImage {
      public String path;

      public CompressedImage(String path, int quality) {
         this.path = path;
      }
   }
}
