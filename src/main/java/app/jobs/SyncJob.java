package app.jobs;

import androidx.work.ExistingWorkPolicy;

import com.soltator.workers.CheckOfflineLabelsWorker;
import com.soltator.workers.ConnectedWorker;

import app.jobs2.BackgroundJob;

/**
 * After sign-in, and after a label taken offline, sends the label scans that were taken offline
 * once the network is there: CheckOfflineLabelsWorker queues an upload for each of them.
 */
public final class SyncJob extends BackgroundJob {

    public SyncJob() {
        super(1, SyncJob.class.getSimpleName());
    }

    @Override
    public final void execute() {
        ConnectedWorker.enqueueWithPolicy("check_offline_labels", CheckOfflineLabelsWorker.class, ExistingWorkPolicy.KEEP);
    }
}
