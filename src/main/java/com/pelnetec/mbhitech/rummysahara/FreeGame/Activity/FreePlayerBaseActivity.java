/*
 * Shows the table name, plus its entry, point value and pool amount, from the intent extras, and
 * asks for confirmation before leaving. Both the back key and the leave button go through one
 * dialog; only "yes" sets leaveResult as the result code and finishes. Subclasses change
 * leaveResult in their constructor, which runs before onCreate.
 */
package com.pelnetec.mbhitech.rummysahara.FreeGame.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelnetec.mbhitech.rummysahara.R;

// The native game screen: shows the table it was given and, on leave, finishes with result 1
public class FreePlayerBaseActivity extends AppCompatActivity {

    protected TextView txtTableName, txtTableDetail;
    ImageView btn_leave_table;
    /**
     * Read when "yes" is pressed, so any change made before then counts.
     */
    protected int leaveResult = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_player_base);
        txtTableName = (TextView) findViewById(R.id.txtTableName);
        txtTableDetail = (TextView) findViewById(R.id.txtTableDetail);
        btn_leave_table = (ImageView) findViewById(R.id.btn_leave_table);
        txtTableName.setText(getIntent().getStringExtra("Table_Name"));
        // A missing extra appears as the text "null", for example "Entry: null", because string
        // concatenation turns null into that word.
        txtTableDetail.setText("Entry: " + getIntent().getStringExtra("Min_Table_Value")
                + "\nPoint value: " + getIntent().getStringExtra("pointValue")
                + "\nPool: " + getIntent().getStringExtra("Pool_Amount"));
        btn_leave_table.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never closes the screen directly.
        new AlertDialog.Builder(this)
                .setMessage("Do you want to leave the game table?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Set before finish so that the result code reaches the caller.
                        setResult(leaveResult);
                        finish();
                    }
                }).create().show();
    }
}
