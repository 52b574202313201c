/*
 * Drawer section that shows the title "My Profile" through SectionFragment.
 */
package com.pelnetec.mbhitech.rummysahara.Fragments;

public class MyProfileFragment extends SectionFragment {

    public MyProfileFragment() {
        super("My Profile");
    }
}
