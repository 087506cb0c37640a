// The priority job queue's JobManager under the name the app calls; hands on to the real one.
package y4;

import android.content.Context;
import android.os.Looper;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;

public class m_2 extends JobManager {
    public m_2(Context context) {
        super(new Configuration.Builder(context).build());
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
