/*
 * Robolectric tests of the lobby flow. The cash and practice entries each lead to the four
 * game-type options, and each option screen shows which game it came from. Back walks all the way
 * to the lobby. The joined-tables screen shows either a no-game label or one row per entry of
 * Constants.number_of_table_joined.
 */
package com.pelnetec.mbhitech.rummysahara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnetec.mbhitech.rummysahara.Constants.Constants;
import com.pelnetec.mbhitech.rummysahara.Fragments.DealGameOptionFragment;
import com.pelnetec.mbhitech.rummysahara.Fragments.GameLobbyFragment;
import com.pelnetec.mbhitech.rummysahara.Fragments.GameOptionsFragment;
import com.pelnetec.mbhitech.rummysahara.Fragments.MyGameFragment;
import com.pelnetec.mbhitech.rummysahara.Fragments.PappaluGameOptionFragment;
import com.pelnetec.mbhitech.rummysahara.Fragments.PointGameOptionFragment;
import com.pelnetec.mbhitech.rummysahara.Fragments.PoolGameOptionFragment;
import com.pelnetec.mbhitech.rummysahara.Fragments.SelectTournamentTypeFragment;
import com.pelnetec.mbhitech.rummysahara.GetterSetter.MultiTable;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LobbyTest extends AppTestBase {

    /**
     * Set by each test before content() or click() is used.
     */
    private GameSelectActivity activity;

    private Fragment content() {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Clicks a view inside the current content fragment, after pending transactions have run.
     */
    private void click(int id) {
        content().getView().findViewById(id).performClick();
    }

    @Test
    public void lobbyLeadsToEachOptionScreenOfCashAndPracticeGamesAndToTournaments() {
        loggedInAs("alice", "secret", "1");
        activity = Robolectric.buildActivity(GameSelectActivity.class).setup().get();
        int[] games = {R.id.cashGameLinear, R.id.practiceGameLinear};
        String[] gameText = {"Cash Game", "Free Game"};
        int[] options = {R.id.pointRummyLinear, R.id.poolRummyLinear, R.id.dealRummyLinear, R.id.pappaluRummyLinear};
        Class<?>[] screens = {PointGameOptionFragment.class, PoolGameOptionFragment.class,
                DealGameOptionFragment.class, PappaluGameOptionFragment.class};
        for (int g = 0; g < 2; g++) {
            // is_main_page_visible is a shared flag that is true on the lobby and false once an
            // options screen shows.
            assertTrue(Constants.is_main_page_visible);
            click(games[g]);
            for (int o = 0; o < 4; o++) {
                assertTrue(content() instanceof GameOptionsFragment);
                assertFalse(Constants.is_main_page_visible);
                click(options[o]);
                assertEquals(screens[o], content().getClass());
                TextView gameType = content().getView().findViewById(R.id.txtGameTypeText);
                // The label names the game that led here, Cash Game or Free Game, and it is kept
                // through every option.
                assertEquals(gameText[g], gameType.getText().toString());
                // the game-type row goes back to the options of the same game
                click(R.id.gameTypeLinear);
            }
            // One options screen, plus each of the four types' screens and the options screen it
            // returns to, gives 1 + 4 × 2 = 9.
            for (int back = 0; back < 9; back++) { // back through the 9 screens to the lobby
                activity.onBackPressed();
            }
            assertTrue(content() instanceof GameLobbyFragment);
        }
        click(R.id.tournamentLinear);
        assertTrue(content() instanceof SelectTournamentTypeFragment);
    }

    @Test
    public void myGamesSaysWhenNoTableIsJoinedAndListsTheJoinedOnes() {
        activity = Robolectric.buildActivity(GameSelectActivity.class).setup().get();
        activity.findViewById(R.id.myGameLinear).performClick();
        assertTrue(content() instanceof MyGameFragment);
        // AppTestBase clears the shared table list, so the screen starts with only the no-game
        // label.
        assertTrue(shown(content().getView().findViewById(R.id.txtNoGameFound)));

        MultiTable table = new MultiTable(); // as a found table is recorded
        table.table_name = "Free Point 2P Rs.0.05";
        table.game_type = "Point Rummy";
        table.table_type = "Free Game";
        table.table_min_entry = "4";
        // The table is added straight to the shared list, and the screen is reopened through
        // practice, point rummy and its join-table button to read the list again.
        Constants.number_of_table_joined.add(table);
        activity.findViewById(R.id.practiceLinear).performClick();
        click(R.id.pointRummyLinear);
        click(R.id.btnMyJoinTable);
        assertFalse(shown(content().getView().findViewById(R.id.txtNoGameFound)));
        ListView list = content().getView().findViewById(R.id.myGameListView);
        assertEquals(1, list.getAdapter().getCount());
        // Each row is the name, then game type and table type joined by " - ", then "Entry: " with
        // the minimum entry, one per line.
        assertEquals("Free Point 2P Rs.0.05\nPoint Rummy - Free Game\nEntry: 4", list.getAdapter().getItem(0));
    }
}
