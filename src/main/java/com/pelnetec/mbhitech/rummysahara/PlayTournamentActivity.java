package com.pelnetec.mbhitech.rummysahara;

import android.os.Bundle;

// The native tournament screen: the player screen showing the tournament it was given
public class PlayTournamentActivity extends com.pelnetec.mbhitech.rummysahara.FreeGame.Activity.FreePlayerBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        txtTableName.setText("Tournament " + getIntent().getStringExtra("tournamentId"));
        txtTableDetail.setText("");
    }
}
