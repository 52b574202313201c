package com.pelnetec.mbhitech.rummysahara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnetec.mbhitech.rummysahara.CashGame.Activity.CashPlayerBaseActivity;
import com.pelnetec.mbhitech.rummysahara.CashGame.Fragments.CashPointRummyGameSelectFragment;
import com.pelnetec.mbhitech.rummysahara.Constants.Constants;
import com.pelnetec.mbhitech.rummysahara.FreeGame.Activity.FreePlayerBaseActivity;
import com.pelnetec.mbhitech.rummysahara.FreeGame.Fragments.FreePappluRummyGameSelectFragment;
import com.pelnetec.mbhitech.rummysahara.FreeGame.Fragments.FreePointRummyGameSelectFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class TableTest extends AppTestBase {

    private GameSelectActivity activity;

    // A stored login without ISLOGIN, so the 5 s refresh leaves the stored balances alone
    private void start(String chips) {
        balance(chips);
        activity = Robolectric.buildActivity(GameSelectActivity.class).setup().get();
        waitFor(() -> Constants.WEBVIEW_STATUS.equals("No")
                && Constants.PAPPALU_WEBVIEW_LINK.contains(":" + backend.port() + "/"));
    }

    private static void balance(String chips) {
        RuntimeEnvironment.getApplication().getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE).edit()
                .putString("USERNAME", "alice").putString("USERID", "1")
                .putString("PLAY_CHIPS", chips).putString("REAL_CHIPS", chips).commit();
    }

    private Fragment content() {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private <T extends android.view.View> T view(int id) {
        return content().getView().findViewById(id);
    }

    private void open(int... ids) {
        for (int id : ids) {
            view(id).performClick();
        }
    }

    // The screen the app opened next, checked to be the given one
    private Intent started(Class<?> screen) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private RecyclerView tableList(int items) {
        RecyclerView list = view(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == items);
        list.measure(0, 0);
        list.layout(0, 0, 2000, 4000);
        return list;
    }

    // Join on the first table of a list of that many rows (with its caption row)
    private Intent join(int items, Class<?> screen) {
        tableList(items).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_join).performClick();
        return started(screen);
    }

    private void select(int spinner, int position) {
        Spinner filter = view(spinner);
        System.setProperty("robolectric.useRealSpinnerSelection", "true"); // a selected view for the listener
        filter.setSelection(position);
        System.clearProperty("robolectric.useRealSpinnerSelection");
        filter.measure(0, 0);
        filter.layout(0, 0, 300, 60);
    }

    // Presses each button and waits for the values or the table it asks the stand-in for
    private void choose(int... ids) {
        for (int id : ids) {
            open(id);
            settle();
        }
    }

    private void settle() {
        content();
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    // The table that Play Now opens on the practice screen
    private String playNow() {
        open(R.id.btnPlayNow);
        return started(FreePlayerBaseActivity.class).getStringExtra("Group_Id");
    }

    // Makes the choices, opens the table list and comes back to the option screen, rebuilt
    private void backFromTheTableList(int... ids) {
        choose(ids);
        choose(R.id.btnShowTable);
        activity.onBackPressed();
        settle();
    }

    // The table list requests the app has made since the stand-in's record was last cleared
    private int tableRequests() {
        return asked("get_player_table_details.php");
    }

    // Runs the main looper for a short while, so answers already on their way arrive
    private static void briefly() {
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    // Lets the next 5 s refresh run and waits for the new list it brings
    private void refresh(RecyclerView list) {
        RecyclerView.Adapter<?> shown = list.getAdapter();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> list.getAdapter() != shown);
        briefly();
    }

    @Test
    public void playNowRefusesALowBalanceThenRecordsTheFoundTableAndOpensTheGame() {
        start("0.05");
        open(R.id.practiceGameLinear, R.id.pointRummyLinear, R.id.btnPlayNow);
        assertEquals("You don't have sufficient balance", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.simple_dialog_text)).getText().toString());
        assertTrue(Constants.number_of_table_joined.isEmpty());

        balance("10000");
        open(R.id.gameTypeLinear, R.id.pointRummyLinear);
        SeekBar bar = view(R.id.pointSeekBar);
        waitFor(() -> bar.getMax() == 2); // 0.05, 0.10, 0.25
        open(R.id.plusRangeLinear, R.id.plusRangeLinear, R.id.plusRangeLinear, R.id.minusRangeLinear);
        assertEquals("0.10", ((TextView) view(R.id.txtPointValue)).getText().toString());
        open(R.id.btnPlayNow);
        Intent game = started(FreePlayerBaseActivity.class);
        assertEquals("3", game.getStringExtra("Group_Id"));
        assertEquals(1, Constants.number_of_table_joined.size());
        assertEquals("3", Constants.number_of_table_joined.get(0).table_id);

        // table 3 is full now; at 0.05 table 1 is full too, so the search gives table 2
        Constants.WEBVIEW_STATUS = "Yes";
        open(R.id.minusRangeLinear, R.id.btnPlayNow);
        game = started(PlayGameWebviewActivity.class);
        assertEquals(2, Constants.number_of_table_joined.size());
        PlayGameWebviewActivity web = Robolectric.buildActivity(PlayGameWebviewActivity.class, game).setup().get();
        assertEquals("http://localhost:" + backend.port() + "/game/join_table?table_id=2&user=alice",
                shadowOf((WebView) web.findViewById(R.id.playGameWebView)).getLastLoadedUrl());
        web.findViewById(R.id.btn_leave_table).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogNo).performClick();
        assertFalse(web.isFinishing());
        web.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogYes).performClick();
        assertTrue(web.isFinishing());
    }

    // Play Now on the option screen shown now is refused; the dialog is closed again
    private void refused() {
        open(R.id.btnPlayNow);
        assertEquals("You don't have sufficient balance", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.simple_dialog_text)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.simple_dialog_ok).performClick();
        assertTrue(Constants.number_of_table_joined.isEmpty());
    }

    @Test
    public void playNowNeedsTheMinimumEntryOfEightyTimesThePointValue() {
        start("3.99"); // above the point value 0.05, below its minimum entry 4.00
        choose(R.id.practiceGameLinear, R.id.pointRummyLinear);
        refused();
        choose(R.id.gameTypeLinear, R.id.pappaluRummyLinear);
        refused();

        balance("4");
        choose(R.id.gameTypeLinear, R.id.pointRummyLinear);
        assertEquals("2", playNow());
        choose(R.id.gameTypeLinear, R.id.pappaluRummyLinear);
        assertEquals("47", playNow());
    }

    // Leaves the player screen (asking first) and hands its result back to GameSelectActivity
    private void leave(Intent game, Class<? extends Activity> screen, int result) {
        Activity player = Robolectric.buildActivity(screen, game).setup().get();
        assertEquals(game.getStringExtra("Table_Name"),
                ((TextView) player.findViewById(R.id.txtTableName)).getText().toString());
        player.findViewById(R.id.btn_leave_table).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(player.isFinishing());
        player.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isFinishing());
        assertEquals(result, shadowOf(player).getResultCode());
        shadowOf(activity).receiveResult(game, result, null);
    }

    @Test
    public void freeTableListFiltersJoinsAndTheLeftGameReturnsToIt() {
        start("10000");
        open(R.id.practiceGameLinear, R.id.pointRummyLinear, R.id.btnShowTable);
        tableList(17); // a caption row and the 16 free point tables
        select(R.id.spinner_free_point_rummy_players, 2); // 6 players, asked of the stand-in
        tableList(6);
        select(R.id.spinner_free_point_rummy_game_type, 2); // NO JOKER, filtered here: tables 8 and 10
        final RecyclerView list = tableList(3);
        RecyclerView.Adapter<?> shown = list.getAdapter();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the list refreshes, still filtered
        waitFor(() -> list.getAdapter() != shown);
        assertEquals(3, list.getAdapter().getItemCount());
        select(R.id.spinner_free_point_rummy_game_type, 0); // any game type again: one caption row
        tableList(6);
        select(R.id.spinner_free_point_rummy_game_type, 2);
        Intent game = join(3, FreePlayerBaseActivity.class);
        assertEquals("8", game.getStringExtra("Group_Id"));

        activity.onBackPressed(); // back on the option screen, the result brings the list again
        leave(game, FreePlayerBaseActivity.class, 1);
        assertTrue(content() instanceof FreePointRummyGameSelectFragment);
    }

    @Test
    public void cashTableJoinOpensTheCashScreenWhoseLeaveReturnsToTheCashList() {
        start("10000");
        open(R.id.cashGameLinear, R.id.pointRummyLinear, R.id.btnShowTable);
        Intent game = join(16, CashPlayerBaseActivity.class); // the 15 cash point tables
        assertEquals("53", game.getStringExtra("Group_Id"));
        activity.onBackPressed();
        leave(game, CashPlayerBaseActivity.class, 2);
        assertTrue(content() instanceof CashPointRummyGameSelectFragment);
    }

    @Test
    public void pappluListShowsOnlyPappluTablesAndJoinOpensThePappaluWebView() {
        start("10000");
        Constants.WEBVIEW_STATUS = "Yes";
        open(R.id.practiceGameLinear, R.id.pappaluRummyLinear, R.id.btnShowTable);
        assertTrue(content() instanceof FreePappluRummyGameSelectFragment);
        Intent game = join(7, PlayPappaluGameWebView.class); // the 6 free Papplu tables
        PlayPappaluGameWebView web = Robolectric.buildActivity(PlayPappaluGameWebView.class, game).setup().get();
        assertEquals("http://localhost:" + backend.port() + "/pappalu/join_table?table_id=47&user=alice",
                shadowOf((WebView) web.findViewById(R.id.playGameWebView)).getLastLoadedUrl());
        web.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogYes).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void aNewValueListOfTheSameLengthShowsItsFirstValueAndPlayNowOpensItsTable() {
        start("10000");
        choose(R.id.practiceGameLinear, R.id.pointRummyLinear, R.id.btThreeDeck); // 0.10, 0.50
        choose(R.id.btnSixPlayer); // 0.25, 0.50
        assertEquals("0.25", text(R.id.txtPointValue));
        assertEquals("20.00", text(R.id.txtMinEntry));
        assertEquals("10", playNow());

        choose(R.id.gameTypeLinear, R.id.poolRummyLinear, R.id.btn200Pool); // 10
        choose(R.id.btThreeDeck); // 20
        assertEquals("20", text(R.id.txtPointValue));
        assertEquals("21", playNow());

        choose(R.id.gameTypeLinear, R.id.dealRummyLinear, R.id.btThreeDeck, R.id.plusDealLinear); // 20, 50
        assertEquals("20", text(R.id.txtPointValue));
        assertEquals("36", playNow());

        choose(R.id.gameTypeLinear, R.id.pappaluRummyLinear, R.id.btnSixPlayer); // 0.10, 0.25, 0.50
        assertEquals("8.00", text(R.id.txtMinEntry));
        assertEquals("51", playNow());
    }

    @Test
    public void backFromTheTableListShowsTheDefaultChoicesThatPlayNowUses() {
        start("10000");
        open(R.id.practiceGameLinear);
        backFromTheTableList(R.id.pointRummyLinear, R.id.btnSixPlayer, R.id.btThreeDeck);
        assertEquals("0.05", text(R.id.txtPointValue));
        assertEquals("2", playNow()); // 2 players, 2 decks, as highlighted

        backFromTheTableList(R.id.gameTypeLinear, R.id.poolRummyLinear, R.id.btn200Pool, R.id.btThreeDeck);
        assertEquals("17", playNow()); // 101 Pools

        backFromTheTableList(R.id.gameTypeLinear, R.id.dealRummyLinear, R.id.plusDealLinear, R.id.plusDealLinear);
        assertEquals("1 Deal", text(R.id.txtDealType));
        choose(R.id.plusDealLinear);
        assertEquals("2 Deal", text(R.id.txtDealType));

        backFromTheTableList(R.id.gameTypeLinear, R.id.pappaluRummyLinear, R.id.btnSixPlayer);
        assertEquals("47", playNow());
    }

    // The table list requests made over that many 5 s steps, each answered before the next
    private int polls(int steps) {
        int before = tableRequests();
        for (int i = 0; i < steps; i++) {
            RecyclerView list = content().getView() == null ? null : view(R.id.recyclerView);
            RecyclerView.Adapter<?> shown = list == null ? null : list.getAdapter();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            long end = System.currentTimeMillis() + 300;
            waitFor(() -> (list == null || list.getAdapter() != shown) && System.currentTimeMillis() > end);
        }
        return tableRequests() - before;
    }

    // Each cash list: its screen, players spinner, game type spinner (0: none), rows (all, 6 players, then NO JOKER)
    private static final int[][] CASH_LISTS = {
            {R.id.pointRummyLinear, R.id.spinner_cash_point_rummy_players, R.id.spinner_cash_point_rummy_game_type, 16, 6, 4},
            {R.id.poolRummyLinear, R.id.spinner_cash_pool_rummy_players, 0, 19, 7, 7},
            {R.id.dealRummyLinear, R.id.spinner_cash_deal_rummy_players, R.id.spinner_cash_deal_rummy_game_type, 13, 5, 3}};

    @Test
    public void cashListsPollOnceEvery5sKeepTheirFilterAndStopWhenLeft() {
        start("10000");
        open(R.id.cashGameLinear);
        for (int[] screen : CASH_LISTS) {
            open(screen[0], R.id.btnShowTable);
            tableList(screen[3]);
            select(screen[1], 2); // 6 players, asked between two polls
            tableList(screen[4]);
            if (screen[2] != 0) {
                select(screen[2], 2); // NO JOKER, filtered here
            }
            assertEquals(3, polls(3)); // one request every 5 s
            tableList(screen[5]);
            activity.onBackPressed(); // the option screen
            assertEquals(0, polls(2));
            open(R.id.gameTypeLinear);
        }
    }

    @Test
    public void cashListsWithoutATableArrayShowTheirCaptionRowAndKeepPolling() throws IOException {
        start("10000");
        serveInstead("/get_player_table_details.php", "{}");
        open(R.id.cashGameLinear);
        for (int[] screen : CASH_LISTS) {
            open(screen[0], R.id.btnShowTable);
            tableList(1);
            assertEquals(1, polls(1));
            activity.onBackPressed();
            open(R.id.gameTypeLinear);
        }
    }

    @Test
    public void aRecycledCaptionRowShowsJoinForTheTableItThenHolds() {
        start("10000");
        open(R.id.cashGameLinear, R.id.pointRummyLinear, R.id.btnShowTable);
        joinShowsOnTheCaptionRowsViewReused(tableList(16));
    }

    // Binds the caption row's view, then a table, to it, as a scroll reuses rows: the table shows Join
    @SuppressWarnings("unchecked")
    private static void joinShowsOnTheCaptionRowsViewReused(RecyclerView list) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder row = rows.createViewHolder(list, 0);
        rows.bindViewHolder(row, 0);
        rows.bindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.btn_join).getVisibility());
    }

    // Leaves the table list: after the requests already made, it asks for nothing more
    private void leaveTableList(int asked) {
        activity.onBackPressed();
        waitFor(() -> tableRequests() == asked);
        for (int i = 1; i <= 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            briefly();
        }
        assertEquals(asked, tableRequests());
        settle(); // the option screen has its values
    }

    @Test
    public void freeTableListsRefreshOnceEvery5SecondsAfterAFilterChangeAndStopWhenLeft() throws IOException {
        start("10000");
        serveInstead("/get_player_table_details.php", "{\"table_details\":[]}");
        int[][] lists = {{R.id.pointRummyLinear, R.id.spinner_free_point_rummy_players},
                {R.id.poolRummyLinear, R.id.spinner_free_pool_rummy_players},
                {R.id.dealRummyLinear, R.id.spinner_free_deal_rummy_players}};
        choose(R.id.practiceGameLinear);
        for (int[] game : lists) {
            choose(game[0]);
            backend.requests().clear();
            open(R.id.btnShowTable);
            RecyclerView list = tableList(1); // the caption row
            select(game[1], 2); // while the next refresh waits: its answer replaces that refresh
            waitFor(() -> tableRequests() == 2);
            briefly();
            for (int i = 1; i <= 3; i++) {
                refresh(list);
                assertEquals(2 + i, tableRequests());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // a refresh on its way
            leaveTableList(6); // before its answer
            open(R.id.btnShowTable); // again, and left while its refresh waits
            tableList(1);
            briefly();
            leaveTableList(7);
            activity.onBackPressed(); // to the practice games
        }
    }

    @Test
    public void freeTableListsShowTheCaptionRowAndKeepRefreshingWhenTheAnswerHasNoTables() throws IOException {
        start("10000");
        serveInstead("/get_player_table_details.php", "{}");
        choose(R.id.practiceGameLinear);
        for (int game : new int[] {R.id.pointRummyLinear, R.id.poolRummyLinear, R.id.dealRummyLinear}) {
            choose(game);
            backend.requests().clear();
            open(R.id.btnShowTable);
            RecyclerView list = tableList(1); // just the caption row
            refresh(list); // and again on the next answer
            assertEquals(2, tableRequests());
            assertEquals(1, list.getAdapter().getItemCount());
            activity.onBackPressed();
            settle(); // the option screen has its values
            activity.onBackPressed();
        }
    }

    @Test
    public void freeDealListKeepsItsGameTypeFilterOnRefreshAndShowsOneCaptionRowWhenCleared() {
        start("10000");
        open(R.id.practiceGameLinear, R.id.dealRummyLinear, R.id.btnShowTable);
        tableList(13); // a caption row and the 12 free deal tables
        select(R.id.spinner_free_deal_rummy_players, 2); // 6 players, asked of the stand-in
        tableList(5);
        select(R.id.spinner_free_deal_rummy_game_type, 2); // NO JOKER: tables 40 and 42
        RecyclerView list = tableList(3);
        refresh(list);
        assertEquals(3, list.getAdapter().getItemCount());
        select(R.id.spinner_free_deal_rummy_game_type, 0);
        tableList(5);
    }

    @Test
    public void aTableRowBoundToTheCaptionRowsViewShowsJoin() {
        start("10000");
        open(R.id.practiceGameLinear, R.id.pointRummyLinear, R.id.btnShowTable);
        joinShowsOnTheCaptionRowsViewReused(tableList(17));
    }
}
