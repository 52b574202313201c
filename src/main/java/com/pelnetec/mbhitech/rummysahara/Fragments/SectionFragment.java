/*
 * A drawer section that only displays its title text in fragment_section. Each subclass supplies a
 * no-argument constructor that fixes the title, which the fragment framework needs when it
 * recreates the fragment.
 */
package com.pelnetec.mbhitech.rummysahara.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnetec.mbhitech.rummysahara.Constants.Constants;
import com.pelnetec.mbhitech.rummysahara.R;

// A plain drawer section that shows its title; the sections below only name theirs
public class SectionFragment extends Fragment {

    String title;

    public SectionFragment(String title) {
        this.title = title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_section, container, false);
        // Every section clears the main-page flag that GameLobbyFragment sets.
        Constants.is_main_page_visible = false;
        TextView txtSectionTitle = (TextView) view.findViewById(R.id.txtSectionTitle);
        txtSectionTitle.setText(title);
        return view;
    }
}
