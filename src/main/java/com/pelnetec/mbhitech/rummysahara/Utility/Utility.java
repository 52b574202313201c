package com.pelnetec.mbhitech.rummysahara.Utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

public class Utility {

    public static void callDialog(String message, Context context) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                new AlertDialog.Builder(activity)
                        .setMessage(message)
                        .setPositiveButton("OK", null)
                        .show();
            }
        } else {
            // A dialog needs an Activity window; an application context can only show a Toast.
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }
}
