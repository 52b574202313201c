/*
 * Robolectric tests drive NotificationActivity against the test backend set up by AppTestBase,
 * checking that the notification list pages in as it is scrolled, that an empty answer shows the
 * no-record message, that a failed page is asked for again, and that a pause and resume during the
 * first load adds no duplicate rows. The helpers run the main looper after each scroll or lookup,
 * so scroll listeners fire and answers arrive before the assertions read the list.
 */
package com.pelnetec.mbhitech.rummysahara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnetec.mbhitech.rummysahara.Constants.Constants;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class NotificationActivityTest extends AppTestBase {

    @Test
    public void pagesThroughTheNotificationsOnScrollingToTheEnd() {
        loggedInAs("alice", "secret", "1");
        GameSelectActivity main = Robolectric.buildActivity(GameSelectActivity.class).setup().get();
        ((ListView) main.findViewById(R.id.right_drawer)).performItemClick(null, 0, 0);
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.notificationRecyclerView);
        // The first page brings 5 rows.
        waitFor(() -> count(list) == 5);
        // The layout pass binds the rows, so title can find the holder for row 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Happy playing", title(list, 0));

        // Row 4 is the last of 5, so reaching it asks for the next page: 5 + 5 = 10.
        scrollTo(list, 4);
        waitFor(() -> count(list) == 10);
        scrollTo(list, 1); // short of the end: nothing more is asked for
        assertEquals(10, count(list));
        // Row 9 ends the 10, and the next page brings only 2 more, giving 12.
        scrollTo(list, 9);
        waitFor(() -> count(list) == 12);
        scrollTo(list, 11); // all 12 are there: nothing more is asked for
        assertFalse(shown(activity.findViewById(R.id.txtNoRecordFound)));
        assertEquals("Welcome", title(list, 11));
    }

    @Test
    public void saysNoRecordsWhenThereAreNone() {
        loggedInAs("bob", "pass123", "2");
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        waitFor(() -> shown(activity.findViewById(R.id.txtNoRecordFound)));
        assertEquals("No records found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedNextPageIsAskedForAgainAndTheListKeepsItsPlace() throws Exception {
        loggedInAs("alice", "secret", "1");
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.notificationRecyclerView);
        waitFor(() -> count(list) == 5);
        // BASE_URL is saved so it can be put back after the failed request, letting the retry
        // reach the working backend.
        String backendUrl = Constants.BASE_URL;
        serveInstead("/get_notifications.php", null); // "not found"
        scrollTo(list, 4);
        waitFor(() -> "Sorry,Unable to connect. Please check your internet connection.".equals(ShadowToast.getTextOfLatestToast()));
        Constants.BASE_URL = backendUrl;
        // A small scroll gives the list's scroll handling a new event, which makes it ask again
        // for the failed page; the last assertion checks the list did not jump back to row 0.
        list.smoothScrollBy(0, -50); // the user moves the list a little
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> count(list) == 10);
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 0);
    }

    @Test
    public void comingBackWhileTheFirstPageLoadsLeavesNoLoadingDialogAndNoRowTwice() {
        loggedInAs("alice", "secret", "1");
        ActivityController<NotificationActivity> controller = Robolectric.buildActivity(NotificationActivity.class)
                .create().start().resume();
        // Pausing and resuming before the first answer arrives is the case being tested.
        controller.pause().resume().visible(); // back before the first page has arrived
        RecyclerView list = controller.get().findViewById(R.id.notificationRecyclerView);
        waitFor(() -> count(list) >= 5);
        // The extra wait gives a second answer time to land, so a duplicate page would show in the
        // count of 5.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
        assertEquals(5, count(list));
    }

    // Scrolls as a user would until the row shows and the list comes to rest, then lets an answer arrive
    private static void scrollTo(RecyclerView list, int position) {
        list.smoothScrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The wall-clock wait lets an answer already sent arrive before the caller reads the list.
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    private static int count(RecyclerView list) {
        // The adapter stays null until the first answer is shown, and that case counts as 0 rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static String title(RecyclerView list, int position) {
        // Scrolling to the row first makes sure it is bound, since
        // findViewHolderForAdapterPosition returns null for rows that are off screen.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.txtNotificationTitle)).getText().toString();
    }
}
