/*
 * Builds a Retrofit client for venue searches sent to the Foursquare v2 venues/search path under
 * the app's own base URL. Every request passes through ClientCredentialsInterceptor, and every
 * response body is parsed by Gson into CompactVenuesResponse. The constructor assembles the OkHttp
 * client and Retrofit instance and exposes the generated interface through restInterface. Callers
 * then call getVenues and either execute or enqueue the returned Call; callbacks of enqueued calls
 * are delivered on the Android main thread. categoryIds is a fixed table of id strings held beside
 * the client.
 */
package com.soltator.retrofit;

import com.soltator.jsonModels.CompactVenuesResponse;

import retrofit2.Call;
import retrofit2.Retrofit;

import retrofit2.http.GET;
import retrofit2.http.Query;

import app.http.ClientCredentialsInterceptor;
import app.json.JsonHelper;

import okhttp3.OkHttpClient;

/**
 * Each construction creates a separate OkHttpClient with its own connection pool and dispatcher,
 * plus a separate Retrofit instance.
 */
public final class FourSquareAdapter {
    /**
     * Static and public, but the constructor does not assign it, so it holds null until some code
     * stores an adapter in it.
     */
    public static FourSquareAdapter instance;
    /**
     * Retrofit-generated implementation of FourSquareRestInterface, assigned in the constructor
     * and left non-final and public.
     */
    public FourSquareRestInterface restInterface;
    /**
     * A public static final array of id strings. getVenues takes its categoryId argument as a
     * single String, so this array cannot be passed to it as is.
     */
    public static final String[] categoryIds = { "4bf58dd8d48988d17c941735", "4bf58dd8d48988d137941735",
            "4d4b7105d754a06374d81259", "503288ae91d4c4b30a586d67", "4bf58dd8d48988d1c8941735",
            "4bf58dd8d48988d10a941735", "4bf58dd8d48988d14e941735", "4bf58dd8d48988d157941735",
            "4bf58dd8d48988d142941735", "56aa371be4b08b9a8d573568", "52e81612bcbc57f1066b7a03",
            "4bf58dd8d48988d145941735", "4eb1bd1c3b7b55596b4a748f", "52e81612bcbc57f1066b79fb",
            "52af0bd33cf9994f4e043bdd", "4deefc054765f83613cdba6f", "4bf58dd8d48988d111941735",
            "4bf58dd8d48988d113941735", "4eb1d5724b900d56c88a45fe", "4bf58dd8d48988d1d1941735",
            "56aa371be4b08b9a8d57350e", "4bf58dd8d48988d149941735", "52af39fb3cf9994f4e043be9",
            "4bf58dd8d48988d14a941735", "4bf58dd8d48988d169941735", "52e81612bcbc57f1066b7a01",
            "4bf58dd8d48988d1df931735", "4bf58dd8d48988d179941735", "4bf58dd8d48988d16a941735",
            "52e81612bcbc57f1066b7a02", "52e81612bcbc57f1066b79f1", "4bf58dd8d48988d143941735",
            "52e81612bcbc57f1066b7a0c", "52e81612bcbc57f1066b79f4", "4bf58dd8d48988d16c941735",
            "4bf58dd8d48988d128941735", "4bf58dd8d48988d16d941735", "4bf58dd8d48988d17a941735",
            "4bf58dd8d48988d144941735", "4bf58dd8d48988d154941735", "5293a7d53cf9994f4e043a45",
            "4bf58dd8d48988d1e0931735", "52e81612bcbc57f1066b7a00", "52e81612bcbc57f1066b79f2",
            "52f2ae52bcbc57f1066b8b81", "4bf58dd8d48988d146941735", "4bf58dd8d48988d1d0941735",
            "4bf58dd8d48988d1bc941735", "4bf58dd8d48988d1c9941735", "52e81612bcbc57f1066b7a0a",
            "4bf58dd8d48988d147941735", "4bf58dd8d48988d148941735", "4bf58dd8d48988d108941735",
            "4bf58dd8d48988d109941735", "52e928d0bcbc57f1066b7e97", "56aa371be4b08b9a8d5734f3",
            "52960bac3cf9994f4e043ac4", "52e928d0bcbc57f1066b7e98", "52e81612bcbc57f1066b7a05",
            "4bf58dd8d48988d10b941735", "4bf58dd8d48988d16e941735", "4edd64a0c7ddd24ca188df1a",
            "52e81612bcbc57f1066b7a09", "4bf58dd8d48988d120951735", "56aa371be4b08b9a8d57350b",
            "4bf58dd8d48988d1cb941735", "4bf58dd8d48988d10c941735", "4d4ae6fc7a7b7dea34424761",
            "55d25775498e9f6a0816a37a", "4bf58dd8d48988d155941735", "4bf58dd8d48988d10d941735",
            "56aa371ce4b08b9a8d573583", "56aa371ce4b08b9a8d573572", "56aa371ce4b08b9a8d57358e",
            "56aa371ce4b08b9a8d57358b", "56aa371ce4b08b9a8d573574", "56aa371ce4b08b9a8d573592",
            "56aa371ce4b08b9a8d573578", "56aa371ce4b08b9a8d57357b", "56aa371ce4b08b9a8d573587",
            "56aa371ce4b08b9a8d57357f", "56aa371ce4b08b9a8d573576", "4c2cd86ed066bed06c3c5209",
            "4bf58dd8d48988d10e941735", "53d6c1b0e4b02351e88a83e8", "53d6c1b0e4b02351e88a83e2",
            "53d6c1b0e4b02351e88a83d8", "53d6c1b0e4b02351e88a83d6", "53d6c1b0e4b02351e88a83e6",
            "53d6c1b0e4b02351e88a83e4", "53d6c1b0e4b02351e88a83da", "53d6c1b0e4b02351e88a83d4",
            "53d6c1b0e4b02351e88a83dc", "53d6c1b0e4b02351e88a83e0", "52e81612bcbc57f1066b79f3",
            "53d6c1b0e4b02351e88a83d2", "53d6c1b0e4b02351e88a83de", "52e81612bcbc57f1066b79ff",
            "52e81612bcbc57f1066b79fe", "4bf58dd8d48988d16f941735", "52e81612bcbc57f1066b79fa",
            "4bf58dd8d48988d10f941735", "54135bf5e4b08f3d2429dfe5", "54135bf5e4b08f3d2429dff3",
            "54135bf5e4b08f3d2429dff5", "54135bf5e4b08f3d2429dfe2", "54135bf5e4b08f3d2429dff2",
            "54135bf5e4b08f3d2429dfe1", "54135bf5e4b08f3d2429dfe3", "54135bf5e4b08f3d2429dfe8",
            "54135bf5e4b08f3d2429dfe9", "54135bf5e4b08f3d2429dfe6", "54135bf5e4b08f3d2429dfdf",
            "54135bf5e4b08f3d2429dfe4", "54135bf5e4b08f3d2429dfe7", "54135bf5e4b08f3d2429dfea",
            "54135bf5e4b08f3d2429dfeb", "54135bf5e4b08f3d2429dfed", "54135bf5e4b08f3d2429dfee",
            "54135bf5e4b08f3d2429dff4", "54135bf5e4b08f3d2429dfe0", "54135bf5e4b08f3d2429dfdd",
            "54135bf5e4b08f3d2429dff6", "54135bf5e4b08f3d2429dfef", "54135bf5e4b08f3d2429dff0",
            "54135bf5e4b08f3d2429dff1", "54135bf5e4b08f3d2429dfde", "54135bf5e4b08f3d2429dfec",
            "52e81612bcbc57f1066b7a06", "4bf58dd8d48988d110941735", "55a5a1ebe4b013909087cbb6",
            "55a5a1ebe4b013909087cb7c", "55a5a1ebe4b013909087cba7", "55a5a1ebe4b013909087cba1",
            "55a5a1ebe4b013909087cba4", "55a5a1ebe4b013909087cb95", "55a5a1ebe4b013909087cb89",
            "55a5a1ebe4b013909087cb9b", "55a5a1ebe4b013909087cb98", "55a5a1ebe4b013909087cbbf",
            "55a5a1ebe4b013909087cb79", "55a5a1ebe4b013909087cbb0", "55a5a1ebe4b013909087cbb3",
            "55a5a1ebe4b013909087cb74", "55a5a1ebe4b013909087cbaa", "55a5a1ebe4b013909087cb83",
            "55a5a1ebe4b013909087cb8c", "55a5a1ebe4b013909087cb92", "55a5a1ebe4b013909087cb8f",
            "55a5a1ebe4b013909087cb86", "55a5a1ebe4b013909087cbb9", "55a5a1ebe4b013909087cb7f",
            "55a5a1ebe4b013909087cbbc", "55a5a1ebe4b013909087cb9e", "55a5a1ebe4b013909087cbc2",
            "55a5a1ebe4b013909087cbad", "52e81612bcbc57f1066b79fd", "52e81612bcbc57f1066b79fc",
            "4bf58dd8d48988d112941735", "5283c7b4e4b094cb91ec88d7", "4bf58dd8d48988d1be941735",
            "4bf58dd8d48988d152941735", "52939a8c3cf9994f4e043a35", "4bf58dd8d48988d1cd941735",
            "4bf58dd8d48988d1bf941735", "4bf58dd8d48988d1c0941735", "4bf58dd8d48988d1c3941735",
            "4bf58dd8d48988d1c1941735", "4bf58dd8d48988d153941735", "4bf58dd8d48988d151941735",
            "56aa371ae4b08b9a8d5734ba", "4bf58dd8d48988d115941735", "56aa371be4b08b9a8d573529",
            "52e81612bcbc57f1066b79f7", "52e81612bcbc57f1066b79f9", "4bf58dd8d48988d1c2941735",
            "52e81612bcbc57f1066b79f8", "56aa371be4b08b9a8d573508", "4bf58dd8d48988d1ca941735",
            "52e81612bcbc57f1066b7a04", "4def73e84765ae376e57713a", "56aa371be4b08b9a8d5734c7",
            "4bf58dd8d48988d1c4941735", "5293a7563cf9994f4e043a44", "52e928d0bcbc57f1066b7e9d",
            "52e928d0bcbc57f1066b7e9c", "4bf58dd8d48988d1bd941735", "4bf58dd8d48988d1c5941735",
            "4bf58dd8d48988d1c6941735", "4bf58dd8d48988d1ce941735", "56aa371be4b08b9a8d57355a",
            "4bf58dd8d48988d1c7941735", "4bf58dd8d48988d1dd931735", "4bf58dd8d48988d14f941735",
            "4bf58dd8d48988d150941735", "4bf58dd8d48988d14d941735", "4bf58dd8d48988d1db931735",
            "5413605de4b0ae91d18581a9", "4bf58dd8d48988d1cc941735", "4bf58dd8d48988d158941735",
            "4bf58dd8d48988d1dc931735", "56aa371be4b08b9a8d573538", "4f04af1f2fb6e1c99f3db0bb",
            "530faca9bcbc57f1066bc2f3", "530faca9bcbc57f1066bc2f4", "5283c7b4e4b094cb91ec88d8",
            "5283c7b4e4b094cb91ec88d9", "5283c7b4e4b094cb91ec88db", "5283c7b4e4b094cb91ec88d6",
            "56aa371be4b08b9a8d573535", "56aa371be4b08b9a8d5734bd", "5283c7b4e4b094cb91ec88d5",
            "5283c7b4e4b094cb91ec88da", "530faca9bcbc57f1066bc2f2", "56aa371be4b08b9a8d5734bf",
            "56aa371be4b08b9a8d5734c1", "5283c7b4e4b094cb91ec88d4", "52e928d0bcbc57f1066b7e96",
            "52e928d0bcbc57f1066b7e9a", "52e928d0bcbc57f1066b7e9b", "4bf58dd8d48988d1d3941735",
            "4bf58dd8d48988d14c941735", "4d4b7105d754a06376d81259", "4bf58dd8d48988d116941735",
            "52e81612bcbc57f1066b7a0d", "56aa371ce4b08b9a8d57356c", "4bf58dd8d48988d117941735",
            "52e81612bcbc57f1066b7a0e", "4bf58dd8d48988d11e941735", "4bf58dd8d48988d118941735",
            "4bf58dd8d48988d1d8941735", "4bf58dd8d48988d119941735", "4bf58dd8d48988d1d5941735",
            "4bf58dd8d48988d120941735", "4bf58dd8d48988d11b941735", "4bf58dd8d48988d11c941735",
            "4bf58dd8d48988d11d941735", "56aa371be4b08b9a8d57354d", "4bf58dd8d48988d122941735",
            "4bf58dd8d48988d123941735", "50327c8591d4c4b30a586d5d", "4bf58dd8d48988d121941735",
            "53e510b7498ebcb1801b55d4", "4bf58dd8d48988d11f941735", "4bf58dd8d48988d11a941735",
            "4bf58dd8d48988d1d4941735", "4bf58dd8d48988d1d6941735", "4bf58dd8d48988d1de941735",
            "4e0e22f5a56208c4ea9a85a0", "4bf58dd8d48988d14b941735", "4f2a210c4b9023bd5841ed28",
            "4d954b0ea243a5684a65b473", "52dea92d3cf9994f4e043dbb", "4bf58dd8d48988d1f9941735",
            "5370f356bcbc57f1066c94c2", "4bf58dd8d48988d11d951735", "4bf58dd8d48988d11e951735",
            "4bf58dd8d48988d1fa941735", "4bf58dd8d48988d10e951735", "56aa371be4b08b9a8d573550",
            "4bf58dd8d48988d1f5941735", "4bf58dd8d48988d118951735", "50aa9e744b90af0d42d5de0e",
            "4bf58dd8d48988d186941735", "52f2ab2ebcbc57f1066b8b45", "56aa371be4b08b9a8d573564",
            "53e0feef498e5aac066fd8a9", "52f2ab2ebcbc57f1066b8b46", "4bf58dd8d48988d119951735",
            "50be8ee891d4fa8dcc7199a7" };

    /**
     * Has no implementation of its own; Retrofit turns each annotated method into an HTTP request
     * when it is called.
     */
    public interface FourSquareRestInterface {
        /**
         * The relative path has no leading slash, so it resolves beneath the base URL's
         * /foursquare/v2/ segment. The fixed parameters request browse intent, a 500 metre radius
         * and at most 50 venues. Retrofit appends ll, query and categoryId after them and leaves
         * out any of the three whose argument is null.
         */
        @GET("venues/search?&v=20160824&m=foursquare&intent=browse&radius=500&limit=50")
        Call<CompactVenuesResponse> getVenues(
                @Query("ll") String ll, @Query("query") String query, @Query("categoryId") String categories);
    }

    public FourSquareAdapter() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // addInterceptor registers an application interceptor, which sees each call once, before
        // OkHttp's own redirect and retry handling.
        clientBuilder.addInterceptor(new ClientCredentialsInterceptor());
        OkHttpClient client = clientBuilder.build();
        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit rejects a base URL that does not end in a slash, and the appended segment ends
        // in one. A base B therefore yields requests to B/foursquare/v2/venues/search.
        builder.baseUrl(JsonHelper.getBaseUrl() + "/foursquare/v2/");
        // Gson's default converter maps JSON bodies onto CompactVenuesResponse by field name; no
        // custom type adapters are registered here.
        builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
        // Without this line Retrofit would build its own default OkHttpClient, and
        // ClientCredentialsInterceptor would not run.
        builder.client(client);
        // Posting to a Handler on the main Looper makes enqueue callbacks run on the UI thread.
        // execute() is unaffected: it blocks and returns on the calling thread, so Android forbids
        // calling it on the main thread.
        builder.callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post);
        // create returns a dynamic proxy that, by default, validates each method's annotations on
        // its first call rather than here.
        restInterface = builder.build().create(FourSquareRestInterface.class);
    }
}
