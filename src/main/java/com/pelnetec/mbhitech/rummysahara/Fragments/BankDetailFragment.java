/*
 * Drawer section that shows the title "Bank Details" through SectionFragment.
 */
package com.pelnetec.mbhitech.rummysahara.Fragments;

public class BankDetailFragment extends SectionFragment {

    public BankDetailFragment() {
        super("Bank Details");
    }
}
