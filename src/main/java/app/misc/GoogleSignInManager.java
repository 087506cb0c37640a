/*
 * Wraps a Google sign-in client that signs users in, saves their details as credentials and can
 * fetch a device location. buildClient sets up the client with the credentials and sign-in APIs,
 * their implied scopes and, when activity is set, auto-management; handleSignInResult,
 * saveCredential and getLastKnownLocation do nothing or return null while no client exists.
 * onCredentialRetrieved routes a stored credential by provider: Google credentials rebuild the
 * client for that account and use either a recent saved sign-in result or a silent sign-in, both
 * ending in handleSignInResult, while Facebook and password credentials are handed to the OOTB
 * callback. handleSignInResult starts GoogleSignInThread and saves the account as a credential,
 * and a credential that cannot be saved yet stays pending until the connection callback retries
 * it.
 */
package app.misc;

import android.accounts.Account;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.location.LocationRequest;
import com.soltator.CoreApplication;
import com.soltator.activities.OOTB;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import auth.AccountAuthHelper;
import api.Api;
import api.AuthSession;
import api.Result;
import api.ResultCallbacks;
import api.StatusPendingResult;
import apiinternal.ApiClientImpl;
import apiinternal.ConnectionDelegate;
import apiinternal.OptionalResult;
import auth.AuthApis;
import authresult.GoogleSignInResult;
import common.FeatureFlags;
import compat.ColorResources;
import location.FusedLocationApi;
import location.LocationApis;
import location.LocationListener;
import logging.Logger;
import signin.SignInApiImpl;
import signin.SignInClient;
import signin.SignInHelper;
import signin.SignInStore;
import signin.SilentSignInCall;
import util.ObjectUtils;

public final class GoogleSignInManager {
    /**
     * Passed to enableAutoManage as its second argument.
     */
    public static final int NO_REQUEST = 0;
    /** Log level of the sign-in messages. */
    public static final int logLevel = Log.WARN;
    /**
     * Null until buildClient succeeds; a failed build leaves the earlier value in place.
     */
    public AuthSession googleApiClient;
    /**
     * Only when this is set before buildClient is the client auto-managed with it; the save-result
     * callbacks and stopAutoManage also use its current value.
     */
    public FragmentActivity activity = null;
    public final Context context;
    /**
     * Holds a credential waiting to be saved; it is cleared once a save finishes either way, and
     * onConnected saves it again if it is still pending.
     */
    public Credential savedCredential;
    public Credential retrievedCredential;

    public boolean isResolving = false;

    public GoogleSignInManager(final Context c) {
        this.context = c;
    }

    public final void buildClient(final String requestedAccountName) {
        final GoogleSignInOptions gso = GoogleSignInOptions.O1;

        final GoogleSignInOptions.a_2 gsoBuilder = new GoogleSignInOptions.a_2(gso);
        gsoBuilder.d = true;
        gsoBuilder.d();
        gsoBuilder.e = "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com";

        // Only a non-null name ties the options to an account; onCredentialRetrieved passes the
        // stored credential's a value here.
        if (requestedAccountName != null) {
            FeatureFlags.checkNotEmpty(requestedAccountName);
            gsoBuilder.f = new Account(requestedAccountName, "com.google");
        }

        AuthSession.Builder builder = new AuthSession.Builder(context);
        // Each time the client connects it retries saving whatever is still in savedCredential;
        // saveCredential ignores null, so nothing happens when none is waiting.
        AuthSession.ConnectionCallbacks connectionCallbacks = new AuthSession.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle arg0) {
                saveCredential(savedCredential);
            }

            @Override
            public void onConnectionSuspended(int i) {

            }
        };
        builder.connectionCallbacks.add(connectionCallbacks);
        // This listener logs only that a failure happened; the auto-manage listener added below
        // also logs the result.
        builder.connectionFailedListeners.add(new SilentConnectionFailureLogger());
        builder.addApi((Api) AuthApis.credentialsApi);

        // Add the sign-in API with its options and implied scopes
        Api signInApi = AuthApis.signInApi;
        // The options are built once, and the same object is both registered for the API and used
        // to work out its implied scopes.
        GoogleSignInOptions signInOptions = gsoBuilder.a();
        FeatureFlags.checkNotNull(signInApi, "Api must not be null");
        builder.apiOptions.put(signInApi, signInOptions);
        Api.BaseClientBuilder clientBuilder = signInApi.clientBuilder;
        FeatureFlags.checkNotNull(clientBuilder, "Base client builder must not be null");
        List impliedScopes = clientBuilder.getImpliedScopes(signInOptions);
        // Implied scopes go into both the implied set and the full scope set the client requests.
        builder.impliedScopes.addAll(impliedScopes);
        builder.scopes.addAll(impliedScopes);

        if (activity != null) {
            // Auto-management ties the client's connect and disconnect to the activity's
            // lifecycle.
            builder.enableAutoManage(activity, NO_REQUEST, new ConnectionFailureLogger());
        }

        try {
            // A build that throws IllegalStateException is only logged, and googleApiClient keeps
            // its earlier value.
            googleApiClient = builder.build();
        } catch (IllegalStateException e) {
            Log.e("w2", "IllegalStateException: " + e);
        }
    }

    /**
     * Returns null without a client or without fine-location permission. Otherwise it connects a
     * second, location-only client with a blocking call, which checkState rejects on the main
     * thread. It then waits up to 3 seconds for one update and disconnects that client.
     */
    public final Location getLastKnownLocation(Context context) {
        if (googleApiClient != null) {
            // The permission is checked against the context passed in, not the one stored in this
            // object.
            int perm = ColorResources.checkPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION);
            final boolean hasPermission = perm == PackageManager.PERMISSION_GRANTED;
            if (hasPermission) {
                final FusedLocationApi api = LocationApis.fusedLocationApi;

                // LocationUpdateCopier writes an update into a copy of this object, and if it is
                // null, any update is dropped.
                Location initialLocation = api.getLastLocation(googleApiClient);
                // A separate client holding only the location API is built from the caller's
                // context, and only this client is connected and later disconnected here.
                AuthSession.Builder builder = new AuthSession.Builder(context);
                Api api1 = (Api) LocationApis.api;
                builder.addApi(api1);
                AuthSession client = builder.build();

                final TimeUnit timeUnit = TimeUnit.SECONDS;

                ApiClientImpl connectedClient = (ApiClientImpl) client;

                // Blocking connect of the location client
                FeatureFlags.checkState(Looper.myLooper() != Looper.getMainLooper(), "blockingConnect must not be called on the UI thread");
                FeatureFlags.checkNotNull(timeUnit, "TimeUnit must not be null");
                // Value 2 is the mode that the error below names as the optional one, which cannot
                // be connected this way.
                final int n = 2;
                // The client's lock guards the mode check, the mode update and the connect, so
                // another thread cannot change the mode between them.
                connectedClient.lock.lock();
                try {
                    Integer mSignInMode = connectedClient.signInMode;
                    // A client without a mode gets one chosen from its registered API clients; a
                    // mode already set is kept unless it is 2.
                    if (mSignInMode == null) {
                        connectedClient.signInMode = ApiClientImpl.selectSignInMode(connectedClient.clients.values(), false);
                    } else if (mSignInMode == n) {
                        throw new IllegalStateException(
                                "Cannot call blockingConnect() when sign-in mode is set to SIGN_IN_MODE_OPTIONAL. Call connect(SIGN_IN_MODE_OPTIONAL) instead.");
                    }
                    Integer mSignInMode2 = connectedClient.signInMode;
                    Objects.requireNonNull(mSignInMode2, "null reference");
                    connectedClient.setSignInMode(mSignInMode2);
                    connectedClient.callbackHandler.active = true;
                    ConnectionDelegate delegate = connectedClient.delegate;
                    Objects.requireNonNull(delegate, "null reference");
                    // The outcome of the connect is not checked here; isConnected below decides
                    // whether an update is requested.
                    delegate.blockingConnect();
                } finally {
                    connectedClient.lock.unlock();
                }

                final LocationRequest locationRequest = LocationRequest.q0();
                locationRequest.q1(100);
                locationRequest.y = 1;

                // If the connect failed, the last location read through the sign-in client is
                // returned unchanged.
                if (client.isConnected()) {
                    // The copy starts equal to the initial location and is overwritten in place by
                    // the first update, while initialLocation itself stays unchanged.
                    final Location requestLocation = initialLocation != null ? new Location(initialLocation) : null;
                    final LocationUpdateCopier copier = new LocationUpdateCopier(requestLocation);
                    final CountDownLatch fixLatch = new CountDownLatch(1);
                    // Updates arrive on the main looper while this thread waits; the listener
                    // copies the fix and then releases the latch, so the wait below ends after the
                    // first update.
                    api.requestLocationUpdates(client, locationRequest, new LocationListener() {
                        @Override
                        public void onLocationChanged(Location location) {
                            copier.onLocationChanged(location);
                            fixLatch.countDown();
                        }
                    }, Looper.getMainLooper()).await(3L, timeUnit);
                    try {
                        // Registration is awaited up to 3 seconds and the fix up to another 3, so
                        // after connecting the method can block for about 6 seconds; with no
                        // initial location requestLocation is null and so is the result.
                        if (fixLatch.await(3L, timeUnit)) {
                            return requestLocation;
                        }
                    } catch (InterruptedException e) {
                        // The interrupt flag is restored so callers can still see it, and the
                        // method falls through to return the initial location.
                        Thread.currentThread().interrupt();
                    } finally {
                        // Disconnecting the location client also drops its location listener.
                        client.disconnect();
                    }
                }

                // Reached on a timeout, an interruption or a failed connect; initialLocation may
                // itself be null.
                return initialLocation;
            }
        }

        return null;
    }

    public final void handleSignInResult(final GoogleSignInResult result, SignInCallback callback) {
        // trackScreen is called with this fixed label on every call, even without a client.
        CoreApplication.instance.trackScreen("handleGoogleSignIn");
        if (googleApiClient != null) {
            try {
                // A null result, or one whose status.a1() returns false, is ignored.
                if (result != null && result.status.a1()) {
                    final GoogleSignInAccount currentAccount = result.account;
                    // Get account information
                    final AuthSession client = googleApiClient;
                    // This repeats the check above, so the thread starts for every result that got
                    // this far.
                    if (result.status.a1()) {
                        // The thread gets the client captured above and the callback, and runs
                        // while this method goes on to build and save the credential.
                        Thread thread = new GoogleSignInThread(this, result, client, callback);
                        thread.start();
                    }

                    // A null account gives empty strings for email and name and Uri.EMPTY for the
                    // photo, so a credential is still built and saved.
                    String email = currentAccount != null ? currentAccount.q : "";
                    String fullName = currentAccount != null ? currentAccount.x : "";
                    final Uri photoUrl;
                    if (currentAccount != null) {
                        photoUrl = currentAccount.y;
                    } else {
                        photoUrl = Uri.EMPTY;
                    }

                    CoreApplication.instance.trackScreen("email: " + email);
                    CoreApplication.instance.trackScreen("displayName: " + fullName);
                    CoreApplication.instance.trackScreen("photoUrl: " + photoUrl);

                    // Save the Google account as a credential.
                    final Credential credential = (new Credential(email,
                            fullName, photoUrl, null, null, "https://accounts.google.com", null, null));

                    saveCredential(credential);
                }
            } catch (Exception ex) {
                // Any exception in this block, including one from starting the thread, is only
                // logged through the application.
                CoreApplication.instance.logException(ex);
            }
        }
    }

    public final void onCredentialRetrieved(final Credential credential, SignInCallback callback) {
        // credential must not be null; its y value chooses between the Google, Facebook and
        // password routes.
        if ("https://accounts.google.com".equals(credential.y)) {
            // This is the Google provider, make sure the client is initialized
            buildClient(credential.a);
            SignInApiImpl sign = AuthApis.googleSignIn;

            final AuthSession googleApiClient = this.googleApiClient;
            Objects.requireNonNull(sign);
            final Context applicationContext = googleApiClient.getContext();
            // The sign-in options are read back from the sign-in client that buildClient
            // registered them on.
            GoogleSignInOptions signInOptions1 = ((SignInClient) googleApiClient.getClient(AuthApis.signInClientKey)).options;

            Logger signInLogger = SignInHelper.logger;
            signInLogger.debug("silentSignIn()");
            signInLogger.debug("getEligibleSavedSignInResult()");
            Objects.requireNonNull(signInOptions1, "null reference");

            // Each read of the shared store happens inside a block synchronized on the store
            // instance.
            SignInStore signInHolder = SignInStore.getInstance(applicationContext);
            GoogleSignInOptions signInOptions2;
            synchronized (signInHolder) {
                signInOptions2 = signInHolder.savedOptions;
            }
            GoogleSignInResult savedResult = null;
            if (signInOptions2 != null) {
                Account requestAccount = signInOptions2.d;
                Account account2 = signInOptions1.d;
                // The saved options must match the requested account and cover the requested scopes
                if ((requestAccount == null ? account2 == null : requestAccount.equals(account2))
                        && !signInOptions1.x
                        && ((!signInOptions1.q || signInOptions2.q && ObjectUtils.equal(signInOptions1.J1, signInOptions2.J1))
                        && new HashSet<>(signInOptions2.q0()).containsAll(new HashSet<>(signInOptions1.q0())))) {
                    SignInStore accountHolder = SignInStore.getInstance(applicationContext);
                    GoogleSignInAccount lastSignedInAccount;
                    synchronized (accountHolder) {
                        lastSignedInAccount = accountHolder.savedAccount;
                    }
                    // A saved account is reused only while the current time in seconds is more
                    // than 300 below its K1 value; with K1 at 10,000 it is reused up to 9,699, and
                    // from 9,700 on a silent sign-in is made instead.
                    if (lastSignedInAccount != null && System.currentTimeMillis() / 1000L < lastSignedInAccount.K1 - 300L) {
                        savedResult = new GoogleSignInResult(lastSignedInAccount, Status.y);
                    }
                }
            }

            OptionalResult pendingResult;
            if (savedResult != null) {
                signInLogger.debug("Eligible saved sign in result found");
                // The saved result is wrapped as an already completed pending result, so both
                // paths are handled the same way below.
                BasePendingResult pendingImpl = new StatusPendingResult<>(googleApiClient);
                pendingImpl.setResult(savedResult);
                pendingResult = new OptionalResult<>(pendingImpl);
            } else {
                // Signing in silently
                signInLogger.debug("trySilentSignIn()");
                // The silent sign-in is queued on the client and may still be running when its
                // readiness is checked below.
                com.google.android.gms.common.api.internal.a_2 pendingImpl = googleApiClient.enqueue(new SilentSignInCall(googleApiClient, applicationContext, signInOptions1));
                pendingResult = new OptionalResult<>(pendingImpl);
            }

            // A ready result is taken at once with a zero wait and handled on this thread;
            // otherwise SignInResultHandler receives it when it completes.
            if (pendingResult.result.isReady()) {
                if (!pendingResult.result.isReady()) {
                    throw new IllegalStateException("Result is not available. Check that isDone() returns true before calling get().");
                }
                GoogleSignInResult result = (GoogleSignInResult) pendingResult.result.await(0L, TimeUnit.MILLISECONDS);
                handleSignInResult(result, callback);
            } else {
                pendingResult.setResultCallback(new SignInResultHandler(this, callback));
            }
        } else if ("https://www.facebook.com".equals(credential.y)) {
            ((OOTB) callback).binding.progressOverlay.setVisibility(View.VISIBLE);
            ((OOTB) callback).startFacebookLogin(true);
        } else {
            // Sign in with email and password
            final String email = credential.a;
            final String password = credential.x;
            ((OOTB) callback).binding.progressOverlay.setVisibility(View.VISIBLE);
            AccountAuthHelper.loginInBackground(email, password, ((OOTB) callback).loginCallback);
        }


    }

    public final void saveCredential(Credential credential) {
        // Ignoring null also makes the onConnected retry a no-op when nothing is pending.
        if (credential == null) {
            return;
        }

        // Without a client the credential is dropped instead of being kept as pending.
        if (googleApiClient != null) {
            savedCredential = credential;

            // If the client is not connected yet, the credential stays pending and onConnected
            // saves it once the client connects.
            if (googleApiClient.isConnected()) {
                AuthApis.credentials.save(googleApiClient, savedCredential).setResultCallback(new ResultCallbacks(activity) {
                    @Override
                    public final void onSuccess(Result result) {
                        // Success and failure both clear the pending credential, so a failed save
                        // is not retried.
                        savedCredential = null;
                    }

                    @Override
                    public final void onFailure(Status status) {
                        Log.w("w2", "save:FAILURE:" + status);
                        savedCredential = null;
                    }
                });
            }
        }
    }

    public final void stopAutoManage() {
        // Needs googleApiClient to have been built; the activity passed is whatever the field
        // holds at this moment.
        googleApiClient.stopAutoManage(activity);
    }

    /**
     * getLastKnownLocation gives it the same object it later returns, so updates written here show
     * up in that returned Location.
     */
    public static final class LocationUpdateCopier implements LocationListener {
        private final Location location;

        public LocationUpdateCopier(Location location) {
            this.location = location;
        }

        // Copy the location from the location update to the passed-in object
        // so that we will keep the initial location if possible
        @Override
        public final void onLocationChanged(Location location) {
            if (this.location != null) {
                this.location.set(location);
            }
        }
    }

    /**
     * Added to every client that buildClient builds, and logs only that a connection failed.
     */
    public static final class SilentConnectionFailureLogger implements AuthSession.OnConnectionFailedListener {
        @Override
        public final void onConnectionFailed(ConnectionResult result) {
            Log.w("w2", "onConnectionFailed");
        }
    }

    /**
     * Used only for auto-managed clients, and logs the failed connection result as well.
     */
    public static final class ConnectionFailureLogger implements AuthSession.OnConnectionFailedListener {
        @Override
        public final void onConnectionFailed(ConnectionResult result) {
            Log.w("w2", "onConnectionFailed:" + result);
        }
    }

    /**
     * An empty marker type; the callbacks passed in are cast to OOTB wherever their members are
     * needed.
     */
    public interface SignInCallback {
    }
}
