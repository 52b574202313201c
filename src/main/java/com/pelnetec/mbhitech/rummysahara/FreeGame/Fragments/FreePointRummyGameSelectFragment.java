/*
 * Shows free Point Rummy tables in a list that the player narrows with five spinners. Changes to
 * the players, minimum entry, maximum entry and deck spinners store a filter value and, unless a
 * request is marked as loading, fetch the tables from the server with those values; the game type
 * spinner only re-filters rows already loaded. Each successful fetch rebuilds the shared table
 * list with a label row first, applies the game type filter through filterList and schedules the
 * next fetch five seconds later, so the list keeps refreshing while the view exists. A failed
 * fetch shows a dialog and schedules nothing.
 */
package com.pelnetec.mbhitech.rummysahara.FreeGame.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelnetec.mbhitech.rummysahara.Adapters.CustomSpinnerAdaper;
import com.pelnetec.mbhitech.rummysahara.Constants.Constants;
import com.pelnetec.mbhitech.rummysahara.FreeGame.Adapter.GameTableAdapter;
import com.pelnetec.mbhitech.rummysahara.FreeGame.FreePointRummyGetterSetter.FreePointRummyTableDetail;
import com.pelnetec.mbhitech.rummysahara.R;
import com.pelnetec.mbhitech.rummysahara.Utility.Utility;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FreePointRummyGameSelectFragment extends Fragment implements View.OnClickListener {

    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    Spinner spinner_game_type,spinner_player,spinner_bet,spinner_hide,spinner_free_point_rummy_deck;
    /**
     * Index 0 of each array is the prompt shown before a choice; the players, entry and deck
     * handlers read the chosen value as array[position] and turn the prompt into an empty string.
     */
    String[] game_type = {"GAME TYPE","JOKER","NO JOKER"};
    String[] players = {"PLAYERS","2","6","8"};
    String[] decks = {"DECK","2","3"};
    /**
     * bet_value feeds the minimum entry filter (fromPoints) and hide feeds the maximum entry
     * filter (toPoints); both hold the same amounts after the prompt.
     */
    String[] bet_value = {"MIN ENTRY","4","10","20","50","100","200","500","1000","2000","3000","5000"};
    String[] hide = {"MAX ENTRY","4","10","20","50","100","200","500","1000","2000","3000","5000"};

    /**
     * Rows from the last successful fetch, label row first; shared by the fetch callback, the
     * adapters built on it and filterList, which reads it as its source.
     */
    List<FreePointRummyTableDetail> freePointRummyTableList = new ArrayList<>();

    CustomSpinnerAdaper customSpinnerAdapter;
    GameTableAdapter mAdapter;
    RecyclerView recyclerView;
    Context context;

    private String mParam1;
    private String mParam2;
    SharedPreferences myPreferences;
    String user_id;

    /**
     * Query values for the table request, kept between calls; empty means the matching spinner is
     * on its prompt or has not reported a selection yet. They are read when each request is built,
     * so a spinner change made while a request is loading is picked up by the next scheduled
     * fetch.
     */
    String playerCapacity = "";
    String fromPoints = "";
    String toPoints = "";
    String deck = "";
    /**
     * Stays fixed at Point Rummy; the joker choice is not sent to the server but applied locally
     * by filterList.
     */
    String gameType = "Point Rummy";

    /**
     * Set only by the spinner handlers before they fetch and cleared by both response callbacks;
     * while set, spinner changes update the filter fields without starting another request. The
     * timed refresh in callFunction fetches without setting it.
     */
    boolean isLoading = false;

    public FreePointRummyGameSelectFragment() {

    }

    /**
     * Passes the two strings through the arguments Bundle, which the framework keeps when it
     * recreates the fragment; onCreate copies them into mParam1 and mParam2.
     */
    public static FreePointRummyGameSelectFragment newInstance(String param1, String param2) {

        FreePointRummyGameSelectFragment fragment = new FreePointRummyGameSelectFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Fetches tables matching the current filter fields with a GET to
     * get_player_table_details.php; every field is sent, empty ones included, along with the fixed
     * gameType, an empty poolType and game set to Free Game. The handler runs later, so this
     * returns before the list changes.
     */
    private void invokeTableDetails()
    {

        RequestParams params = new RequestParams();
        params.put("user_id",user_id);
        params.put("gameType",gameType);
        params.put("fromPoints",fromPoints);
        params.put("toPoints",toPoints);
        params.put("playerCapacity",playerCapacity);
        params.put("poolType","");
        params.put("game","Free Game");
        params.put("deck",deck);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL+"get_player_table_details.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // Cleared before parsing, so a malformed body cannot leave spinner-triggered
                // fetches blocked.
                isLoading = false;
                try {
                    String response_text = new String(response);
                    // Only this constructor can throw here, since optJSONArray and optString
                    // return null or empty text instead; on a malformed body the catch leaves the
                    // previous list untouched and no further refresh is scheduled.
                    JSONObject jsonObject_table = new JSONObject(response_text);
                    // A missing or non-array table_details yields null; the loop's null check then
                    // leaves only the label row in the list.
                    final JSONArray jsonArray_table_details = jsonObject_table.optJSONArray("table_details");
                    freePointRummyTableList.clear();
                    // Label row at index 0 holding column titles instead of table data;
                    // join_player_count and user_id are left unset on it. Its joker_type never
                    // equals Joker or No Joker, so filterList's joker filter drops it and adds a
                    // label row of its own.
                    FreePointRummyTableDetail freePointRummyTableDetail_ = new FreePointRummyTableDetail();
                    freePointRummyTableDetail_.table_id = "table_id";
                    freePointRummyTableDetail_.table_name = "Table Name";
                    freePointRummyTableDetail_.game_type = "Game Type";
                    freePointRummyTableDetail_.point_value = "Point Value";
                    freePointRummyTableDetail_.min_entry = "Min Entry";
                    freePointRummyTableDetail_.status = "Status";
                    freePointRummyTableDetail_.player_capacity = "Table Capacity";
                    freePointRummyTableDetail_.game = "game";
                    freePointRummyTableDetail_.table_type = "table_type";
                    freePointRummyTableDetail_.pool = "pool";
                    freePointRummyTableDetail_.table_no = "table_no";
                    freePointRummyTableDetail_.creared_on = "creared_on";
                    freePointRummyTableDetail_.joker_type = "joker_type";
                    freePointRummyTableDetail_.table_status = "table_status";
                    freePointRummyTableDetail_.updated_on = "updated_on";
                    freePointRummyTableDetail_.online_player = "Online Player";
                    freePointRummyTableDetail_.deck = "Deck";
                    freePointRummyTableList.add(freePointRummyTableDetail_);
                    for (int i = 0; jsonArray_table_details != null && i < jsonArray_table_details.length(); i++) {
                        FreePointRummyTableDetail freePointRummyTableDetail = new FreePointRummyTableDetail();
                        JSONObject jsonObject_table_details = jsonArray_table_details.optJSONObject(i);
                        // Absent keys become empty strings through optString, so each field of a
                        // server row is set to text rather than null.
                        freePointRummyTableDetail.table_id = jsonObject_table_details.optString("table_id");
                        freePointRummyTableDetail.table_name = jsonObject_table_details.optString("table_name");
                        freePointRummyTableDetail.game_type = jsonObject_table_details.optString("game_type");
                        freePointRummyTableDetail.point_value = jsonObject_table_details.optString("point_value");
                        freePointRummyTableDetail.min_entry = jsonObject_table_details.optString("min_entry");
                        freePointRummyTableDetail.status = jsonObject_table_details.optString("status");
                        freePointRummyTableDetail.player_capacity = jsonObject_table_details.optString("player_capacity");
                        freePointRummyTableDetail.game = jsonObject_table_details.optString("game");
                        freePointRummyTableDetail.table_type = jsonObject_table_details.optString("table_type");
                        freePointRummyTableDetail.pool = jsonObject_table_details.optString("pool");
                        freePointRummyTableDetail.table_no = jsonObject_table_details.optString("table_no");
                        freePointRummyTableDetail.creared_on = jsonObject_table_details.optString("creared_on");
                        freePointRummyTableDetail.joker_type = jsonObject_table_details.optString("joker_type");
                        freePointRummyTableDetail.table_status = jsonObject_table_details.optString("table_status");
                        freePointRummyTableDetail.updated_on = jsonObject_table_details.optString("updated_on");
                        freePointRummyTableDetail.join_player_count = jsonObject_table_details.optString("join_player_count");
                        freePointRummyTableDetail.user_id = jsonObject_table_details.optString("user_id");
                        freePointRummyTableDetail.online_player = jsonObject_table_details.optString("online_player");
                        freePointRummyTableDetail.deck = jsonObject_table_details.optString("deck");
                        freePointRummyTableList.add(freePointRummyTableDetail);
                    }
                    // A new adapter is built on the refreshed list and attached each time; this is
                    // the only place the RecyclerView gets an adapter and layout manager, so
                    // nothing is shown before the first successful fetch.
                    mAdapter = new GameTableAdapter(context, freePointRummyTableList);
                    recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    recyclerView.setAdapter(mAdapter);
                    // The refreshed rows keep the game type chosen in its spinner
                    filterList("GAME TYPE");
                    // Chains the next fetch five seconds after this response, so timed refreshes
                    // follow one another instead of overlapping their own previous request.
                    callFunction();
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // No refresh is scheduled on failure, so the periodic updates stop until a spinner
                // change starts a new fetch.
                isLoading = false;
                // The dialog is shown only while the fragment is attached to an activity.
                if(getActivity()!=null) {
                    Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", context);
                }
            }
        });
    }

    // One pending refresh at a time: a new one replaces any still waiting
    Handler handler = new Handler();

    /**
     * Schedules one fetch after 5000 ms on the handler. Returning when there is no view stops the
     * refresh cycle once onDestroyView has run, even if a response arrives afterwards.
     */
    public void callFunction()
    {
        if (getView() == null) return;
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            public void run() {


                invokeTableDetails();
            }
        }, 5000);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.fragment_free_point_rummy_game_select, container, false);

        // Taken from the inflated view and reused by the fetch callbacks for new adapters and the
        // error dialog.
        context = view.getContext();
        // This adapter is not attached to the RecyclerView; it only receives filterList output
        // until the first successful fetch replaces it.
        mAdapter = new GameTableAdapter(context, freePointRummyTableList);

        spinner_game_type = view.findViewById(R.id.spinner_free_point_rummy_game_type);
        spinner_player = view.findViewById(R.id.spinner_free_point_rummy_players);
        spinner_bet = view.findViewById(R.id.spinner_free_point_rummy_bet);
        spinner_hide = view.findViewById(R.id.spinner_free_point_rummy_hide);
        spinner_free_point_rummy_deck = view.findViewById(R.id.spinner_free_point_rummy_deck);
        recyclerView = view.findViewById(R.id.recyclerView);
        // The user id is read once per view creation and is an empty string when no login is
        // stored.
        myPreferences = context.getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE);
        user_id = myPreferences.getString("USERID", "");


        customSpinnerAdapter = new CustomSpinnerAdaper(getContext(), game_type);
        spinner_game_type.setAdapter(customSpinnerAdapter);
        // Tints the spinner background white with SRC_ATOP, as is done for all five spinners.
        spinner_game_type.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        // Spinners report their initial selection after layout, so each handler below also runs
        // once for the prompt when the view first appears.
        spinner_game_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Re-filters the loaded rows locally; a game type change sends no request.
                filterList("GAME TYPE");

                // Every handler clears the background of the selected item's text view.
                TextView tv = view.findViewById(R.id.spinner_textView);
                tv.setBackground(null);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        customSpinnerAdapter = new CustomSpinnerAdaper(getContext(), players);
        spinner_player.setAdapter(customSpinnerAdapter);
        spinner_player.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        spinner_player.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes players directly, e.g. position 2 gives 6; position 0 gives the
                // PLAYERS prompt, sent as an empty string.
                playerCapacity = players[position];
                if(playerCapacity.equalsIgnoreCase("PLAYERS"))
                {
                    playerCapacity = "";
                }
                // Of the initial prompt selections, the first handler to run starts the first
                // fetch and the others find isLoading set.
                if(!isLoading)
                {
                    isLoading = true;
                    invokeTableDetails();
                }
                TextView tv = view.findViewById(R.id.spinner_textView);
                tv.setBackground(null);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        customSpinnerAdapter = new CustomSpinnerAdaper(getContext(), bet_value);
        spinner_bet.setAdapter(customSpinnerAdapter);
        spinner_bet.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        spinner_bet.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // E.g. position 3 sends fromPoints 20; the MIN ENTRY prompt sends an empty value.
                fromPoints = bet_value[position];
                if(fromPoints.equalsIgnoreCase("MIN ENTRY"))
                {
                    fromPoints = "";
                }
                if(!isLoading)
                {
                    isLoading = true;
                    invokeTableDetails();
                }
                TextView tv = view.findViewById(R.id.spinner_textView);
                tv.setBackground(null);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        customSpinnerAdapter = new CustomSpinnerAdaper(getContext(), decks);
        spinner_free_point_rummy_deck.setAdapter(customSpinnerAdapter);
        spinner_free_point_rummy_deck.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        spinner_free_point_rummy_deck.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 1 or 2 sends deck 2 or 3; the DECK prompt sends an empty value.
                deck = decks[position];
                if(deck.equalsIgnoreCase("DECK"))
                {
                    deck = "";
                }
                if(!isLoading)
                {
                    isLoading = true;
                    invokeTableDetails();
                }

                TextView tv = view.findViewById(R.id.spinner_textView);
                tv.setBackground(null);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        customSpinnerAdapter = new CustomSpinnerAdaper(getContext(), hide);
        spinner_hide.setAdapter(customSpinnerAdapter);
        spinner_hide.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        spinner_hide.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // hide supplies the upper entry bound, e.g. position 5 sends toPoints 100; the MAX
                // ENTRY prompt sends an empty value.
                toPoints = hide[position];
                if(toPoints.equalsIgnoreCase("MAX ENTRY"))
                {
                    toPoints = "";
                }
                if(!isLoading)
                {
                    isLoading = true;
                    invokeTableDetails();
                }
                TextView tv = view.findViewById(R.id.spinner_textView);
                tv.setBackground(null);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the shared Constants.onGameLoby flag each time this fragment resumes.
        Constants.onGameLoby = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pending refresh so no timed fetch starts after the view is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

        }
    }



    /**
     * Builds the rows to display from freePointRummyTableList according to the game type spinner
     * and hands them to the adapter. All calls shown pass GAME TYPE, which selects either the
     * whole list or only the rows whose joker_type equals the chosen type.
     */
    private void filterList(String filterType)
    {
        String spinner_gametype;
        // These compare the selected items' text with the labels in game_type and players.
        String spinnerGameType = spinner_game_type.getSelectedItem().toString();
        String spinnerPlayer = spinner_player.getSelectedItem().toString();

        List<FreePointRummyTableDetail> updatedGameList = new ArrayList<FreePointRummyTableDetail>();
        updatedGameList.clear();
        FreePointRummyTableDetail freePointRummyTableDetail_ = new FreePointRummyTableDetail();

        // Maps spinner labels to the joker_type text rows are matched against; the comparison
        // below is exact and case-sensitive, so a row with joker_type joker would not match Joker.
        if(spinnerGameType.equals("JOKER"))
        {
            spinner_gametype = "Joker";
        }
        else if(spinnerGameType.equals("NO JOKER"))
        {
            spinner_gametype = "No Joker";
        }
        else
        {
            spinner_gametype = "GAME TYPE";
        }

        // With the game type spinner on its prompt the whole list, label row included, is copied
        // below, so no label row is added here.
        if(spinnerGameType.equals("GAME TYPE"))
        {
        }
        else
        {
            // A filtered view gets a fresh label row at the top, since the joker filter below
            // never keeps the label row from the source list.
            freePointRummyTableDetail_.table_id = "table_id";
            freePointRummyTableDetail_.table_name = "Table Name";
            freePointRummyTableDetail_.game_type = "Game Type";
            freePointRummyTableDetail_.point_value = "Point Value";
            freePointRummyTableDetail_.min_entry = "Min Entry";
            freePointRummyTableDetail_.status = "Status";
            freePointRummyTableDetail_.player_capacity = "Table Capacity";
            freePointRummyTableDetail_.game = "game";
            freePointRummyTableDetail_.table_type = "table_type";
            freePointRummyTableDetail_.pool = "pool";
            freePointRummyTableDetail_.table_no = "table_no";
            freePointRummyTableDetail_.creared_on = "creared_on";
            freePointRummyTableDetail_.joker_type = "joker_type";
            freePointRummyTableDetail_.table_status = "table_status";
            freePointRummyTableDetail_.updated_on = "updated_on";
            freePointRummyTableDetail_.online_player = "Online Player";
            freePointRummyTableDetail_.deck = "Deck";
            updatedGameList.add(freePointRummyTableDetail_);
        }

        // With nothing loaded yet, the adapter receives only the label row, or an empty list when
        // the game type spinner is on its prompt.
        if(freePointRummyTableList.size()>0)
        {
            // With filterType GAME TYPE this holds when the game type spinner is on its prompt,
            // and the source list is copied unchanged.
            if(spinnerGameType.equals(filterType) || spinnerPlayer.equals(filterType))
            {
                updatedGameList.addAll(freePointRummyTableList);
            }
            else
            {
                if(filterType.equals("GAME TYPE"))
                {
                    for(int i = 0;i<freePointRummyTableList.size();i++)
                    {
                        FreePointRummyTableDetail freePointRummyTableDetail = freePointRummyTableList.get(i);
                        // Example: JOKER chosen and source rows [label, A with Joker, B with No
                        // Joker] give [new label, A].
                        if(freePointRummyTableDetail.joker_type.equals(spinner_gametype))
                        {
                            updatedGameList.add(freePointRummyTableDetail);
                        }
                    }
                }
                else if(filterType.equals("PLAYERS"))
                {
                    for(int i = 0;i<freePointRummyTableList.size();i++)
                    {
                        FreePointRummyTableDetail freePointRummyTableDetail = freePointRummyTableList.get(i);
                        if(freePointRummyTableDetail.player_capacity.equals(spinnerPlayer))
                        {
                            updatedGameList.add(freePointRummyTableDetail);
                        }
                    }
                }
                else if(filterType.equals("BET VALUE"))
                {
                    // bet value is filtered on the server, nothing to do here
                }
            }
        }
        // The adapter receives a new list on each call; filterList never modifies
        // freePointRummyTableList itself.
        mAdapter.updateList(updatedGameList);
    }
}
