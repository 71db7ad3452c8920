package com.dorvavik.fastLink;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorvavik.fastLink.host.ApiServer;
import com.dorvavik.fastLink.manager.LoginManager;
import com.dorvavik.fastLink.protocol.InfoActivity;
import com.dorvavik.fastLink.request.HttpClient;
import com.dorvavik.service.CloudService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.zalrilor.lib.ui.DispatcherActivity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the screen tests share: the API stand-in the app is pointed at, and the host's part. */
public abstract class Screens {
    protected Application app;
    protected ApiServer server;

    /**
     * Each test gets its own server, and HttpClient points at it before any screen is built.
     */
    @Before
    public void startServer() throws IOException {
        app = RuntimeEnvironment.getApplication();
        server = new ApiServer();
        server.start();
        HttpClient.setUrl(server.getUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Android's part: the service SwManager binds to by intent, created and bound. */
    public static void registerCloudService(Application app) {
        // setupService creates the service; the shadow then answers a bindService with this intent
        // by handing over the service's own binder.
        CloudService service = Robolectric.setupService(CloudService.class);
        // Action, category and package have to match the intent SwManager binds with, or the bind
        // finds nothing.
        Intent intent = new Intent("shunwang.intent.action.SERVICE_ACTION")
                .addCategory("shunwang.intent.category.SERVICE_CATEGORY").setPackage(app.getPackageName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, CloudService.class), service.onBind(intent));
    }

    /** Builds the screen the app started last, as Android would. */
    protected <T extends Activity> T next(Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // built only once.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper, where the answers of the API stand-in arrive, until the condition holds. */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A 10 s budget; each round sleeps 10 ms of real time for background threads, then moves
        // the main looper's clock on by 50 ms.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The app opened the web page screen with that address. */
    protected void assertOpens(String url) {
        WebView page = next(InfoActivity.class).findViewById(R.id.web_view);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
    }

    protected void waitForScreen() throws InterruptedException {
        // peek leaves the intent in place for next to take.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
    }

    /** A user registered with the code sent to his phone; the phone is his user name. */
    protected void addUser(String name, String password) throws IOException {
        // sendCode has to come first: register carries the code the server recorded for this
        // phone.
        post("api/user/sendCode", "{\"phone\":\"" + name + "\"}");
        post("api/user/register", "{\"userName\":\"" + name + "\",\"password\":\"" + password
                + "\",\"password2\":\"" + password + "\",\"phone\":\"" + name
                + "\",\"code\":\"" + server.getSentCode(name) + "\"}");
    }

    private void post(String path, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getUrl() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.getOutputStream().write(json.getBytes(UTF_8));
        // Reading the response is what sends the request; an error status throws IOException and
        // fails the test.
        connection.getInputStream().close();
    }

    /** The login screen, opened the app's way. */
    protected DispatcherActivity loginScreen() {
        // The screen gets whatever intent LoginManager builds, not one made here.
        LoginManager.login(app);
        return next(DispatcherActivity.class);
    }

    /** Types name and password, ticks the protocol and taps login. */
    protected void login(Activity screen, String name, String password, boolean agree) {
        ((TextView) screen.findViewById(R.id.name)).setText(name);
        ((TextView) screen.findViewById(R.id.password)).setText(password);
        ((CheckBox) screen.findViewById(R.id.protocol_check)).setChecked(agree);
        screen.findViewById(R.id.button).performClick();
    }

    /** The device list a user reaches by logging in. */
    protected DispatcherActivity deviceList(String name, String password) throws InterruptedException {
        // The protocol is ticked, then the test waits for the screen that the login answer starts.
        login(loginScreen(), name, password, true);
        waitForScreen();
        return next(DispatcherActivity.class);
    }
}
