package jobs;

import com.soltator.jsonModels.NetPromoterPrompt;

import app.checkout.state.NetPromoterPromptLoader;
import app.jobs2.BackgroundJob;
import retrofit2.Response;

/**
 * Asks the backend whether the user may be asked to rate the app now; the answer is kept in
 * {@link #prompt} and a {@link NetPromoterPromptLoader} event tells the main screen it arrived.
 */
public final class NetPromoterPromptJob extends BackgroundJob {
    public static NetPromoterPrompt prompt;

    public NetPromoterPromptJob() {
        super(1, NetPromoterPromptJob.class.getSimpleName());
    }

    @Override
    public void execute() throws Throwable {
        Response<NetPromoterPrompt> response = getRestInterface().getNetPromoterPrompt().execute();
        if (response.isSuccessful() && response.body() != null) {
            prompt = response.body();
            publish(new NetPromoterPromptLoader());
        }
    }
}
