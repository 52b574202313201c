/*
 * Drawer section that shows the title "Coupon Codes" through SectionFragment.
 */
package com.pelnetec.mbhitech.rummysahara.Fragments;

public class CouponCodesFragment extends SectionFragment {

    public CouponCodesFragment() {
        super("Coupon Codes");
    }
}
