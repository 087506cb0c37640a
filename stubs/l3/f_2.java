// LivePagedListBuilder's list LiveData (a ComputableLiveData) under the name the app calls: each computed list is a real androidx.paging PagedList of a new data source of the factory.
package l3;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.paging.DataSource;
import androidx.paging.PagedList;

import java.util.concurrent.Executor;

import app.paging.PagedItemList;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class f_2 extends androidx.lifecycle.ComputableLiveData<PagedItemList> {

    /** Makes the data source that a list is loaded from. */
    public interface Factory {
        g_2 create();
    }

    private final Factory factory;
    private final PagedList.Config config;
    private final Executor fetchExecutor;
    private g_2 dataSource;
    /** A new list is computed once the data source is invalidated. */
    private final DataSource.InvalidatedCallback invalidated = this::invalidate;

    /** The list is computed on computeExecutor; its pages load on fetchExecutor and are told on the main thread. */
    public f_2(Executor computeExecutor, Factory factory, PagedList.Config config, Executor fetchExecutor) {
        super(computeExecutor);
        this.factory = factory;
        this.config = config;
        this.fetchExecutor = fetchExecutor;
    }

    @Override
    protected PagedItemList compute() {
        PagedList list;
        do {
            if (dataSource != null) {
                dataSource.removeInvalidatedCallback(invalidated);
            }
            dataSource = factory.create();
            dataSource.config = config;
            dataSource.addInvalidatedCallback(invalidated);
            // A page-keyed source has no key to start again from, so each list starts at its first page.
            list = new PagedList.Builder(dataSource, config)
                    .setNotifyExecutor(ArchTaskExecutor.getMainThreadExecutor())
                    .setFetchExecutor(fetchExecutor)
                    .build();
        } while (list.isDetached());
        return new PagedItemList(list);
    }
}
