/*
 * Robolectric tests of the main screen. They cover the header filled from the stored login and the
 * user-details reply, and the left drawer's groups and children opening their fragments. They also
 * cover logout clearing the login, the periodic refresh stopping with the activity, back
 * navigation with the exit dialog, and the account summary. Helpers start the screen logged in,
 * read the current content fragment after running queued main-thread work, and tap drawer entries
 * by packed position.
 */
package com.pelnetec.mbhitech.rummysahara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnetec.mbhitech.rummysahara.Fragments.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class GameSelectActivityTest extends AppTestBase {

    /**
     * The login is stored before the screen is built, so setup already sees a logged-in user.
     */
    private static GameSelectActivity start() {
        loggedInAs("alice", "secret", "1");
        return Robolectric.buildActivity(GameSelectActivity.class).setup().get();
    }

    private static Fragment content(GameSelectActivity activity) {
        // Fragment transactions are posted to the main looper, so it is idled before the lookup;
        // otherwise the previous fragment would be returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    // Taps a group header (child -1) or one of its children in the left drawer
    private static void tapDrawer(GameSelectActivity activity, int group, int child) {
        // Opens the drawer first, as a user would before tapping an entry.
        activity.findViewById(R.id.menu_button).performClick();
        ExpandableListView drawer = activity.findViewById(R.id.left_drawer);
        // The packed position is turned into the list's flat index, which shifts as groups expand.
        // For example, with group 0 expanded, its child 0 is flat position 1 and group 1 sits at
        // 9, after the 8 children.
        long packed = child < 0 ? ExpandableListView.getPackedPositionForGroup(group)
                : ExpandableListView.getPackedPositionForChild(group, child);
        shadowOf((ListView) drawer).performItemClick(drawer.getFlatListPosition(packed));
    }

    @Test
    public void headerAndDrawerAreFilled() {
        GameSelectActivity activity = start();
        final TextView realCash = activity.findViewById(R.id.real_cash_text);
        // Waits for the 500.00 balance from the user-details reply before checking the other
        // header fields.
        waitFor(() -> realCash.getText().toString().equals("500.00"));
        assertEquals("alice", ((TextView) activity.findViewById(R.id.user_title)).getText().toString());
        assertEquals("10000", ((TextView) activity.findViewById(R.id.practice_pts)).getText().toString());
        assertEquals("ID: 1", ((TextView) activity.findViewById(R.id.id_title)).getText().toString());
        assertEquals("Gold", ((TextView) activity.findViewById(R.id.txtPlayerClub)).getText().toString());
        ExpandableListView drawer = activity.findViewById(R.id.left_drawer);
        // There are 11 groups: My Account with 8 children, nine section groups, and logout at
        // index 10.
        assertEquals(11, drawer.getExpandableListAdapter().getGroupCount());
        assertEquals(8, drawer.getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void refreshSendsThePasswordInNoUrlAndEndsWithTheScreen() throws Exception {
        loggedInAs("alice", "secret", "1");
        ActivityController<GameSelectActivity> controller = Robolectric.buildActivity(GameSelectActivity.class).setup();
        final TextView realCash = controller.get().findViewById(R.id.real_cash_text);
        waitFor(() -> realCash.getText().toString().equals("500.00"));
        assertFalse(backend.requests().toString(), backend.requests().toString().contains("secret"));
        // The refresh is a POST, and the password shows up in no URI, so any copy of it can only
        // travel in the body.
        assertTrue(backend.requests().toString(), backend.requests().stream().anyMatch(r -> r.startsWith("POST /user_details.php")));
        controller.pause().stop().destroy(); // the user leaves the app
        // The half-second pause lets a reply already in flight land first, so only a refresh after
        // destroy could refill the label.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // The label is cleared and 5.5 seconds pass; a refresh still running would set it back to
        // 500.00.
        realCash.setText("");
        Thread.sleep(5500); // a refresh would have come by now
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", realCash.getText().toString());
    }

    @Test
    public void refreshShowsZeroCashForAnAnswerWithoutRealChips() throws Exception {
        // This reply has an account id but no real-chips field, and the screen must still show
        // 0.00.
        serveInstead("/user_details.php", "{\"status\":{\"user\":\"valid\"},\"accounts_details\":{\"account_id\":\"7\"}}");
        loggedInAs("carol", "pw", "7");
        ActivityController<GameSelectActivity> controller = Robolectric.buildActivity(GameSelectActivity.class).setup();
        final TextView id = controller.get().findViewById(R.id.id_title);
        // The id label changing to "ID: 7" is the sign that the reply has been applied.
        waitFor(() -> id.getText().toString().equals("ID: 7"));
        assertEquals("0.00", ((TextView) controller.get().findViewById(R.id.real_cash_text)).getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void drawerOpensEverySectionAndLogsOut() {
        GameSelectActivity activity = start();
        // The account array lists the expected fragments in the order of My Account's children.
        // The groups array is indexed by group, with index 0 unused because that group only
        // expands.
        Class<?>[] account = {MyAccountFragment.class, MyProfileFragment.class, ChangePasswordFragment.class,
                UpdateKYCFragment.class, MyTransactionFragment.class, MyWithdrawalsFragment.class,
                BankDetailFragment.class, CashTransactionFragment.class};
        Class<?>[] groups = {null, GameLobbyFragment.class, TournamentFragment.class, BonusSummaryFragment.class,
                AddCashFragment.class, ReferFriendFragment.class, MyReferralFragment.class,
                CouponCodesFragment.class, PromotionsFragment.class, HelpFragment.class};
        // Tapping group 0 expands it, so its children enter the flat list for the loop below.
        tapDrawer(activity, 0, -1);
        for (int child = 0; child < account.length; child++) {
            tapDrawer(activity, 0, child);
            assertEquals(account[child], content(activity).getClass());
        }
        for (int group = 1; group < groups.length; group++) {
            tapDrawer(activity, group, -1);
            assertEquals(groups[group], content(activity).getClass());
        }
        // Group 10 is logout: it finishes the screen, returns to the login screen and removes
        // ISLOGIN.
        tapDrawer(activity, 10, -1);
        assertTrue(activity.isFinishing());
        assertEquals(DashboardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE).contains("ISLOGIN"));
    }

    @Test
    public void howToPlayAndNotificationEntryOpenTheirScreens() {
        GameSelectActivity activity = start();
        activity.findViewById(R.id.howToPlayLinear).performClick();
        assertEquals(HowToPlayActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.notification_id).performClick();
        // The notification button opens the right drawer, and its first row leads to the
        // notification screen.
        shadowOf((ListView) activity.findViewById(R.id.right_drawer)).performItemClick(0);
        assertEquals(NotificationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backGoesBackElsewhereAndAsksToExitOnMainPage() {
        GameSelectActivity activity = start();
        activity.findViewById(R.id.myGameLinear).performClick();
        assertEquals(MyGameFragment.class, content(activity).getClass());
        // From another section, back returns to the lobby with no dialog. Only on the lobby does
        // back ask to exit, and the activity finishes only after that is confirmed.
        activity.onBackPressed();
        assertEquals(GameLobbyFragment.class, content(activity).getClass());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage().toString());
        assertFalse(activity.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void myAccountShowsStoredValuesAndLeadsToRedeem() {
        GameSelectActivity activity = start();
        final TextView realCash = activity.findViewById(R.id.real_cash_text);
        waitFor(() -> realCash.getText().toString().equals("500.00"));
        tapDrawer(activity, 0, -1);
        tapDrawer(activity, 0, 0);
        // The summary lists the stored account values one per line, and it is read only after the
        // user-details reply has arrived.
        String details = ((TextView) content(activity).getView().findViewById(R.id.txtAccountDetails)).getText().toString();
        assertEquals("Account ID: 1\nPractice chips: 10000\nReal chips: 500.00\nReward points: 250"
                + "\nBonus: 50\nPlayer club: Gold\nStatus: Active\nUpdated: 2024-01-01 10:00:00", details);
        // The Redeem button replaces the summary with the redeem fragment.
        content(activity).getView().findViewById(R.id.btnRedeem).performClick();
        assertEquals(RedeemChipsFragment.class, content(activity).getClass());
    }
}
