/*
 * Fetches one menu scan by its id over the REST interface and publishes the parsed body wrapped in
 * a MenuScanHolder. A successful reply with status 204 is turned into a thrown Throwable, so the
 * job fails rather than publishing. Any other unsuccessful reply ends the job quietly, with
 * nothing published.
 */
package app.jobs2;

import com.soltator.restmanager.jsonModels.MenuScanFull;

import app.checkout.state.MenuScanHolder;
import retrofit2.Response;

public final class MenuScanJob extends BackgroundJob {
    public int         menuScanId;

    public MenuScanJob(int menuScanId) {
        super(createParams());
        this.menuScanId = menuScanId;
    }

    private static y4.p_2 createParams() {
        y4.p_2 params = new y4.p_2(10);
        params.a();
        params.c = true;
        params.b = MenuScanJob.class.getSimpleName();
        return params;
    }

    @Override
    public final void execute() throws Throwable {
        final Response response = getRestInterface().getMenuScan(this.menuScanId).execute();
        if (response.isSuccessful()) {
            // 204 means the reply has no body, so there is no scan to hand to MenuScanHolder yet.
            if (response.raw().code() == 204) {
                throw new Throwable("Photo matching is still pending...");
            }
            final MenuScanFull menuScanFull = (MenuScanFull) response.body();
            publish(new MenuScanHolder(menuScanFull));
        }
    }

    @Override
    public final void onCancel() {

    }

    @Override
    public final void onFailure(int reason, Throwable throwable) {

    }
}
