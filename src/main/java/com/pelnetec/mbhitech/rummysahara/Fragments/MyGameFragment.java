/*
 * Lists each table in the shared number_of_table_joined list as one row, or shows a no-game
 * message when the list is empty.
 */
package com.pelnetec.mbhitech.rummysahara.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnetec.mbhitech.rummysahara.Constants.Constants;
import com.pelnetec.mbhitech.rummysahara.GetterSetter.MultiTable;
import com.pelnetec.mbhitech.rummysahara.R;

import java.util.ArrayList;
import java.util.List;

// Lists the tables joined in this session
public class MyGameFragment extends Fragment {

    ListView myGameListView;
    TextView txtNoGameFound;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_game, container, false);
        Constants.is_main_page_visible = false;
        myGameListView = (ListView) view.findViewById(R.id.myGameListView);
        txtNoGameFound = (TextView) view.findViewById(R.id.txtNoGameFound);
        List<String> games = new ArrayList<String>();
        // Read once per view creation, so tables added later appear only after the view is
        // rebuilt.
        for (MultiTable table : Constants.number_of_table_joined) {
            // A table named "Table 1" with game "Points", type "6 Players" and entry "80" gives
            // "Table 1\nPoints - 6 Players\nEntry: 80".
            games.add(table.table_name + "\n" + table.game_type + " - " + table.table_type + "\nEntry: " + table.table_min_entry);
        }
        // The adapter is still set on an empty list, which then just has no rows.
        txtNoGameFound.setVisibility(games.isEmpty() ? View.VISIBLE : View.GONE);
        myGameListView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, games));
        return view;
    }
}
