/*
 * Drawer section that shows the title "Change Password" through SectionFragment.
 */
package com.pelnetec.mbhitech.rummysahara.Fragments;

public class ChangePasswordFragment extends SectionFragment {

    public ChangePasswordFragment() {
        super("Change Password");
    }
}
