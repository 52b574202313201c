package com.pelnetec.mbhitech.rummysahara.FreeGame.Fragments;

// The free table list of FreePointRummyGameSelectFragment for Papplu tables
public class FreePappluRummyGameSelectFragment extends FreePointRummyGameSelectFragment {

    public FreePappluRummyGameSelectFragment() {
        gameType = "Papplu Rummy";
    }
}
