// androidx.paging's PageKeyedDataSource under the name the app calls: the app's loads (config and callback) on top of the real data source, whose callbacks get each page and its keys.
package l3;

import androidx.paging.PageKeyedDataSource;
import androidx.paging.PagedList;

import java.util.Collections;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class g_2 extends PageKeyedDataSource<Object, Object> {

    /** Lock over the keys. */
    public final Object c = new Object();

    /** The key of the next page, or null at the end. */
    public Object d;

    /** The key of the previous page, or null at the start. */
    public Object e;

    /** The configuration of the list that loads from this source (set by f_2). */
    PagedList.Config config;

    /** Loads the first page, of config's first-load size, and hands it to the callback. */
    public abstract void loadInitial(PagedList.Config config, c_2 callback);

    /** Loads the page under key, of config's page size, and hands it to the callback. */
    public abstract void loadAfter(Object key, PagedList.Config config, c_2 callback);

    @Override
    public final void loadInitial(LoadInitialParams<Object> params, final LoadInitialCallback<Object, Object> callback) {
        loadInitial(config, new d_2(new Receiver() {
            @Override
            public void b(h_2 page) {
                callback.onResult(page.a, e, d);
            }
        }, this));
    }

    @Override
    public final void loadAfter(LoadParams<Object> params, final LoadCallback<Object, Object> callback) {
        loadAfter(params.key, config, new d_2(new Receiver() {
            @Override
            public void b(h_2 page) {
                callback.onResult(page.a, d);
            }
        }, this));
    }

    /** The app's pages have no previous key, so the paging library asks for none before the first; none is there. */
    @Override
    public final void loadBefore(LoadParams<Object> params, LoadCallback<Object, Object> callback) {
        callback.onResult(Collections.emptyList(), null);
    }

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

    /** Hands a page on to the real callback, which itself drops the page of a source no longer valid. */
    private abstract static class Receiver implements a_2 {
        @Override
        public boolean a() {
            return false;
        }
    }

    /** A load's callback, handing its page to the receiver. */
    public static class d_2 implements c_2 {
        public final a_2 a;
        public final g_2 b;

        public d_2(a_2 receiver, g_2 dataSource) {
            this.a = receiver;
            this.b = dataSource;
        }
    }
}
