package eventstore;

import android.graphics.Rect;

import com.soltator.activities.ScanningWineListImageActivity2;
import com.soltator.activities.VintageMatchCallback;

import java.util.List;

/**
 * The text read on the device from a wine list: each line gets its text and its band of the image,
 * and the backend is asked which vintage each line names.
 */
public final class TextRecognitionSuccessListener implements n8.h_2<dd.a_2> {
    public final ScanningWineListImageActivity2 activity;
    public final List<Rect> rects;
    public final List<String> texts;
    public final bd.a_2 image;

    public TextRecognitionSuccessListener(ScanningWineListImageActivity2 activity, List<Rect> rects, List<String> texts, bd.a_2 image) {
        this.activity = activity;
        this.rects = rects;
        this.texts = texts;
        this.image = image;
    }

    @Override
    public void onSuccess(dd.a_2 text) {
        String[] lines = text.b.split("\n");
        // The text holds no line positions: each line takes an equal band of the image, in order.
        int width = image.bitmap.getWidth();
        int lineHeight = image.bitmap.getHeight() / Math.max(1, lines.length);
        for (int i = 0; i < lines.length; i++) {
            if (!lines[i].trim().isEmpty()) {
                texts.add(lines[i].trim());
                rects.add(new Rect(0, i * lineHeight, width, (i + 1) * lineHeight));
            }
        }
        if (texts.isEmpty()) {
            activity.finishWithMatches(null);
            return;
        }
        activity.api.matchMenuScanLines(texts).enqueue(new VintageMatchCallback(activity, rects, texts, image));
    }
}
