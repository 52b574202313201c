/*
 * Robolectric tests of the login screen against the test backend. A right login stores the name,
 * password, id and login flag and opens the game select screen. An empty field or a wrong password
 * is refused with a toast and no navigation, and an error reply keeps the form up. A stored login
 * skips straight to the main screen.
 */
package com.pelnetec.mbhitech.rummysahara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class DashboardActivityTest extends AppTestBase {

    /**
     * Fills both fields and taps the button as a user would; any server reply arrives
     * asynchronously, so callers wait for it.
     */
    private static void login(DashboardActivity activity, String username, String password) {
        ((EditText) activity.findViewById(R.id.edtUserName)).setText(username);
        ((EditText) activity.findViewById(R.id.edtPassword)).setText(password);
        activity.findViewById(R.id.btnLogin).performClick();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE);
    }

    @Test
    public void rightLoginStoresItAndOpensMainScreen() {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        login(activity, "alice", "secret");
        // Finishing marks the end of the asynchronous login, so the started activity and saved
        // preferences are checked only after it.
        waitFor(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameSelectActivity.class.getName(), next.getComponent().getClassName());
        SharedPreferences prefs = prefs(activity);
        assertEquals("alice", prefs.getString("USERNAME", ""));
        assertEquals("secret", prefs.getString("PASSWORD", ""));
        // The stored id 1 was never typed, so it comes from the server's reply.
        assertEquals("1", prefs.getString("USERID", ""));
        assertTrue(prefs.getBoolean("ISLOGIN", false));
        // Each recorded request is its method plus URI, so this checks that the password appears
        // in no URL.
        assertFalse(backend.requests().toString(), backend.requests().toString().contains("secret"));
    }

    @Test
    public void emptyFieldOrWrongPasswordIsRefusedAndStays() {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        login(activity, "alice", "");
        // The empty-field check needs no server, so its toast is there at once. The wrong password
        // needs the reply, hence the wait for a second toast.
        assertEquals("Please enter username and password", ShadowToast.getTextOfLatestToast());
        login(activity, "alice", "wrong");
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(prefs(activity).getBoolean("ISLOGIN", false));
    }

    @Test
    public void anErrorReplyToTheLoginLeavesTheFormUp() throws Exception {
        serveInstead("/user_details.php", "{\"status\":\"failed\"}");
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        login(activity, "alice", "secret");
        long end = System.currentTimeMillis() + 1000;
        // A failed reply gives no visible signal, so the test just runs the looper for a second
        // before checking.
        waitFor(() -> System.currentTimeMillis() > end); // the answer has come and been read
        assertFalse(activity.isFinishing());
    }

    @Test
    public void alreadyLoggedInOpensMainScreen() {
        loggedInAs("bob", "pass123", "2");
        // Only create is run, because with ISLOGIN stored onCreate already finishes and starts the
        // main screen.
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).create().get();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameSelectActivity.class.getName(), next.getComponent().getClassName());
    }
}
