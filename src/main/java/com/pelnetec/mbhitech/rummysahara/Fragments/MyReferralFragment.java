/*
 * Drawer section that shows the title "My Referral" through SectionFragment.
 */
package com.pelnetec.mbhitech.rummysahara.Fragments;

public class MyReferralFragment extends SectionFragment {

    public MyReferralFragment() {
        super("My Referral");
    }
}
