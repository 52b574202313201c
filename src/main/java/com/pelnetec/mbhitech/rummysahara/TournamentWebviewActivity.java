/*
 * Opens the game web view at the tournament link and passes the tournament id on as the table id.
 */
package com.pelnetec.mbhitech.rummysahara;

import android.os.Bundle;

import com.pelnetec.mbhitech.rummysahara.Constants.Constants;

// The game screen of PlayGameWebviewActivity on the tournament's page
public class TournamentWebviewActivity extends PlayGameWebviewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra is set before super.onCreate runs, so it is already in the intent for anything
        // the parent reads while it is created.
        getIntent().putExtra("tableId", getIntent().getStringExtra("tournamentId"));
        super.onCreate(savedInstanceState);
    }

    @Override
    String gameLink() {
        return Constants.TOURNAMENT_WEBVIEW_LINK;
    }
}
