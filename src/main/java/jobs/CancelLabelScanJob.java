package jobs;

import app.jobs2.BackgroundJob;

/**
 * Cancels a label scan on the backend (for example when its photo is retaken); a scan that was
 * never uploaded (no server id) has nothing to cancel there.
 */
public final class CancelLabelScanJob extends BackgroundJob {
    public final Long labelScanId;
    public final String processingId;

    public CancelLabelScanJob(Long labelScanId, String processingId) {
        super(1, CancelLabelScanJob.class.getSimpleName());
        this.labelScanId = labelScanId;
        this.processingId = processingId;
    }

    @Override
    public final void execute() throws Throwable {
        if (labelScanId != null) {
            getRestInterface().cancelLabel(labelScanId, processingId).execute();
        }
    }
}
