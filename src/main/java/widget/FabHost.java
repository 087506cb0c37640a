package widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A floating button a screen shows: it inflates its view, binds it and lets go of it.
 */
public interface FabHost {
    View inflate(ViewGroup parent, Context context);

    void bind(View view);

    void release();
}
