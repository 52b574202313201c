/*
 * Drives the tournament list of GameSelectActivity under Robolectric for two logged-in users and
 * checks each row's action buttons, start time text, player and table counts, a paid join and
 * withdraw against the real-cash balance, the details screen a row opens, and where Take Seat
 * leads. Every test starts with openList, which logs in, builds the activity, clicks through to
 * the list and waits until six rows are bound. The helpers buttons, text, tapRow and confirm then
 * read or act on those rows. The activity field is set by openList and read by tapRow, so openList
 * must run first. The h2000dp qualifier gives a tall screen, because a RecyclerView only has
 * children for rows it has laid out.
 */
package com.pelnetec.mbhitech.rummysahara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetec.mbhitech.rummysahara.Constants.Constants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@Config(qualifiers = "h2000dp")
public class TournamentTest extends AppTestBase {

    /**
     * The order here fixes the order of names in the output of buttons(); a row showing both Join
     * and Withdraw would give "btnJoin btnWithdraw".
     */
    private static final int[] BUTTONS = {R.id.btnJoin, R.id.btnWithdraw, R.id.btnTakeSeat, R.id.btnTakeSeatDisable,
            R.id.btnComplete, R.id.btnFullTable};

    /**
     * Set by openList and used by tapRow to read the intent the tap started.
     */
    private GameSelectActivity activity;

    // Every page a web view is asked to load
    @Implements(WebView.class)
    public static class LoadRecordingWebView extends ShadowWebView {
        /**
         * Static, so it is shared by every shadow instance and outlives a test;
         * takeSeatOpensNativeOrWebScreen clears it right before building the web activity.
         */
        static final List<String> LOADED = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            LOADED.add(url);
            // Calling the parent keeps the shadow's own handling of the load.
            super.loadUrl(url);
        }
    }

    // Main screen -> Tournaments -> Tournament, as a user goes there; waits for the list
    private RecyclerView openList(String user, String password, String id) {
        loggedInAs(user, password, id);
        activity = Robolectric.buildActivity(GameSelectActivity.class).setup().get();
        activity.findViewById(R.id.tournamentLinear).performClick();
        waitFor(() -> shown(activity.findViewById(R.id.linearTournament)));
        activity.findViewById(R.id.linearTournament).performClick();
        // Runs the work the click posted to the main looper before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.tournamentRecyclerView);
        // Six is the number of tournaments the tests expect; the wait fails if fewer rows get
        // bound.
        waitFor(() -> list.getChildCount() == 6);
        return list;
    }

    // The shown buttons of a row, by id name
    private static String buttons(View row) {
        // Gives "" when no button is shown, and trim drops the trailing space.
        String shown = "";
        for (int id : BUTTONS) {
            if (shown(row.findViewById(id))) {
                shown += row.getResources().getResourceEntryName(id) + " ";
            }
        }
        return shown.trim();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private Intent tapRow(RecyclerView list, int i) {
        list.getChildAt(i).findViewById(R.id.tournamentDetailsLinear).performClick();
        // Robolectric removes the intent it returns from its queue, so each tap yields its own
        // intent, or null if nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listShowsEachStateAndStartTime() throws Exception {
        RecyclerView list = openList("bob", "pass123", "2");
        // Expected button per row for bob, in list order.
        String[] expected = {"btnWithdraw", "btnJoin", "btnTakeSeatDisable", "btnComplete", "btnTakeSeat", "btnFullTable"};
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A 24-hour time such as 14:30:00 becomes "02:30 PM" with the US locale and hh/a.
        SimpleDateFormat out = new SimpleDateFormat("dd MMMM, hh:mm a", Locale.US);
        for (int i = 0; i < 6; i++) {
            View row = list.getChildAt(i);
            assertEquals(expected[i], buttons(row));
            Intent details = tapRow(list, i);
            // The expected text is built from the same date and time extras the row passes on, so
            // the row must agree with its own intent.
            String start = details.getStringExtra("startDate") + " " + details.getStringExtra("startTime");
            assertEquals("Tournament Start " + out.format(in.parse(start)), text(row, R.id.txtTournamentStartDateTime));
        }
        assertEquals("3/50", text(list.getChildAt(0), R.id.txtNoOfPlayerJoin));
        assertEquals("9 Tables", text(list.getChildAt(0), R.id.txtTableCount));
        // With one table the row reads "Table" rather than "Tables".
        assertEquals("1 Table", text(list.getChildAt(2), R.id.txtTableCount));
        // alice has not joined the closed tournament 3 nor the running 5
        list = openList("alice", "secret", "1");
        // An empty string means the row shows no action button at all.
        assertEquals("", buttons(list.getChildAt(2)));
        assertEquals("btnComplete", buttons(list.getChildAt(4)));
    }

    @Test
    public void aRecycledRowShowsOnlyTheButtonsOfItsNewTournament() {
        RecyclerView list = openList("alice", "secret", "1");
        View row = list.getChildAt(1);
        assertEquals("btnJoin", buttons(row));
        // bind the row to the closed tournament 3, which alice has not joined, as a scroll reuses rows
        list.getAdapter().bindViewHolder(list.getChildViewHolder(row), 2);
        assertEquals("", buttons(row));
    }

    /**
     * Assumes the click opens a dialog with a Yes button; getLatestDialog gives null when none was
     * shown, and the next line would then throw.
     */
    private void confirm(View button) {
        button.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnDialogYes).performClick();
    }

    @Test
    public void joinThenWithdrawPaidEntry() {
        RecyclerView list = openList("alice", "secret", "1");
        TextView cash = activity.findViewById(R.id.real_cash_text);
        waitFor(() -> cash.getText().toString().equals("500.00"));
        View row = list.getChildAt(1);
        assertEquals("Weekend Cash Cup", text(row, R.id.txtTournamentTitle));
        row.findViewById(R.id.btnJoin).performClick();
        // Declines the first dialog; the same row's Join button is used again next, so declining
        // must leave the row in place.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogNo).performClick();
        confirm(row.findViewById(R.id.btnJoin));
        // Waits until row 1 is a new view, so the asserts read the refreshed list and not the
        // stale row.
        waitFor(() -> list.getChildCount() == 6 && list.getChildAt(1) != row);
        assertEquals("btnWithdraw", buttons(list.getChildAt(1)));
        assertEquals("2/20", text(list.getChildAt(1), R.id.txtNoOfPlayerJoin));
        // The balance drops from 500.00 to 450.00 while the count goes from 1/20 to 2/20; the
        // withdraw must restore both.
        waitFor(() -> cash.getText().toString().equals("450.00"));
        View joined = list.getChildAt(1);
        confirm(joined.findViewById(R.id.btnWithdraw));
        waitFor(() -> list.getChildCount() == 6 && list.getChildAt(1) != joined);
        assertEquals("btnJoin", buttons(list.getChildAt(1)));
        assertEquals("1/20", text(list.getChildAt(1), R.id.txtNoOfPlayerJoin));
        waitFor(() -> cash.getText().toString().equals("500.00"));
    }

    @Test
    public void rowOpensDetails() {
        RecyclerView list = openList("alice", "secret", "1");
        TournamentDetailsActivity details = Robolectric.buildActivity(TournamentDetailsActivity.class, tapRow(list, 0))
                .setup().get();
        assertEquals("Sunday Free Roll", ((TextView) details.findViewById(R.id.txtTournamentTitle)).getText().toString());
        String shown = ((TextView) details.findViewById(R.id.txtTournamentDetails)).getText().toString();
        // The shown text is the failure message, so a miss prints what the screen held.
        assertTrue(shown, shown.contains("Prize: 1000") && shown.contains("Players: 3/50")
                && shown.contains("Entry fee: Free") && shown.contains("top 5 players share"));
    }

    @Test
    @Config(shadows = LoadRecordingWebView.class)
    public void takeSeatOpensNativeOrWebScreen() {
        RecyclerView list = openList("bob", "pass123", "2");
        String link = "http://localhost:" + backend.port() + "/tournament";
        // Waits until the app has read the web view status and tournament link from the server at
        // the test's own port.
        waitFor(() -> Constants.WEBVIEW_STATUS.equals("No") && link.equals(Constants.TOURNAMENT_WEBVIEW_LINK));
        View takeSeat = list.getChildAt(4).findViewById(R.id.btnTakeSeat);
        takeSeat.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // With status "No", Take Seat starts the native PlayTournamentActivity.
        PlayTournamentActivity seat = Robolectric.buildActivity(PlayTournamentActivity.class, intent).setup().get();
        assertEquals("Tournament 5", ((TextView) seat.findViewById(R.id.txtTableName)).getText().toString());

        // Setting the static flag directly sends the next tap down the web path without a new
        // server answer.
        Constants.WEBVIEW_STATUS = "Yes";
        takeSeat.performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        // Cleared after the tap and before the build, so only pages this web activity loads are
        // counted.
        LoadRecordingWebView.LOADED.clear();
        Robolectric.buildActivity(TournamentWebviewActivity.class, intent).setup();
        // Exactly one page is loaded: the tournament link with table 5 and bob's name.
        assertEquals(List.of(link + "/join_table?table_id=5&user=bob"), LoadRecordingWebView.LOADED);
    }
}
