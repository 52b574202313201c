/*
 * Drawer section that shows the title "Refer Friend" through SectionFragment.
 */
package com.pelnetec.mbhitech.rummysahara.Fragments;

public class ReferFriendFragment extends SectionFragment {

    public ReferFriendFragment() {
        super("Refer Friend");
    }
}
