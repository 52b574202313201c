/*
 * Shows the player's account values from the RummyStoreLogin preferences as one multi-line text,
 * and opens RedeemChipsFragment when redeem is pressed. The values are read once when the view is
 * built, so later changes to them show only after the view is created again.
 */
package com.pelnetec.mbhitech.rummysahara.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnetec.mbhitech.rummysahara.Constants.Constants;
import com.pelnetec.mbhitech.rummysahara.R;

// Shows the account values that GameSelectActivity stores, and leads to the redeem screen
public class MyAccountFragment extends Fragment {

    TextView txtAccountDetails;
    Button btnRedeem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_account, container, false);
        Constants.is_main_page_visible = false;
        SharedPreferences preferences = getActivity().getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE);
        txtAccountDetails = (TextView) view.findViewById(R.id.txtAccountDetails);
        // A missing key reads as "", so its line shows the label alone, for example "Bonus: ".
        // Every value is read with getString, so each must be stored as a string or the read
        // throws ClassCastException.
        txtAccountDetails.setText("Account ID: " + preferences.getString("ACCOUNT_ID", "")
                + "\nPractice chips: " + preferences.getString("PLAY_CHIPS", "")
                + "\nReal chips: " + preferences.getString("REAL_CHIPS", "")
                + "\nReward points: " + preferences.getString("REDEEM_BAL", "")
                + "\nBonus: " + preferences.getString("BONUS", "")
                + "\nPlayer club: " + preferences.getString("PLAYER_CLUB", "")
                + "\nStatus: " + preferences.getString("PLAYER_STATUS", "")
                + "\nUpdated: " + preferences.getString("ACCOUNT_UPDATED_DATE", ""));
        btnRedeem = (Button) view.findViewById(R.id.btnRedeem);
        btnRedeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the lobby screens, this replace has no custom animations; because it is
                // on the back stack, back returns here.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_frame, new RedeemChipsFragment()).addToBackStack("Fragment").commit();
            }
        });
        return view;
    }
}
