// Stands in for the priority job queue's JobManager under the name the screens inject it by: dispatch adds a job, through y4.m_2.
package dispatch;

import android.content.Context;

import com.birbit.android.jobqueue.Job;

public class ActionDispatcher extends y4.m_2 {

    public ActionDispatcher(Context context) {
        super(context);
    }

    public void dispatch(Job job) {
        a(job);
    }
}
