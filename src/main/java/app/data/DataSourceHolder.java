/*
 * Hands out a new FeaturedUsersSource on each create call and posts it to sourceLiveData, so
 * observers can follow the newest source's loadState. Each source fetches its pages synchronously
 * on the calling thread, keyed by the offset where a page starts. It posts RUNNING before the call
 * and SUCCESSFUL or FAILED after it.
 */
package app.data;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.PagedList;

import com.soltator.restmanager.vivinomodels.UserBackend;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import app.dispatch2.CallbackAdapter;
import app.http.AccountSession;
import app.state.LoadState;
import retrofit2.Response;

/**
 * Makes the data sources of the featured users list; the latest one is in sourceLiveData.
 */
public final class DataSourceHolder implements l3.f_2.Factory {
    public final MutableLiveData<FeaturedUsersSource> sourceLiveData = new MutableLiveData<>();

    @Override
    public l3.g_2 create() {
        FeaturedUsersSource source = new FeaturedUsersSource();
        // postValue works from any thread; if several sources are made before the main thread
        // runs, observers see only the last one.
        sourceLiveData.postValue(source);
        return source;
    }

    /** Featured users, page by page from the backend; its keys are the start of each page. */
    public static final class FeaturedUsersSource extends l3.g_2 {
        public final MutableLiveData<LoadState> loadState = new MutableLiveData<>();

        @Override
        public void loadInitial(PagedList.Config config, l3.g_2.c_2 callback) {
            load(0, config.initialLoadSizeHint, callback);
        }

        @Override
        public void loadAfter(Object key, PagedList.Config config, l3.g_2.c_2 callback) {
            // The key is the Long offset that load passed on as start plus limit, narrowed back to
            // int.
            load(((Long) key).intValue(), config.pageSize, callback);
        }

        private void load(int start, int limit, l3.g_2.c_2 callback) {
            loadState.postValue(LoadState.RUNNING);
            try {
                Response<List<UserBackend>> response = AccountSession.getInstance().getRestInterface().getFeaturedUsers(start, limit).execute();
                // A failed response or a null body gives an empty page, whose size falls below any
                // positive limit, so no next key is passed and loading stops; for start 40 and
                // limit 20, twenty users give next key 60 and nineteen give none.
                List<UserBackend> users = response.isSuccessful() && response.body() != null ? response.body() : Collections.<UserBackend>emptyList();
                // Only a full page may have another after it.
                new CallbackAdapter(callback, 0).onPageLoaded(users, users.size() == limit ? Long.valueOf(start + limit) : null);
                loadState.postValue(response.isSuccessful() ? LoadState.SUCCESSFUL : LoadState.FAILED);
            } catch (IOException e) {
                loadState.postValue(LoadState.FAILED);
            }
        }
    }
}
