package jobs;

import com.soltator.jsonModels.NetPromoterPrompt;

import app.checkout.state.NetPromoterPromptLoader;
import app.jobs2.BackgroundJob;
import network.ApiResponse;

/**
 * Asks the backend whether the user may be asked for a net promoter score now, keeps the answer in
 * {@link #prompt} and tells the home screen that it is loaded.
 */
public final class NetPromoterPromptJob extends BackgroundJob {
    /** The last prompt loaded, or null before the first load. */
    public static NetPromoterPrompt prompt;

    public NetPromoterPromptJob() {
        super(1, NetPromoterPromptJob.class.getSimpleName());
    }

    @Override
    public final void execute() throws Throwable {
        ApiResponse<NetPromoterPrompt> response = getRestInterface().getNetPromoterPrompt().execute();
        if (response.isSuccessful() && response.body != null) {
            prompt = response.body;
            publish(new NetPromoterPromptLoader());
        }
    }
}
