/*
 * Robolectric tests of the money screens against the test backend. Withdrawal and redeem each
 * refuse an empty amount, one under 100 and one over the balance, then accept a valid amount and
 * show the lowered balance. Empty amounts from the server read as 0.0, and a confirmed request
 * still reaches the server when the app closes before the answer. Add-cash goes through a
 * swappable PaymentGateway whose status decides between failure and credit. Helpers open screens,
 * submit amounts, read the latest toast and query the server directly.
 */
package com.pelnetec.mbhitech.rummysahara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnetec.mbhitech.rummysahara.Constants.Constants;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import payment.PaymentGateway;

public class MoneyTest extends AppTestBase {

    // A gateway that answers every payment as paid: only this test uses it
    static class PaidGateway extends PaymentGateway {
        @Override
        protected String status() {
            return "TXN_SUCCESS";
        }
    }

    @After
    public void unpaidGateway() {
        // PaymentGateway.gateway is static, so each test resets it to the default gateway, which
        // leaves payments unpaid.
        PaymentGateway.gateway = new PaymentGateway();
    }

    @Test
    public void withdrawalIsRefusedByEachRuleThenAcceptedAndListed() throws Exception {
        // The second user's screen is opened first, so its replies have long arrived by the time
        // it is used at the end.
        View bob = open(main("bob", "pass123", "2"), R.id.redeem_button);
        GameSelectActivity main = main("alice", "secret", "1");
        View alice = open(main, R.id.redeem_button);
        waitFor(() -> "Please enter amount".equals(submit(alice, "")));
        // The limit shows the balance as a double, so 500.00 from the server reads as Rs.500.0.
        waitFor(() -> text(alice, R.id.rs_text).equals("You Can Withdraw Upto Rs.500.0 From Your Account"));
        // Each rule is tripped alone: 99 is under the minimum of 100, and 501 is over the 500
        // balance.
        assertEquals("Amount should be take 100 & available balance", submit(alice, "99"));
        assertEquals("You don't have sufficient balance", submit(alice, "501"));
        // 150 of 500 asks for confirmation, and once it is confirmed the balance is fetched again
        // and shows 500 − 150 = 350.
        submit(alice, "150");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(alice, R.id.rs_text).equals("You Can Withdraw Upto Rs.350.0 From Your Account"));
        assertEquals("Your request for withdraw amount is added successfully", ShadowToast.getTextOfLatestToast());

        alice.findViewById(R.id.btn_show_prev_deal).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ListView rows = Robolectric.buildActivity(WithdrawalHistoryActivity.class, intent).setup().get()
                .findViewById(R.id.withdrawalListView);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getCount());
        // The row is the amount, a two-part date and time, and Pending, joined by two spaces.
        assertTrue(rows.getAdapter().getItem(0).toString().matches("Rs\\.150\\.00  \\S+ \\S+  Pending"));

        // bob's answers (balance 120, KYC partly pending) have long arrived: 100 is refused for KYC alone
        assertEquals("Please verify your all KYC document first", submit(bob, "100"));
        // The latest dialog is not showing, so the KYC refusal opened no confirmation.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void redeemChecksItsRulesAndRefreshesTheRewardBalance() {
        View redeem = redeem(main("alice", "secret", "1"));
        // Redeem's limit is the reward points, 250, shown as 250.0.
        waitFor(() -> text(redeem, R.id.rs_text).equals("You Can Redeem chips Upto Rs.250.0 From Your Account"));
        assertEquals("Please enter amount", submit(redeem, ""));
        assertEquals("Amount should be take 100 & available redeem chips", submit(redeem, "99"));
        assertEquals("You don't have sufficient balance", submit(redeem, "251"));
        // 100 is the smallest amount allowed, and after confirming, the refreshed reward balance
        // is 250 − 100 = 150.
        submit(redeem, "100");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(redeem, R.id.rs_text).equals("You Can Redeem chips Upto Rs.150.0 From Your Account"));
        assertEquals("Chips redeem successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyAmountFromTheServerShowsNothingToWithdrawOrRedeem() throws Exception {
        GameSelectActivity main = main("alice", "secret", "1");
        // every answer has the amounts empty
        serveInstead("/", "{\"status\":\"success\",\"withdrawal_amount\":\"\",\"user_details\":[{\"rewardPoints\":\"\"}]}");
        // With path "/", every request from here on gets the body above, and an empty amount is
        // shown as 0.0 rather than as an error.
        View withdraw = open(main, R.id.redeem_button);
        waitFor(() -> text(withdraw, R.id.rs_text).equals("You Can Withdraw Upto Rs.0.0 From Your Account"));
        View redeem = redeem(main);
        waitFor(() -> text(redeem, R.id.rs_text).equals("You Can Redeem chips Upto Rs.0.0 From Your Account"));
    }

    @Test
    public void aWithdrawalOrRedeemAnsweredAfterTheAppIsClosedIsStillMade() {
        loggedInAs("alice", "secret", "1");
        ActivityController<GameSelectActivity> app = Robolectric.buildActivity(GameSelectActivity.class).setup();
        View withdraw = open(app.get(), R.id.redeem_button);
        // Waits until the screen answers an empty submit and the 500 balance has loaded.
        waitFor(() -> "Please enter amount".equals(submit(withdraw, "")) && text(withdraw, R.id.rs_text).contains("500"));
        submit(withdraw, "150");
        // The server itself is polled, so the withdrawal is seen even though no screen is left to
        // show it.
        closeBeforeTheAnswer(app, "get_withdrawal_amount.php?userId=1", "350.00");

        // A fresh main screen is built for the redeem half, because the first one was destroyed.
        app = Robolectric.buildActivity(GameSelectActivity.class).setup();
        View redeem = redeem(app.get());
        waitFor(() -> text(redeem, R.id.rs_text).contains("250"));
        submit(redeem, "100");
        closeBeforeTheAnswer(app, "get_user.php?user_id=1", "\"rewardPoints\":\"150\"");
    }

    // Confirms, closes the app before the stand-in answers (it answers one request at a time), then
    // lets the answer arrive
    private void closeBeforeTheAnswer(ActivityController<GameSelectActivity> app, String endpoint, String made) {
        // Confirming, sending and destroying all happen while the lock on backend is held, so the
        // answer cannot land before the activity is gone.
        synchronized (backend) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // the request goes out
            app.pause().stop().destroy();
        }
        // Polls the server until the expected value shows that the request was made.
        waitFor(() -> get(endpoint).contains(made));
        // Half a second more lets any late callback on the destroyed screen run before the test
        // ends.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void unpaidAddCashShowsTheFailureAndCreditsNothing() throws Exception {
        GameSelectActivity main = main("alice", "secret", "1");
        View addCash = open(main, R.id.add_cash_button);
        // With no amount entered, a toast refuses and no payment screen is started.
        addCash.findViewById(R.id.btnAddCash).performClick();
        assertEquals("Please enter amount", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        PaymentSuccessActivity result = pay(main, addCash, "100");
        // The default gateway reports TXN_FAILURE, which is shown on the result screen, and the
        // balance stays at 500.00.
        assertEquals("TXN_FAILURE", text(result.getWindow().getDecorView(), R.id.txt_status));
        assertEquals("Payment failed", ShadowToast.getTextOfLatestToast());
        assertTrue(get("get_withdrawal_amount.php?userId=1").contains("500.00"));
    }

    @Test
    public void paidAddCashIsCreditedAndPlayRummyReturnsToTheMainScreen() throws Exception {
        // The gateway is swapped before the screens open so this payment uses it, and
        // unpaidGateway resets it afterwards.
        PaymentGateway.gateway = new PaidGateway();
        GameSelectActivity main = main("alice", "secret", "1");
        PaymentSuccessActivity result = pay(main, open(main, R.id.add_cash_button), "100");
        waitFor(() -> "Payment added successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("100", text(result.getWindow().getDecorView(), R.id.txt_txnAmount));
        // The credit is 500.00 + 100 = 600.00.
        assertTrue(get("get_withdrawal_amount.php?userId=1").contains("600.00"));

        // Play Rummy opens the main screen again and finishes the result screen.
        result.findViewById(R.id.btn_play_rummy).performClick();
        assertEquals(GameSelectActivity.class.getName(),
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertTrue(result.isFinishing());
    }

    private static GameSelectActivity main(String user, String password, String id) {
        loggedInAs(user, password, id);
        return Robolectric.buildActivity(GameSelectActivity.class).setup().get();
    }

    private static View redeem(GameSelectActivity main) {
        ExpandableListView drawer = main.findViewById(R.id.left_drawer);
        drawer.expandGroup(0);
        // With group 0 expanded, flat position 1 is its first child, My Account.
        drawer.performItemClick(null, 1, 0); // My Account > My Account
        shadowOf(Looper.getMainLooper()).idle();
        return open(main, R.id.btnRedeem);
    }

    // Clicks a button of the main screen and gives the view of the fragment it shows
    private static View open(GameSelectActivity main, int button) {
        // Idling after the click runs the fragment transaction, so the view returned belongs to
        // the new screen.
        main.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
    }

    private static String submit(View screen, String amount) {
        ((EditText) screen.findViewById(R.id.edit_enteramt)).setText(amount);
        screen.findViewById(R.id.submit).performClick();
        // Returns the latest toast, which is an earlier one if this submit showed none.
        return ShadowToast.getTextOfLatestToast();
    }

    private static PaymentSuccessActivity pay(GameSelectActivity main, View addCash, String amount) {
        ((EditText) addCash.findViewById(R.id.edtAmount)).setText(amount);
        addCash.findViewById(R.id.btnAddCash).performClick();
        // The add-cash button starts the payment result activity, and its intent is used to build
        // that activity here.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(PaymentSuccessActivity.class, intent).setup().get();
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Reads an endpoint straight from the current BASE_URL, outside the app.
     */
    private static String get(String endpoint) {
        try {
            return new String(new URL(Constants.BASE_URL + endpoint).openStream().readAllBytes());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
