/*
 * Drawer section that shows the title "Update KYC" through SectionFragment.
 */
package com.pelnetec.mbhitech.rummysahara.Fragments;

public class UpdateKYCFragment extends SectionFragment {

    public UpdateKYCFragment() {
        super("Update KYC");
    }
}
