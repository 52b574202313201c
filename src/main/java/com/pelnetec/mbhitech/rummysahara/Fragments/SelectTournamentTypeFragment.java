/*
 * Offers a choice of tournament type. onCreateView sets the static main-page flag to false and
 * makes both option layouts send their clicks to onClick, which swaps in TournamentFragment for
 * the linear option.
 */
package com.pelnetec.mbhitech.rummysahara.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelnetec.mbhitech.rummysahara.Constants.Constants;
import com.pelnetec.mbhitech.rummysahara.R;

public class SelectTournamentTypeFragment extends Fragment implements View.OnClickListener {

	LinearLayout linearTournament,threeDeckTournament;
	
	public SelectTournamentTypeFragment() {}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
				View view = inflater.inflate(R.layout.fragment_select_tournament_type, container, false);
				Constants.is_main_page_visible = false;
		linearTournament = (LinearLayout)view.findViewById(R.id.linearTournament);
		threeDeckTournament = (LinearLayout)view.findViewById(R.id.threeDeckTournament);

		linearTournament.setOnClickListener(this);
		threeDeckTournament.setOnClickListener(this);

		return view;
	}

	/**
	 * The replacement goes into content_frame with slide animations and is added to the back
	 * stack, so Back returns to this chooser with the reverse slide.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.linearTournament:
				
				Fragment fragmentTournament = new TournamentFragment();
				FragmentManager fragmentManagerTournament = getActivity().getSupportFragmentManager();
				FragmentTransaction transaction = fragmentManagerTournament.beginTransaction();
				// The first pair animates the forward change; the second pair runs when the back
				// stack is popped.
				transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
				transaction.replace(R.id.content_frame, fragmentTournament).addToBackStack("Fragment").commit();
				break;

		}

	}

}
