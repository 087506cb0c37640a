package misc;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.soltator.models.Img;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device's photos from the media store, newest first, off the main thread; subclasses
 * take the list of {@link Img} in onPostExecute.
 */
public abstract class MediaQueryTask extends AsyncTask<Void, Void, Object> {
    public final Context context;

    public MediaQueryTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Object doInBackground(Void... voids) {
        List<Img> images = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media._ID};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                Img img = new Img();
                img.contentUrl = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)).toString();
                images.add(img);
            }
        }
        return images;
    }
}
