// Stands in for the embedded camera app's settings popup (no camera on the host): a plain list layout.
package net.sourceforge.ralsario.ui;

import android.content.Context;
import android.widget.LinearLayout;

public class PopupView extends LinearLayout {

    public interface RadioOptionsListener {
        void onClick(String value);
    }

    public PopupView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }
}
