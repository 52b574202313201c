/*
 * Drawer section that shows the title "Promotions" through SectionFragment.
 */
package com.pelnetec.mbhitech.rummysahara.Fragments;

public class PromotionsFragment extends SectionFragment {

    public PromotionsFragment() {
        super("Promotions");
    }
}
