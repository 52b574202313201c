package com.pelnetec.mbhitech.rummysahara;

import android.os.Bundle;

import com.pelnetec.mbhitech.rummysahara.FreeGame.Activity.FreePlayerBaseActivity;

// The native tournament screen: the player screen showing the tournament it was given
public class PlayTournamentActivity extends FreePlayerBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        txtTableName.setText("Tournament " + getIntent().getStringExtra("tournamentId"));
        txtTableDetail.setText("");
    }
}
