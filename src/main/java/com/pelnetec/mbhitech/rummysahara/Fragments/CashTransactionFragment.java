/*
 * Drawer section that shows the title "Cash Transaction" through SectionFragment.
 */
package com.pelnetec.mbhitech.rummysahara.Fragments;

public class CashTransactionFragment extends SectionFragment {

    public CashTransactionFragment() {
        super("Cash Transaction");
    }
}
