// Stand-in for the image-crop library's view; only its results type, which the crop screen's view model holds, is named.
package crop;

import android.content.Context;
import android.view.View;

public class CropView extends View {

    public CropView(Context context) {
        super(context);
    }

    /** What a crop produced. */
    public static class ViewResults {
    }
}
