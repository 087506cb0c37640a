package misc;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.soltator.models.Img;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device's photos from the media store, newest first, off the main thread; subclasses
 * take the list of {@link Img} in onPostExecute. Each photo is addressed by its file's URL: the
 * picked photo's path is what the story and background uploads read as a file.
 */
public abstract class MediaQueryTask extends AsyncTask<Void, Void, Object> {
    public final Context context;

    public MediaQueryTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Object doInBackground(Void... voids) {
        List<Img> images = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                Img img = new Img();
                img.contentUrl = Uri.fromFile(new File(cursor.getString(0))).toString();
                images.add(img);
            }
        }
        return images;
    }
}
