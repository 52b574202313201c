/*
 * Drawer section that shows the title "Game Transaction" through SectionFragment.
 */
package com.pelnetec.mbhitech.rummysahara.Fragments;

public class MyTransactionFragment extends SectionFragment {

    public MyTransactionFragment() {
        super("Game Transaction");
    }
}
