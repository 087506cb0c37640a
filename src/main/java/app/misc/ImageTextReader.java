/*
 * Runs ML Kit text recognition on an image, either loaded from a Uri or taken from a Bitmap, and
 * reports the outcome through a TextRecognitionCallback. Both paths pass the image to the shared
 * recognizer from AppUtils. They attach a success listener and a failure listener to the returned
 * task, so the callback hears the result asynchronously.
 */
package app.misc;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import app.callbacks.MultiCallback;
import app.dispatch2.CallbackAdapter;
import app.util.AppUtils;

import com.google.android.gms.internal.mlkit_vision_common.zzkc;
import com.google.android.gms.internal.mlkit_vision_common.zzke;
import com.google.mlkit.vision.text.internal.TextRecognizerImpl;

import java.io.IOException;

public final class ImageTextReader {
   public static final int NO_FLAGS = 0;


   public static void recognizeText(Context context, Uri imageUri, TextRecognitionCallback callback) {
      try {
         // Loading from the Uri can throw IOException. The callback then gets onFailure
         // synchronously, and no recognition starts.
         bd.a_2 image = bd.a_2.a(context, imageUri);
         n8.l_2<dd.a_2> result = ((TextRecognizerImpl)AppUtils.getTextRecognizer(fd.a_2.c)).a(image);
         CallbackAdapter successListener = new CallbackAdapter(callback, 15);
         n8.g0_2 task = (n8.g0_2)result;
         task.h(n8.n_2.a, successListener);
         task.f(new com.facebook.appevents.ml.b_2(callback, 11));
      } catch (IOException e) {
         Log.e("d1", "IOException", e);
         callback.onFailure(e);
      }

   }

   public static void recognizeBitmap(Bitmap bitmap, TextRecognitionCallback callback) {
      // The start time is taken before the Bitmap is wrapped and is passed, with the bitmap's
      // height, width and byte count, to the zzke call below.
      long elapsedRealtime = SystemClock.elapsedRealtime();
      bd.a_2 image = new bd.a_2(bitmap);
      zzke.zza(zzkc.zzb("vision-common"), -1, 1, elapsedRealtime, bitmap.getHeight(), bitmap.getWidth(), bitmap.getAllocationByteCount(), 0);
      n8.l_2<dd.a_2> result = ((TextRecognizerImpl)AppUtils.getTextRecognizer(fd.a_2.c)).a(image);
      MultiCallback successListener = new MultiCallback(callback, 20);
      n8.g0_2 task = (n8.g0_2)result;
      task.h(n8.n_2.a, successListener);
      task.f(new com.facebook.appevents.ml.b_2(callback, 11));
   }

   /**
    * Receives either the recognized text or the exception that stopped recognition.
    */
   public interface TextRecognitionCallback {
      void onTextRecognized(String recognizedText);

      void onFailure(Exception exception);
   }
}
