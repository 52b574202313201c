package com.pelnetec.mbhitech.rummysahara.Utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

public class Utility {

    // Shows the message in a dialog, or in a Toast where the context has no window (application context)
    public static void callDialog(String message, Context context) {
        if (context instanceof Activity) {
            new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton("OK", null)
                    .show();
        } else {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }
}
