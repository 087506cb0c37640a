// Stands in for Hilt's obfuscated fragment context check: whether a fragment keeps its context wrapper after detaching (the get-context fix disabled), which this app never asks for.
package uq;

import android.content.Context;

public final class a_2 {

    private a_2() {
    }

    /** isFragmentGetContextFixDisabled */
    public static boolean a(Context context) {
        return false;
    }
}
