package com.pelnetec.mbhitech.rummysahara;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import backend.RummyBackend;

import com.pelnetec.mbhitech.rummysahara.Constants.Constants;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Starts the backend stand-in on a free port for each test and points the app at it
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected RummyBackend backend;
    private HttpServer own;

    @Before
    public void startBackend() {
        backend = RummyBackend.start(0);
        String host = "http://localhost:" + backend.port();
        Constants.BASE_URL = host + "/";
        Constants.LOGO_URL = host + "/images/logo.png";
        Constants.BASE_IMAGE_URL = host;
        Constants.WEBVIEW_STATUS = "";
        Constants.number_of_table_joined.clear();
    }

    @After
    public void stopBackend() {
        backend.stop();
        if (own != null) {
            own.stop(0);
        }
    }

    // Points the app at a server of the test's own: it answers path with body ("not found" when body
    // is null) and hands every other request on to the stand-in, which counts them all in asked()
    protected void serveInstead(String path, String body) throws IOException {
        own = HttpServer.create(new InetSocketAddress(0), 0);
        own.createContext("/", ex -> {
            byte[] bytes = body == null ? new byte[0] : body.getBytes();
            int status = body == null ? 404 : 200;
            if (ex.getRequestURI().getPath().startsWith(path)) {
                backend.requests().add(ex.getRequestMethod() + " " + ex.getRequestURI());
            } else {
                HttpURLConnection on = (HttpURLConnection) new URL("http://localhost:" + backend.port() + ex.getRequestURI()).openConnection();
                on.setRequestMethod(ex.getRequestMethod());
                if (ex.getRequestMethod().equals("POST")) {
                    on.setDoOutput(true);
                    on.getOutputStream().write(ex.getRequestBody().readAllBytes());
                }
                bytes = on.getInputStream().readAllBytes();
                status = 200;
            }
            ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        own.start();
        Constants.BASE_URL = "http://localhost:" + own.getAddress().getPort() + "/";
    }

    // The requests the app has made for endpoint so far
    protected int asked(String endpoint) {
        return (int) backend.requests().stream().filter(request -> request.contains(endpoint)).count();
    }

    // Stores a login as DashboardActivity does
    protected static void loggedInAs(String username, String password, String userId) {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE).edit()
                .putString("USERNAME", username).putString("PASSWORD", password)
                .putBoolean("ISLOGIN", true).putString("USERID", userId).commit();
    }

    // Runs the main looper until the answers of the stand-in have arrived and done is true
    protected static void waitFor(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static boolean shown(View view) {
        return view != null && view.isShown();
    }
}
