package app.viewmodel;

import androidx.lifecycle.g0_2;
import androidx.lifecycle.h_2;
import androidx.lifecycle.t0_2;
import androidx.lifecycle.u0_2;
import androidx.paging.PagedList;

import app.data.DataSourceHolder;
import app.tasks2.SwitchFunctions;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Builds its paged list once, at construction. Every instance creates its own thread pool.
 */
public final class PreviewRepositoryViewModel extends u0_2 {
    public final g0_2 repository;
    public final h_2.a pagedList;

    public PreviewRepositoryViewModel() {
        // The same five-thread pool is passed twice below, so both uses share its threads.
        final ExecutorService fetchExecutor = Executors.newFixedThreadPool(5);
        final DataSourceHolder dataSource = new DataSourceHolder();
        this.repository = (g0_2) t0_2.b(dataSource.sourceLiveData, SwitchFunctions.SOURCE_SWITCH);
        final PagedList.Config config = new PagedList.Config.Builder().setPageSize(10).setPrefetchDistance(10)
                .setEnablePlaceholders(false).setInitialLoadSizeHint(10).build();
        this.pagedList = new l3.f_2(fetchExecutor, dataSource, config, fetchExecutor).b;
    }
}
