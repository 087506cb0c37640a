/*
 * Builds an address lookup service on the account session's shared HTTP client and sends lookup
 * requests through it. The constructor makes sure the session has an HTTP client, wraps it with
 * ImageVariationHelper.createCallFactory for the given url, and gets an AddressFinderService from
 * the resulting builder. It then runs one ActionRunnable in the background. findAddress builds a
 * request from the typed value plus either an address type or a drill-down id, and passes any
 * failure to the callback.
 */
package app.misc;

import com.soltator.jsonModels.AddressWSPayload;
import com.soltator.jsonModels.WebSocketAddressFinderRequest;
import com.soltator.jsonModels.WebSocketAddressFinderRequestPayload;

import app.http.AccountSession;
import app.http.AddressFinderService;
import app.http.EndpointAction;
import app.images.ImageVariationHelper;
import app.tasks2.ActionRunnable;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import okhttp3.OkHttpClient;

public final class AddressFinderClient {
    /** The socket's state as its callbacks read it: idle, as no socket stays open. */
    public static int state;

    public final AddressFinderCallback callback;
    public final AddressFinderService service;

    public AddressFinderClient(String url,
                            AddressFinderCallback callback) {
        // The HTTP client lives on the session singleton and is shared. A default one is created
        // only when none exists yet, so later instances reuse it.
        AccountSession session = AccountSession.getInstance();
        if (session.httpClient == null) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            session.httpClient = new OkHttpClient(clientBuilder);
        }
        EndpointAction endpoint = new EndpointAction(url, 25);
        ok.f_2.a_2 builder = new ok.f_2.a_2();
        builder.a = ImageVariationHelper.createCallFactory(session.httpClient, endpoint);
        wk.a_2.a_3 converterFactory = new wk.a_2.a_3();
        builder.d.add(converterFactory);
        AddressFinderService addressService = builder.a().a(AddressFinderService.class);

        this.callback = callback;
        service = addressService;

        // shutdown() still lets the queued ActionRunnable run. It only stops the executor from
        // taking new tasks, so its thread ends once that task finishes.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new ActionRunnable(this, 22));
        executor.shutdown();

    }

    /**
     * addressType wins: when it is non-null, drillDownId is ignored. When it is null, drillDownId
     * is set even if it is also null.
     */
    public final void findAddress(String value, String addressType, String drillDownId) {
        try {
            WebSocketAddressFinderRequest request = new WebSocketAddressFinderRequest();
            request.id = "1";

            WebSocketAddressFinderRequestPayload payload =
                    new WebSocketAddressFinderRequestPayload();
            payload.value = value;

            if (addressType != null) {
                payload.address_type = addressType;
            } else {
                payload.drilldown_id = drillDownId;
            }

            request.payload = payload;

            // Send the message
            service.sendAddressRequest(request);

        } catch (Exception e) {
            // Any exception while building or sending reaches the callback as its toString() text
            // and is not rethrown.
            callback.onError(e.toString());
        }
    }

    public interface AddressFinderCallback {

        void onAddresses(List<AddressWSPayload> addressWSPayloads);

        void onError(String error);
    }
}
