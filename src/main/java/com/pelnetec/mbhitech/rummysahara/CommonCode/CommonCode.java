/*
 * Reports whether the device has a connected active network, using the system ConnectivityManager
 * of the given context.
 */
package com.pelnetec.mbhitech.rummysahara.CommonCode;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CommonCode {

    Context context;

    public CommonCode(Context context) {
        this.context = context;
    }

    public boolean checkInternet() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // With no active network the call returns null, so the result is false.
        return networkInfo != null && networkInfo.isConnected();
    }
}
