// Stand-in for the paging library's LivePagedListBuilder (not served): a LiveData of the list that a new data source of the factory fills, page after page.
package l3;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import app.paging.PagedItemList;

public final class f_2 {

    /** Makes the data source that a list is loaded from. */
    public interface Factory {
        g_2 create();
    }

    /** The paged list, loaded on the fetch executor once observed. */
    public final androidx.lifecycle.h_2.a b;

    @SuppressWarnings({"rawtypes", "unchecked"})
    public f_2(Executor fetchExecutor, final Factory factory, final i_2.b_2 config, Executor notifyExecutor) {
        androidx.lifecycle.h_2<PagedItemList> list = new androidx.lifecycle.h_2<PagedItemList>(fetchExecutor) {
            @Override
            protected PagedItemList compute() {
                g_2 source = factory.create();
                final List items = new ArrayList();
                g_2.a_2 receiver = new g_2.a_2() {
                    @Override
                    public boolean a() {
                        return false;
                    }

                    @Override
                    public void b(h_2 page) {
                        items.addAll(page.a);
                    }
                };
                source.loadInitial(config, new g_2.d_2(receiver, source));
                // Pages follow while the source names a next key and the last page brought items.
                int loaded = -1;
                while (source.d != null && items.size() > loaded) {
                    loaded = items.size();
                    source.loadAfter(source.d, config, new g_2.d_2(receiver, source));
                }
                return new PagedItemList(items);
            }
        };
        this.b = list.b;
    }
}
