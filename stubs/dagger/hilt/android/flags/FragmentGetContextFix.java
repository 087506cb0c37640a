// Stands in for Hilt's FragmentGetContextFix, which this Hilt version doesn't ship: whether a fragment keeps its context wrapper after detaching (the get-context fix disabled), which this app never asks for.
package dagger.hilt.android.flags;

import android.content.Context;

public final class FragmentGetContextFix {

    private FragmentGetContextFix() {
    }

    public static boolean isFragmentGetContextFixDisabled(Context context) {
        return false;
    }
}
