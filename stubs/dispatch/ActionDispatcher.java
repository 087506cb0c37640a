// The priority job queue's JobManager under the other name the app calls it by (dispatch = add in the background).
package dispatch;

import android.content.Context;

import com.birbit.android.jobqueue.Job;

public class ActionDispatcher extends y4.m_2 {
    public ActionDispatcher(Context context) {
        super(context);
    }

    /** Adds the job without waiting for it to be stored. */
    public void dispatch(Job job) {
        addJobInBackground(job);
    }
}
