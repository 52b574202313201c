/*
 * Shows one tournament using string extras from the starting intent. The title goes into one view,
 * and a multi-line text lists the prize, start, players joined against capacity, registration
 * window, entry fee and description.
 */
package com.pelnetec.mbhitech.rummysahara;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

// Shows the tournament that TournamentAdapter hands on in its extras
public class TournamentDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_tournament_details);
        // The intent must carry extras, or getExtras gives null and the lines below throw. A key
        // that is missing reads as null, and concatenation prints it as "null".
        Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.txtTournamentTitle)).setText(extras.getString("title"));
        ((TextView) findViewById(R.id.txtTournamentDetails)).setText("Prize: " + extras.getString("price")
                + "\nStarts: " + extras.getString("startDate") + " " + extras.getString("startTime")
                + "\nPlayers: " + extras.getString("playerCount") + "/" + extras.getString("noOfPlayer")
                + "\nRegistration: " + extras.getString("registrationDate") + " " + extras.getString("regStartTime")
                + " to " + extras.getString("regEndTime")
                + "\nEntry fee: " + extras.getString("entryFee")
                + "\n\n" + extras.getString("description"));
    }
}
