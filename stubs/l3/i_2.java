// Stand-in for the paging library's paged list (not served): its configuration.
package l3;

public abstract class i_2 {

    /** Page size, prefetch distance, whether placeholders show, and the first load's size. */
    public static final class b_2 {
        public final int a;
        public final int b;
        public final boolean c;
        public final int d;

        public b_2(int pageSize, int prefetchDistance, boolean enablePlaceholders, int initialLoadSize) {
            this.a = pageSize;
            this.b = prefetchDistance;
            this.c = enablePlaceholders;
            this.d = initialLoadSize;
        }
    }
}
