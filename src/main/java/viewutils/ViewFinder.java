package viewutils;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * View lookups for the hand-written view bindings.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    /** The child of root with the id, or null; the root itself is not matched. */
    public static <T extends View> T findChildViewById(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }

    public static <T extends View> T findChildView(View root, int id) {
        return findChildViewById(root, id);
    }

    /** The view with the id in root's tree, root included, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View root, int id) {
        return (T) root.findViewById(id);
    }
}
