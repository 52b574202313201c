package com.pelnetec.mbhitech.rummysahara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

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

    private Intent started() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private RecyclerView tableList(int items) {
        RecyclerView list = view(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == items);
        list.measure(0, 0);
        list.layout(0, 0, 2000, 4000);
        return list;
    }

    private String text(RecyclerView list, int row, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void playNowRefusesALowBalanceThenRecordsTheFoundTableAndOpensTheGame() {
        start("0.05");
        open(R.id.practiceGameLinear, R.id.pointRummyLinear, R.id.btnPlayNow);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("You don't have sufficient balance",
                ((TextView) refused.findViewById(R.id.simple_dialog_text)).getText().toString());
        assertTrue(Constants.number_of_table_joined.isEmpty());

        balance("10000");
        open(R.id.gameTypeLinear, R.id.pointRummyLinear);
        SeekBar bar = view(R.id.pointSeekBar);
        waitFor(() -> bar.getMax() == 2); // 0.05, 0.10, 0.25
        open(R.id.plusRangeLinear, R.id.plusRangeLinear, R.id.plusRangeLinear, R.id.minusRangeLinear);
        assertEquals("0.10", ((TextView) view(R.id.txtPointValue)).getText().toString());
        open(R.id.btnPlayNow);
        Intent game = started();
        assertEquals(FreePlayerBaseActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("3", game.getStringExtra("Group_Id"));
        assertEquals("Free Point 2P Rs.0.10", game.getStringExtra("Table_Name"));
        assertEquals(1, Constants.number_of_table_joined.size());
        assertEquals("3", Constants.number_of_table_joined.get(0).table_id);

        // table 3 is full now; at 0.05 table 1 is full too, so the search gives table 2
        Constants.WEBVIEW_STATUS = "Yes";
        open(R.id.minusRangeLinear, R.id.btnPlayNow);
        game = started();
        assertEquals(PlayGameWebviewActivity.class.getName(), game.getComponent().getClassName());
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
}
