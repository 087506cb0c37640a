package tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import listeners.TaskCallback;
import soltator.web.app.R;

/**
 * Writes the demo wine list photo into the given file (as a JPEG) for the wine list scanner's
 * showcase, then calls back on the main thread.
 */
public final class DemoImageTask extends AsyncTask<File, Void, Void> {
    public final Context context;
    public final TaskCallback callback;

    public DemoImageTask(Context context, TaskCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(File... files) {
        Bitmap demo = BitmapFactory.decodeResource(context.getResources(), R.drawable.demo_winelist_full);
        try (OutputStream out = new FileOutputStream(files[0])) {
            demo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e("DemoImageTask", "could not write the demo image", e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        callback.onComplete();
    }
}
