package jobs;

import app.jobs2.BackgroundJob;

/**
 * Deletes a user's wine on the backend; a wine that was never uploaded (no server id) has nothing
 * to delete there.
 */
public final class DeleteUserVintageJob extends BackgroundJob {
    public final Long userVintageId;

    public DeleteUserVintageJob(Long userVintageId) {
        super(1, DeleteUserVintageJob.class.getSimpleName());
        this.userVintageId = userVintageId;
    }

    @Override
    public final void execute() throws Throwable {
        if (userVintageId != null) {
            getRestInterface().deleteUserVintage(userVintageId).execute();
        }
    }
}
