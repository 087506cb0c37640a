package soltator.web.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.security.cert.Certificate;
import java.time.Duration;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;

import androidx.work.WorkManager;
import androidx.work.WorkInfo;
import androidx.work.WorkQuery;
import androidx.work.impl.WorkManagerImpl;

import app.http.AccountSession;
import app.market.section.MarketSettingsHelper;
import auth.AccountAuthHelper;
import backend.BackendServer;
import backend.GraphServer;
import com.facebook.FacebookSdk;
import com.soltator.activities.ProductShowcaseAdapter;
import com.soltator.activities.SplashActivity;
import com.soltator.fragments.DecimalReviewFragment;
import org.greenrobot.eventbus.EventBus;

/** Runs the app as Android would, from its launcher, against the backend stand-in (test helper). */
public final class AppRun {
    private AppRun() {
    }

    /** The backend of the running test. */
    public static BackendServer backend;

    /** A fresh backend for each test; the app reaches it through the backend.url setting. */
    public static BackendServer startBackend() throws IOException {
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.url());
        // and Facebook's sign-in at the Graph API's stand-in, graph.localhost (this machine, as the tests' hosts file says)
        FacebookSdk.setFacebookDomain("localhost:" + backend.graph.port());
        HttpsURLConnection.setDefaultSSLSocketFactory(GraphServer.tls().getSocketFactory());
        try {
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    return new AndroidHttpsConnection(url);
                }
            } : null);
        } catch (Error setOnceAProcess) {
            // an earlier test of this process set it
        }
        // the session builds its REST interface on the backend's address once a process
        AccountSession.instance = null;
        return backend;
    }

    /**
     * After each test: the backend stops, and the locale provider and the session, which a process
     * sets up once, are cleared for the next test's application.
     */
    public static void stop() {
        try {
            // the main screen empties this static list when it is destroyed, which no test's screen is: a market
            // settings answer would rebuild an old test's home
            MarketSettingsHelper.listeners.clear();
            // the rating screen keeps a note it leaves in a static cache by her wine's local id, for the process: the next
            // test's wine of that local id would open with this test's note
            DecimalReviewFragment.pendingDrafts.clear();
            // WorkManager, which a process also sets up once, would finish this test's work in the next one
            WorkManagerImpl work = WorkManagerImpl.getInstance();
            if (work != null) {
                WorkQuery running = WorkQuery.Builder.fromStates(Collections.singletonList(WorkInfo.State.RUNNING)).build();
                await(() -> {
                    try {
                        return work.getWorkInfos(running).get().isEmpty();
                    } catch (Exception e) {
                        return true;
                    }
                });
                work.cancelAllWork();
                WorkManagerImpl.setDelegate(null);
                ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
                // and its network tracker, also set up once, would listen to this test's network, not the next one's
                androidx.work.impl.constraints.trackers.Trackers.setInstance(null);
            }
            // EventBus, also set up once a process, stays busy for good when the main looper's reset drops its
            // main-thread poster's message: no answer would reach a later test's screens
            Object poster = ReflectionHelpers.getField(EventBus.getDefault(), "mainThreadPoster");
            synchronized (poster) {
                ReflectionHelpers.setField(poster, "handlerActive", false);
                while (ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(poster, "queue"), "poll") != null) {
                }
            }
            // and a screen that a test leaves open, still subscribed, would take a later test's sticky events for itself
            for (Object subscriber : ((Map<Object, ?>) ReflectionHelpers.getField(EventBus.getDefault(), "typesBySubscriber")).keySet().toArray()) {
                if (subscriber instanceof Activity || subscriber instanceof androidx.fragment.app.Fragment) {
                    EventBus.getDefault().unregister(subscriber);
                }
            }
            // and a dialog it leaves showing may wait on a traversal, whose barrier the main looper's reset drops (and
            // counts the barriers from 0 again): a late answer of this test's calls that dismissed it in a later test
            // would meet Robolectric's "synchronization barrier token has not been posted"
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                dialog.dismiss();
            }
            // AppCompat keeps each screen until it is destroyed, which no test's screen is: a later test's night mode
            // would recreate this test's screens, whose windows wait on a traversal that the main looper's reset drops
            ((Collection<?>) ReflectionHelpers.getStaticField(AppCompatDelegate.class, "sActivityDelegates")).clear();
            backend.stop();
            openers.clear();
            controllers.clear();
            stopped.clear();
            // the session (its client names the stopped backend's port, its token that backend's user)
            AccountSession.storeToken(null);
            AccountSession.instance = null;
        } finally {
            // last, as the waits above run the screens' posted work, which reads the app's locale; and even
            // when a step fails, so that the next test's application can set it up again
            oq.a_2.e = null;
        }
    }

    /** The JVM's own HTTPS, which the device's connections hand on to. */
    static final URL JVM_HTTPS = jvmHttps();

    static URL jvmHttps() {
        try {
            return new URL("https://localhost/");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * An HTTPS connection as Android's: a request sends a body, chunked if asked, only when one is written. The JVM's
     * own refuses a GET in chunked streaming mode, which the Facebook SDK sets on each of its requests.
     */
    static final class AndroidHttpsConnection extends HttpsURLConnection {
        private final HttpsURLConnection jvm;
        private int chunkLength = -1;

        AndroidHttpsConnection(URL url) throws IOException {
            super(url);
            jvm = (HttpsURLConnection) new URL(JVM_HTTPS, url.toString()).openConnection();
        }

        @Override
        public void setChunkedStreamingMode(int length) {
            chunkLength = length;
        }

        @Override
        public OutputStream getOutputStream() throws IOException {
            if (chunkLength >= 0) {
                jvm.setChunkedStreamingMode(chunkLength);
            }
            return jvm.getOutputStream();
        }

        @Override
        public void setDoOutput(boolean doOutput) {
            jvm.setDoOutput(doOutput);
        }

        @Override
        public void setRequestMethod(String method) throws ProtocolException {
            jvm.setRequestMethod(method);
        }

        @Override
        public String getRequestMethod() {
            return jvm.getRequestMethod();
        }

        @Override
        public void setRequestProperty(String key, String value) {
            jvm.setRequestProperty(key, value);
        }

        @Override
        public String getRequestProperty(String key) {
            return jvm.getRequestProperty(key);
        }

        @Override
        public void setConnectTimeout(int timeout) {
            jvm.setConnectTimeout(timeout);
        }

        @Override
        public void setReadTimeout(int timeout) {
            jvm.setReadTimeout(timeout);
        }

        @Override
        public int getResponseCode() throws IOException {
            return jvm.getResponseCode();
        }

        @Override
        public InputStream getInputStream() throws IOException {
            return jvm.getInputStream();
        }

        @Override
        public InputStream getErrorStream() {
            return jvm.getErrorStream();
        }

        @Override
        public void connect() throws IOException {
            jvm.connect();
        }

        @Override
        public void disconnect() {
            jvm.disconnect();
        }

        @Override
        public boolean usingProxy() {
            return jvm.usingProxy();
        }

        @Override
        public String getCipherSuite() {
            return jvm.getCipherSuite();
        }

        @Override
        public Certificate[] getLocalCertificates() {
            return jvm.getLocalCertificates();
        }

        @Override
        public Certificate[] getServerCertificates() throws SSLPeerUnverifiedException {
            return jvm.getServerCertificates();
        }
    }

    /** Signs in as the sign-in screen does: keeps the token, the user's profile and the email. */
    public static void signIn(String email, String password) {
        // Picasso's provider, as start() sets it up, for the screens a test opens without the start
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "soltator.web.app.com.squareup.picasso");
        online();
        if (!AccountAuthHelper.signIn(email, password, false, null)) {
            throw new IllegalStateException("sign-in refused for " + email);
        }
    }

    /**
     * Signs in as a new user does: from the start, through the showcase's slides and its "I have an account",
     * types the email and password into the sign-in screen and presses its sign-in button; returns the
     * screen that follows (the main screen).
     */
    public static Activity signInThroughApp(String email, String password) {
        online();
        Activity showcase = start();
        toLastSlide(showcase);
        click(showcase.findViewById(R.id.txtIHaveAnAccount));
        Activity signIn = finished(showcase);
        type(signIn.findViewById(R.id.til_email), email);
        type(signIn.findViewById(R.id.til_password), password);
        click(menuItem(signIn, R.id.action_signin));
        await(signIn::isFinishing);
        return libraryDownloaded(finished(signIn));
    }

    /** Presses the showcase's Next on each slide until the last one, the account choice, shows. */
    public static void toLastSlide(Activity showcase) {
        ViewPager slides = showcase.findViewById(R.id.viewFlipperproductshowcase);
        while (slides.getCurrentItem() < slides.getAdapter().getCount() - 1) {
            ProductShowcaseAdapter adapter = (ProductShowcaseAdapter) slides.getAdapter();
            click(adapter.getItem(slides.getCurrentItem()).requireView().findViewById(R.id.next));
            frames(showcase);
        }
    }

    /** Fills the new profile form as a new user does: her names, New York as her state, and the terms. */
    public static void fillProfile(Activity profile, String firstName, String lastName) {
        type(profile.findViewById(R.id.edtUserName), firstName);
        type(profile.findViewById(R.id.edtUserSurname), lastName);
        click(profile.findViewById(R.id.txtStateValue));
        pick(profile, "New York");
        scrollTo(profile.findViewById(R.id.new_profile_agree_terms));
        click(profile.findViewById(R.id.new_profile_agree_terms));
    }

    /** Picks the named entry of the list dialog in front, as a user scrolls to it and presses it. */
    public static void pick(Activity screen, String name) {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.setSelection(i);
                frames(screen);
                View row = list.getChildAt(i - list.getFirstVisiblePosition());
                Rect shown = new Rect();
                if (!row.isShown() || row.getHeight() == 0 || !row.getGlobalVisibleRect(shown)) {
                    throw new AssertionError("not shown to the user: " + name);
                }
                list.performItemClick(row, i, list.getItemIdAtPosition(i));
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no entry " + name);
    }

    /**
     * Lets the screen draw its frames for a second, as a device does, so that its scrolls and animations end. Each frame
     * also gives the app's background threads a moment of real time, as a device's second does.
     */
    public static void frames(Activity screen) {
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 20; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            root.draw(new Canvas(bitmap));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Types into a shown text field (or the field of a shown text input layout) as a user does. */
    public static void type(View field, String text) {
        click(field);
        EditText edit = field instanceof EditText ? (EditText) field : ((TextInputLayout) field).getEditText();
        edit.setText(text);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The action bar's button of the given menu item, as the screen shows it. */
    public static View menuItem(Activity screen, int id) {
        View item = find(screen.getWindow().getDecorView(), view -> view instanceof ActionMenuItemView && ((ActionMenuItemView) view).getItemData().getItemId() == id);
        if (item == null) {
            throw new AssertionError("no such button in the action bar: " + screen.getResources().getResourceName(id));
        }
        return item;
    }

    static View find(View view, Predicate<View> wanted) {
        if (wanted.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finished screen's result goes back to the screen that opened it, as Android hands it; follows on from there. */
    public static Activity finished(Activity screen) {
        Activity opener = openers.get(screen);
        if (!screen.isFinishing() || opener == null || !controllers.containsKey(screen) && !screen.isDestroyed()) {
            throw new AssertionError(screen + (screen.isFinishing() ? " has no opener" : " isn't finished"));
        }
        if (!screen.isDestroyed()) {
            controllers.remove(screen).pause().stop().destroy();
        }
        if (opener.isDestroyed()) {
            // it finished as it opened this screen, and follow destroyed it: this result goes to no one, its own to the screen under it
            return finished(opener);
        }
        ActivityController<? extends Activity> below = stopped.remove(opener);
        if (below != null) {
            below.restart();
        }
        Shadows.shadowOf(opener).receiveResult(screen.getIntent(), Shadows.shadowOf(screen).getResultCode(), Shadows.shadowOf(screen).getResultIntent());
        // as on Android, a screen that finishes on the result isn't resumed
        if (below != null && !opener.isFinishing()) {
            below.resume();
        }
        if (opener.isFinishing() && opener.getClass().getName().startsWith("com.facebook.")) {
            // the sign-in library's own screens show nothing: one that closes on the result hands its own straight on
            return finished(opener);
        }
        return follow(opener);
    }

    /** The screen that opened each screen that follow opened. */
    static final Map<Activity, Activity> openers = new HashMap<>();
    /** The lifecycle of each screen that follow opened, and of those stopped under a screen opened over them. */
    static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    static final Map<Activity, ActivityController<? extends Activity>> stopped = new HashMap<>();

    /** Robolectric's device has no network until it is given one. */
    public static void online() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // WorkManager's CONNECTED constraint asks for a validated network
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /** The device loses its network: it is there, with no capabilities. */
    public static void offline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
    }

    /** Starts the launcher and follows the screens it opens; returns the one left in front. */
    public static Activity start() {
        // the providers of the manifest, which Android creates before the application runs and Robolectric doesn't
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "soltator.web.app.com.squareup.picasso");
        return libraryDownloaded(follow(Robolectric.buildActivity(SplashActivity.class).setup().get()));
    }

    /**
     * A signed-in user's main screen downloads their wine library, emptying the local wines and scans it doesn't
     * know of: the tests' user goes on once this download is over. Returns the screen in front.
     */
    static Activity libraryDownloaded(Activity front) {
        await(() -> {
            try {
                return WorkManager.getInstance(front).getWorkInfosForUniqueWork("queue_user_vintage").get().stream().allMatch(work -> work.getState().isFinished());
            } catch (IllegalStateException e) {
                // no WorkManager yet: nobody has signed in, so no library is downloaded
                return true;
            } catch (Exception e) {
                return false;
            }
        });
        return front;
    }

    /** Opens each screen the given one starts, in turn, until none is started; returns the last. */
    public static Activity follow(Activity from) {
        Activity current = from;
        for (int i = 0; i < 10; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                next = Shadows.shadowOf(current).getNextStartedActivity();
            }
            if (next == null || next.getComponent() == null) {
                // none, or one outside the app (a system picker): this screen stays in front
                return current;
            }
            // a start that clears the task, followed at once by another that clears it too, never shows: as on a device, the last one opens
            for (Intent after; (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0
                    && (after = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null
                    && (after.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0; ) {
                next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // as on Android, a singleTask screen open under this one takes the intent itself, and the screens over it close
            ActivityInfo info = next.resolveActivityInfo(RuntimeEnvironment.getApplication().getPackageManager(), 0);
            Activity task = openers.get(current);
            while (task != null && (task.isFinishing() || !task.getComponentName().equals(next.getComponent()))) {
                task = openers.get(task);
            }
            if (task != null && info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                for (Activity over = current; over != task; over = openers.remove(over)) {
                    over.finish();
                    if (!over.isDestroyed()) {
                        ActivityController<? extends Activity> gone = controllers.remove(over);
                        (stopped.remove(over) == null ? gone.pause().stop() : gone).destroy();
                    }
                }
                current = stopped.remove(task).restart().newIntent(next).resume().get();
                continue;
            }
            // as on Android, a screen started for a result knows its caller
            IntentForResult started = Shadows.shadowOf(current).peekNextStartedActivityForResult();
            ComponentName caller = started != null && started.intent == next && started.requestCode >= 0 ? current.getComponentName() : null;
            Activity opener = current;
            // as on a device, the screen under a new one stops (and stops hearing the app's events)
            ActivityController<? extends Activity> under = controllers.get(opener);
            if (under != null && !opener.isFinishing()) {
                stopped.put(opener, under.pause().stop());
            }
            current = open(next, caller);
            // and one that finished as it opened it is destroyed once the new one shows (its onStop unregisters it too)
            if (under != null && opener.isFinishing()) {
                controllers.remove(opener).pause().stop().destroy();
            }
            openers.put(current, opener);
        }
        return current;
    }

    /** Opens the given screen as an intent would, then runs what it posted. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    public static Activity open(Intent intent) {
        return open(intent, null);
    }

    static Activity open(Intent intent, ComponentName caller) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            Shadows.shadowOf(controller.get()).setCallingActivity(caller);
            Activity screen = controller.setup().get();
            controllers.put(screen, controller);
            return screen;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until the condition holds (background calls answer on it). It is asked once a round: a
     * condition that held and turned again (no work running, until an enqueued one starts) has come.
     */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == 1200) {
                throw new AssertionError("not come within 30 s");
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Waits as a user does while time goes on: the looper's clock moves too, so what the screens post
     * for later (the profile's refresh, the feed's count after a like) runs.
     */
    public static void awaitOverTime(BooleanSupplier condition) {
        await(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** Scrolls the view into sight as a user's swipe does (its scrolling parent moves it into the window). */
    public static void scrollTo(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a view as a user can: only one that is shown, has a size and lies inside its window. */
    public static void click(View view) {
        Rect shown = new Rect();
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0 || !view.getGlobalVisibleRect(shown)) {
            throw new AssertionError("not shown to the user: " + view + " " + view.getWidth() + "x" + view.getHeight());
        }
        if (!view.isEnabled()) {
            throw new AssertionError("not enabled: " + view);
        }
        view.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves what the screen shows as target/screens/NAME.png (native graphics draw it as a device would). */
    public static File screenshot(Activity screen, String name) throws IOException {
        return screenshot(screen.getWindow().getDecorView(), name);
    }

    /** Saves what a window (a dialog's too) shows as target/screens/NAME.png. */
    public static File screenshot(View root, String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
