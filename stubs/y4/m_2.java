// The priority job queue's JobManager under the name the app calls; hands on to the real one.
package y4;

import android.content.Context;
import android.os.Looper;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.JobQueue;
import com.birbit.android.jobqueue.QueueFactory;
import com.birbit.android.jobqueue.config.Configuration;
import com.birbit.android.jobqueue.inMemoryQueue.SimpleInMemoryPriorityQueue;

public class m_2 extends JobManager {
    public m_2(Context context) {
        // Both queues are kept in memory: the library's SQLite queue needs the old support
        // library's LruCache (android.support.v4.util), which is not on the class path.
        super(new Configuration.Builder(context).queueFactory(new QueueFactory() {
            @Override
            public JobQueue createPersistentQueue(Configuration configuration, long sessionId) {
                return new SimpleInMemoryPriorityQueue(configuration, sessionId);
            }

            @Override
            public JobQueue createNonPersistent(Configuration configuration, long sessionId) {
                return new SimpleInMemoryPriorityQueue(configuration, sessionId);
            }
        }).build());
    }

    /** The app adds jobs from the main thread too; there the job is stored in the background. */
    @Override
    public void addJob(Job job) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            addJobInBackground(job);
        } else {
            super.addJob(job);
        }
    }

    /** Adds the job without waiting for it to be stored. */
    public void a(Job job) {
        addJobInBackground(job);
    }
}
