/*
 * Drawer section that shows the title "Bonus Summary" through SectionFragment.
 */
package com.pelnetec.mbhitech.rummysahara.Fragments;

public class BonusSummaryFragment extends SectionFragment {

    public BonusSummaryFragment() {
        super("Bonus Summary");
    }
}
