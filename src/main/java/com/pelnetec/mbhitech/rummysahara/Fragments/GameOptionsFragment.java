/*
 * Lets the player pick Point, Pool, Deal or Pappalu rummy for the game named in its
 * "ParentFragment" argument. It passes that same name on to the chosen option screen. It must be
 * created with that argument, as GameLobbyFragment does; the value sets the title and travels
 * unchanged down the navigation.
 */
package com.pelnetec.mbhitech.rummysahara.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pelnetec.mbhitech.rummysahara.Constants.Constants;
import com.pelnetec.mbhitech.rummysahara.R;

// Leads to the Point, Pool, Deal and Pappalu option screens of the game in "ParentFragment"
public class GameOptionsFragment extends Fragment implements View.OnClickListener {

    String game;
    LinearLayout pointRummyLinear, poolRummyLinear, dealRummyLinear, pappaluRummyLinear;
    TextView txtGameOptionTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_options, container, false);
        Constants.is_main_page_visible = false;
        // Without arguments getArguments() returns null and this line throws.
        game = getArguments().getString("ParentFragment");
        txtGameOptionTitle = (TextView) view.findViewById(R.id.txtGameOptionTitle);
        // Only "CashGame" gives "Cash Games"; "FreeGame" or any other value shows "Practice
        // Games".
        txtGameOptionTitle.setText(game.equals("CashGame") ? "Cash Games" : "Practice Games");
        pointRummyLinear = (LinearLayout) view.findViewById(R.id.pointRummyLinear);
        poolRummyLinear = (LinearLayout) view.findViewById(R.id.poolRummyLinear);
        dealRummyLinear = (LinearLayout) view.findViewById(R.id.dealRummyLinear);
        pappaluRummyLinear = (LinearLayout) view.findViewById(R.id.pappaluRummyLinear);
        pointRummyLinear.setOnClickListener(this);
        poolRummyLinear.setOnClickListener(this);
        dealRummyLinear.setOnClickListener(this);
        pappaluRummyLinear.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        Fragment fragment;
        switch (v.getId()) {
            case R.id.pointRummyLinear:
                fragment = new PointGameOptionFragment();
                break;
            case R.id.poolRummyLinear:
                fragment = new PoolGameOptionFragment();
                break;
            case R.id.dealRummyLinear:
                fragment = new DealGameOptionFragment();
                break;
            // The Pappalu tile, and any other view sharing this listener, land here.
            default:
                fragment = new PappaluGameOptionFragment();
                break;
        }
        // Each option screen gets a new Bundle carrying the game, for example "FreeGame" when
        // reached from the practice tile.
        Bundle args = new Bundle();
        args.putString("ParentFragment", game);
        fragment.setArguments(args);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Same animation order as the lobby, so back slides the option screen out to the right and
        // this screen in from the left.
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        transaction.replace(R.id.content_frame, fragment).addToBackStack("Fragment").commit();
    }
}
