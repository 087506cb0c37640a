/*
 * Holds paged preview data built from one DataSourceHolder. repository follows the holder's source
 * LiveData through a switchMap. pagedList is the LiveData taken from an object built with the
 * holder, a fixed paging config and this view model's executor.
 */
package app.viewmodel;

import androidx.paging.PagedList;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.data.DataSourceHolder;
import app.tasks2.SwitchFunctions;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Builds its paged list once, at construction. Every instance creates its own thread pool and
 * shuts it down when cleared.
 */
public final class PreviewRepositoryViewModel extends ViewModel {
    public final MediatorLiveData repository;
    public final LiveData pagedList;
    private final ExecutorService fetchExecutor;

    public PreviewRepositoryViewModel() {
        // Five threads; onCleared shuts them down, so queued work still finishes but any new
        // submission is rejected.
        fetchExecutor = Executors.newFixedThreadPool(5);
        final DataSourceHolder dataSource = new DataSourceHolder();
        // switchMap re-subscribes to a new source each time sourceLiveData emits, using
        // SOURCE_SWITCH to choose it.
        this.repository = (MediatorLiveData) Transformations.switchMap(dataSource.sourceLiveData, SwitchFunctions.SOURCE_SWITCH);
        // Page size, prefetch distance and initial load hint are all 10 and placeholders are off,
        // so the first load asks for 10 items and the next page is requested within 10 items of
        // the end.
        final PagedList.Config config = new PagedList.Config.Builder().setPageSize(10).setPrefetchDistance(10)
                .setEnablePlaceholders(false).setInitialLoadSizeHint(10).build();
        this.pagedList = new l3.f_2(fetchExecutor, dataSource, config, fetchExecutor).getLiveData();
    }

    @Override
    protected void onCleared() {
        fetchExecutor.shutdown();
    }
}
