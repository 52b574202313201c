/*
 * Shows the shared section layout with its title set to "How to Play"; it loads no other content.
 */
package com.pelnetec.mbhitech.rummysahara;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class HowToPlayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar is dropped before setContentView, because Android does not allow a window
        // feature to be requested once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_section);
        ((TextView) findViewById(R.id.txtSectionTitle)).setText("How to Play");
    }
}
