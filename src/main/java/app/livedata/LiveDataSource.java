package app.livedata;

import androidx.lifecycle.LiveData;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LiveDataSource<T, L> {
    public Loader<T, L> loader;
    /**
     * One cached pool shared by all sources. Threads are created on demand and reused.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    public LiveDataSource(Loader<T, L> loader) {
        this.loader = loader;
    }

    /**
     * Loads the value for the given key on the shared executor and posts it once available.
     */
    public final class LoadingLiveData extends LiveData<T> {
        public LoadingLiveData(L key) {
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    // postValue because this runs off the main thread. loader is read when the
                    // task runs, not at construction.
                    LoadingLiveData.this.postValue(loader.load(key));
                }
            });
        }
    }
}
