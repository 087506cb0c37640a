// Stands in for androidx.viewbinding's ViewBinding, which the registry doesn't serve: a binding hands out its root view.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
