// Stand-in for the paging library's loaded page under the name the app calls (the real PageResult is package-private in androidx.paging, so nothing outside can hand one on): the items and the counts around them, which g_2 hands to the real callback.
package l3;

import java.util.List;

public final class h_2 {
    public final List a;
    public final int b;
    public final int c;
    public final int d;

    public h_2(List items, int leadingNulls, int trailingNulls, int positionOffset) {
        this.a = items;
        this.b = leadingNulls;
        this.c = trailingNulls;
        this.d = positionOffset;
    }
}
