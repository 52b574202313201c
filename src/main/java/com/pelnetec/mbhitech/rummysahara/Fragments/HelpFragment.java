/*
 * Drawer section that shows the title "Help" through SectionFragment.
 */
package com.pelnetec.mbhitech.rummysahara.Fragments;

public class HelpFragment extends SectionFragment {

    public HelpFragment() {
        super("Help");
    }
}
