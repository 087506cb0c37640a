// Stand-in for the paging library's page-keyed data source (not served): the keys of the pages next to the loaded ones.
package l3;

public abstract class g_2 {

    /** Lock over the keys. */
    public final Object c = new Object();

    /** The key of the next page, or null at the end. */
    public Object d;

    /** The key of the previous page, or null at the start. */
    public Object e;

    /** Loads the first page, of config's first-load size, and hands it to the callback. */
    public abstract void loadInitial(i_2.b_2 config, c_2 callback);

    /** Loads the page under key, of config's page size, and hands it to the callback. */
    public abstract void loadAfter(Object key, i_2.b_2 config, c_2 callback);

    /** Gets a loaded page and the key of the page after it. */
    public interface b_2 {
        void onPageLoaded(java.util.List list, Long nextKey);
    }

    /** A load's callback. */
    public interface c_2 {
    }

    /** The receiver of a loaded page: a() tells that the source is no longer valid. */
    public interface a_2 {
        boolean a();

        void b(h_2 page);
    }

    /** The callback of the first load, handing its page to the receiver. */
    public static class d_2 implements c_2 {
        public final a_2 a;
        public final g_2 b;

        public d_2(a_2 receiver, g_2 dataSource) {
            this.a = receiver;
            this.b = dataSource;
        }
    }
}
