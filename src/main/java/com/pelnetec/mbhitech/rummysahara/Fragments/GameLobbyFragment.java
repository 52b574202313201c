/*
 * The main page. Its three tiles open GameOptionsFragment for cash or free games, or
 * SelectTournamentTypeFragment; each choice replaces content_frame with a slide animation and goes
 * on the back stack. It is the only screen here that sets is_main_page_visible to true; the other
 * fragments shown reset it to false when they build their views.
 */
package com.pelnetec.mbhitech.rummysahara.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pelnetec.mbhitech.rummysahara.Constants.Constants;
import com.pelnetec.mbhitech.rummysahara.R;

// The main page: leads to cash games, practice (free) games and tournaments
public class GameLobbyFragment extends Fragment implements View.OnClickListener {

    LinearLayout cashGameLinear, practiceGameLinear, tournamentLinear;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_lobby, container, false);
        // Set on every view creation, including when back returns here from the back stack.
        Constants.is_main_page_visible = true;
        cashGameLinear = (LinearLayout) view.findViewById(R.id.cashGameLinear);
        practiceGameLinear = (LinearLayout) view.findViewById(R.id.practiceGameLinear);
        tournamentLinear = (LinearLayout) view.findViewById(R.id.tournamentLinear);
        cashGameLinear.setOnClickListener(this);
        practiceGameLinear.setOnClickListener(this);
        tournamentLinear.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        Fragment fragment;
        switch (v.getId()) {
            case R.id.cashGameLinear:
                fragment = gameOptions("CashGame");
                break;
            case R.id.practiceGameLinear:
                fragment = gameOptions("FreeGame");
                break;
            // The tournament tile, and any other view sharing this listener, fall through to here.
            default:
                fragment = new SelectTournamentTypeFragment();
                break;
        }
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // The first two animations slide screens left on forward navigation; the last two reverse
        // that when back pops the transaction.
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        transaction.replace(R.id.content_frame, fragment).addToBackStack("Fragment").commit();
    }

    private Fragment gameOptions(String game) {
        Fragment fragment = new GameOptionsFragment();
        Bundle args = new Bundle();
        // GameOptionsFragment reads this key and matches "CashGame" exactly.
        args.putString("ParentFragment", game);
        fragment.setArguments(args);
        return fragment;
    }
}
