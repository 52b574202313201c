package com.pelnetec.mbhitech.rummysahara.CashGame.Activity;

import com.pelnetec.mbhitech.rummysahara.FreeGame.Activity.FreePlayerBaseActivity;

// The native cash game screen: as the free one, but leaving finishes with result 2
public class CashPlayerBaseActivity extends FreePlayerBaseActivity {

    public CashPlayerBaseActivity() {
        leaveResult = 2;
    }
}
