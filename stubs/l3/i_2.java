// androidx.paging's PagedList configuration under the name the app calls: its values, and the real PagedList.Config built from them.
package l3;

import androidx.paging.PagedList;

public abstract class i_2 {

    /** Page size, prefetch distance, whether placeholders show, and the first load's size. */
    public static final class b_2 {
        public final int a;
        public final int b;
        public final boolean c;
        public final int d;
        /** The real configuration that the list is built with. */
        final PagedList.Config config;

        public b_2(int pageSize, int prefetchDistance, boolean enablePlaceholders, int initialLoadSize) {
            this.a = pageSize;
            this.b = prefetchDistance;
            this.c = enablePlaceholders;
            this.d = initialLoadSize;
            this.config = new PagedList.Config.Builder().setPageSize(pageSize).setPrefetchDistance(prefetchDistance)
                    .setEnablePlaceholders(enablePlaceholders).setInitialLoadSizeHint(initialLoadSize).build();
        }
    }
}
