/*
 * Lists free Deal Rummy tables fetched from the server and lets the player narrow them with six
 * spinners. Five spinners (players, deck, min entry, max entry, deal type) store a filter string
 * and start a request through invokeTableDetails, but only while isLoading is false; the game type
 * spinner only re-filters rows already loaded. Each successful response rebuilds
 * freeDealRummyTableList with a header row first, installs a new adapter, reapplies the game type
 * filter through filterList and asks callFunction to fetch again after five seconds. A pending
 * refresh is dropped when the view is destroyed, and callFunction schedules nothing once getView()
 * is null.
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

/**
 * Polls and shows table details for the spinner filters. The filter fields are read only when a
 * request is built, so a value stored while another request runs is sent by the next request.
 */
public class FreeDealRummyGameSelectFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled from the arguments bundle in onCreate.
     */
    private String mParam1;
    private String mParam2;
    Context context;
    RecyclerView recyclerView;
    GameTableAdapter mAdapter;
    CustomSpinnerAdaper customSpinnerAdapter;

    Spinner spinner_game_type,spinner_player,spinner_bet,spinner_hide,spinner_free_deal_rummy_deck,spinnerDealType;
    /**
     * Index 0 of each array is a placeholder label; the listeners turn it into "" so that filter
     * is sent empty to the server.
     */
    String[] game_type = {"GAME TYPE", "JOKER", "NO JOKER"};
    String[] players = {"PLAYERS", "2", "6", "8"};
    String[] decks = {"DECK", "2", "3"};
    /**
     * The min entry and max entry spinners offer the same values; the chosen strings go out
     * unchanged as fromPoints and toPoints.
     */
    String[] bet_value = {"MIN ENTRY", "4", "10","20","50","100","200","500","1000","2000","3000","5000"};
    String[] hide = {"MAX ENTRY", "4", "10","20","50","100","200","500","1000","2000","3000","5000"};
    String[] dealTypeArray = {"DEAL TYPE","1 Deal","2 Deal","3 Deal","4 Deal","5 Deal","6 Deal"};
    /**
     * Rows behind the adapter: after each successful response, index 0 is a header row and the
     * parsed tables follow in server order.
     */
    List<FreePointRummyTableDetail> freeDealRummyTableList = new ArrayList<>();

    /**
     * Current server-side filter values, "" when the spinner shows its placeholder.
     */
    String playerCapacity = "";
    String fromPoints = "";
    String toPoints = "";
    String dealType = "";
    String deck ="";

    /**
     * Set true by a spinner listener just before it calls invokeTableDetails and cleared by either
     * response callback, so further spinner changes during that request only update their field.
     */
    boolean isLoading = false;

    public FreeDealRummyGameSelectFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FreeDealRummyGameSelectFragment.
     */
    public static FreeDealRummyGameSelectFragment newInstance(String param1, String param2) {
        // Arguments go into a Bundle because the framework restores setArguments data when it
        // recreates the fragment, while constructor values would be lost.
        FreeDealRummyGameSelectFragment fragment = new FreeDealRummyGameSelectFragment();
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

    SharedPreferences myPreferences;
    String user_id;

    /**
     * Sends the current filters as query parameters of a GET to get_player_table_details.php;
     * gameType, game and an empty poolType are fixed. The response callbacks write to the list,
     * adapter and view fields, so they rely on onCreateView having run.
     */
    private void invokeTableDetails() {
        RequestParams param = new RequestParams();


        // user_id is read from shared preferences in onCreateView and is "" when no login value
        // was stored.
        param.put("user_id",user_id);
        param.put("gameType","Deal Rummy");
        param.put("fromPoints",fromPoints);
        param.put("toPoints",toPoints);
        param.put("playerCapacity",playerCapacity);
        param.put("poolType","");
        param.put("game","Free Game");
        param.put("dealType",dealType);
        param.put("deck",deck);

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL + "get_player_table_details.php", param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                // Cleared before parsing so a spinner change is accepted again even if the JSON
                // below fails to parse.
                isLoading = false;
                try {

                    String response_text = new String(response);

                    JSONObject jsonObject = new JSONObject(response_text);

                    // optJSONArray gives null when the key is absent or not an array; the loop
                    // guard below then adds nothing and only the header row is shown.
                    JSONArray jsonArray_table_details = jsonObject.optJSONArray("table_details");
                    // The list is rebuilt from scratch, so rows from an earlier response never
                    // linger.
                    freeDealRummyTableList.clear();
                    // Header row shown at the top of the table list
                    FreePointRummyTableDetail freeDealRummyTableDetail_ = new FreePointRummyTableDetail();
                    freeDealRummyTableDetail_.table_id = "table_id";
                    freeDealRummyTableDetail_.table_name = "Table Name";
                    freeDealRummyTableDetail_.game_type = "Deal Rummy";
                    freeDealRummyTableDetail_.point_value = "Point Value";
                    freeDealRummyTableDetail_.min_entry = "Min Entry";
                    freeDealRummyTableDetail_.status = "Status";
                    freeDealRummyTableDetail_.player_capacity = "Table Capacity";
                    freeDealRummyTableDetail_.game = "game";
                    freeDealRummyTableDetail_.table_type = "Deal Type";
                    freeDealRummyTableDetail_.pool = "pool";
                    freeDealRummyTableDetail_.table_no = "table_no";
                    freeDealRummyTableDetail_.creared_on = "creared_on";
                    freeDealRummyTableDetail_.joker_type = "joker_type";
                    freeDealRummyTableDetail_.table_status = "table_status";
                    freeDealRummyTableDetail_.updated_on = "updated_on";
                    freeDealRummyTableDetail_.online_player = "Online Player";
                    freeDealRummyTableDetail_.deck = "Deck";

                    freeDealRummyTableList.add(freeDealRummyTableDetail_);

                    for (int i = 0; jsonArray_table_details != null && i < jsonArray_table_details.length(); i++) {
                        FreePointRummyTableDetail freeDealRummyTableDetail = new FreePointRummyTableDetail();
                        JSONObject jsonObject_table_details = jsonArray_table_details.optJSONObject(i);
                        freeDealRummyTableDetail.table_id = jsonObject_table_details.optString("table_id");
                        freeDealRummyTableDetail.table_name = jsonObject_table_details.optString("table_name");
                        freeDealRummyTableDetail.game_type = jsonObject_table_details.optString("game_type");
                        freeDealRummyTableDetail.point_value = jsonObject_table_details.optString("point_value");
                        freeDealRummyTableDetail.min_entry = jsonObject_table_details.optString("min_entry");
                        freeDealRummyTableDetail.status = jsonObject_table_details.optString("status");
                        freeDealRummyTableDetail.player_capacity = jsonObject_table_details.optString("player_capacity");
                        freeDealRummyTableDetail.game = jsonObject_table_details.optString("game");
                        freeDealRummyTableDetail.table_type = jsonObject_table_details.optString("table_type");
                        freeDealRummyTableDetail.pool = jsonObject_table_details.optString("pool");
                        freeDealRummyTableDetail.table_no = jsonObject_table_details.optString("table_no");
                        freeDealRummyTableDetail.creared_on = jsonObject_table_details.optString("creared_on");
                        freeDealRummyTableDetail.joker_type = jsonObject_table_details.optString("joker_type");
                        freeDealRummyTableDetail.table_status = jsonObject_table_details.optString("table_status");
                        freeDealRummyTableDetail.updated_on = jsonObject_table_details.optString("updated_on");
                        freeDealRummyTableDetail.join_player_count = jsonObject_table_details.optString("join_player_count");
                        freeDealRummyTableDetail.user_id = jsonObject_table_details.optString("user_id");
                        freeDealRummyTableDetail.online_player = jsonObject_table_details.optString("online_player");
                        freeDealRummyTableDetail.deck = jsonObject_table_details.optString("deck");
                        freeDealRummyTableList.add(freeDealRummyTableDetail);

                    }
                    // A new adapter and layout manager are set on each response, and the game
                    // type chosen in its spinner is applied to it again.
                    mAdapter = new GameTableAdapter(context, freeDealRummyTableList);
                    recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    recyclerView.setAdapter(mAdapter);
                    // With the game type spinner on its placeholder, filterList passes every row
                    // through; with JOKER or NO JOKER it keeps only matching rows plus its own
                    // header.
                    filterList("GAME TYPE");
                    // Polling continues only from this success path; after onFailure no refresh is
                    // scheduled until a spinner change starts a new request.
                    callFunction();
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                isLoading = false;
                // The dialog is shown only while the fragment is attached to an activity, since
                // the response can arrive after it has left.
                if(getActivity() != null) {

                    Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", context);

                }
            }
        });
    }

    // One pending refresh at a time: a new one replaces any still waiting
    Handler handler = new Handler();

    // Refreshes the table list again after five seconds
    public void callFunction() {

        // No refresh is scheduled once the view is gone, because the response callbacks would
        // write to views that are no longer shown.
        if (getView() == null) return;
        // Clearing first keeps at most one delayed refresh queued, even when responses from a
        // spinner request and a timed request both land.
        handler.removeCallbacksAndMessages(null);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // This call does not set isLoading, so a spinner change made during a timed
                // refresh can start a second, overlapping request.
                invokeTableDetails();

            }
        }, 5000);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_free_deal_rummy_game_select, container, false);
        // Kept for the adapter, shared preferences and dialogs used later by the network
        // callbacks.
        context = v.getContext();

        // Created before any response arrives because the game type listener calls filterList,
        // which calls mAdapter.updateList; it is not attached to the RecyclerView until the first
        // successful response.
        mAdapter = new GameTableAdapter(context, freeDealRummyTableList);
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);

        spinner_game_type = (Spinner) v.findViewById(R.id.spinner_free_deal_rummy_game_type);
        spinner_player = (Spinner) v.findViewById(R.id.spinner_free_deal_rummy_players);
        spinner_bet = (Spinner) v.findViewById(R.id.spinner_free_deal_rummy_bet);
        spinner_hide = (Spinner) v.findViewById(R.id.spinner_free_deal_rummy_hide);
        spinner_free_deal_rummy_deck = (Spinner)v.findViewById(R.id.spinner_free_deal_rummy_deck);
        spinnerDealType = (Spinner)v.findViewById(R.id.spinnerDealType);

        // The "USERID" value from the "RummyStoreLogin" preferences becomes the user_id request
        // parameter; "" is used when it is missing.
        myPreferences = context.getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE);
        user_id = myPreferences.getString("USERID", "");

        customSpinnerAdapter = new CustomSpinnerAdaper(getContext(),game_type);
        spinner_game_type.setAdapter(customSpinnerAdapter);
        // SRC_ATOP keeps the background's shape and paints its visible pixels white.
        spinner_game_type.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        // The game type is not sent to the server, so a change here only re-filters the rows
        // already loaded, with no request.
        spinner_game_type.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {

                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                        filterList("GAME TYPE");
                        // Drops the background of the chosen item's text view.
                        TextView selectedText = (TextView) view.findViewById(R.id.spinner_textView);
                        selectedText.setBackground(null);
                    }

                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

        customSpinnerAdapter = new CustomSpinnerAdaper(getContext(), players);
        spinner_player.setAdapter(customSpinnerAdapter);
        spinner_player.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        spinner_player.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {

                    // Selecting an item, including the placeholder, stores the value and starts a
                    // request unless one from a spinner is already running.
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                        // Get select item
                        playerCapacity = players[position];
                        // Example: choosing "6" sends playerCapacity=6, while going back to
                        // "PLAYERS" sends playerCapacity as "" so no capacity filter is sent.
                        if(playerCapacity.equalsIgnoreCase("PLAYERS"))
                            playerCapacity = "";

                        // When several spinners report a selection before the response comes back,
                        // only the first starts a request; the rest just update their field.
                        if(!isLoading){
                            isLoading = true;
                            invokeTableDetails();
                        }

                        TextView selectedText = (TextView) view.findViewById(R.id.spinner_textView);
                        selectedText.setBackground(null);
                    }

                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });




        customSpinnerAdapter = new CustomSpinnerAdaper(getContext(), decks);
        spinner_free_deal_rummy_deck.setAdapter(customSpinnerAdapter);
        spinner_free_deal_rummy_deck.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        spinner_free_deal_rummy_deck.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {

                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                        // Get select item
                        deck = decks[position];
                        // Placeholder "DECK" means no deck filter, sent as "".
                        if(deck.equalsIgnoreCase("DECK"))
                            deck ="";

                        if(!isLoading){
                            isLoading = true;
                            invokeTableDetails();
                        }

                        TextView selectedText = (TextView) view.findViewById(R.id.spinner_textView);
                        selectedText.setBackground(null);
                    }

                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });



        customSpinnerAdapter = new CustomSpinnerAdaper(getContext(), bet_value);
        spinner_bet.setAdapter(customSpinnerAdapter);
        spinner_bet.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        spinner_bet.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {

                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                        // Get select item
                        fromPoints = bet_value[position];
                        // Placeholder "MIN ENTRY" is sent as an empty fromPoints.
                        if(fromPoints.equalsIgnoreCase("MIN ENTRY"))
                             fromPoints ="";
                        if(!isLoading){
                            isLoading = true;
                            invokeTableDetails();
                        }

                        TextView selectedText = (TextView) view.findViewById(R.id.spinner_textView);
                        selectedText.setBackground(null);
                    }

                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

        customSpinnerAdapter = new CustomSpinnerAdaper(getContext(), hide);
        spinner_hide.setAdapter(customSpinnerAdapter);
        spinner_hide.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        spinner_hide.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {

                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                        // Get select item

                        toPoints = hide[position];
                        // Placeholder "MAX ENTRY" is sent as an empty toPoints.
                        if(toPoints.equalsIgnoreCase("MAX ENTRY"))
                            toPoints ="";
                        if(!isLoading){
                            isLoading = true;
                            invokeTableDetails();
                        }
                        TextView selectedText = (TextView) view.findViewById(R.id.spinner_textView);
                        selectedText.setBackground(null);
                    }

                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });


        customSpinnerAdapter = new CustomSpinnerAdaper(getContext(), dealTypeArray);
        spinnerDealType.setAdapter(customSpinnerAdapter);
        spinnerDealType.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        spinnerDealType.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {

                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                        // Get select item
                        dealType = dealTypeArray[position];
                        // Sent as the label itself, e.g. "3 Deal", or "" for the placeholder.
                        if(dealType.equalsIgnoreCase("DEAL TYPE"))
                            dealType ="";
                        if(!isLoading){
                            isLoading = true;
                            invokeTableDetails();
                        }

                        TextView selectedText = (TextView) view.findViewById(R.id.spinner_textView);
                        selectedText.setBackground(null);
                    }

                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });


        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on every resume, including a return from another screen.
        Constants.onGameLoby = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the queued refresh so no request is scheduled against a destroyed view; a
        // request already in flight can still call back.
        handler.removeCallbacksAndMessages(null);
    }



    /**
     * Builds the list shown by the adapter from freeDealRummyTableList without changing that list,
     * using the game type and player spinners' current selections.
     */
    private void filterList(String filterType)
    {
        String spinner_gametype;

        // The comparisons below expect these string forms to equal the labels in game_type and
        // players.
        String spinnerGameType = spinner_game_type.getSelectedItem().toString();
        String spinnerPlayer=spinner_player.getSelectedItem().toString();

        List<FreePointRummyTableDetail> updatedGameList = new ArrayList<>();
        updatedGameList.clear();

        FreePointRummyTableDetail freeDealRummyTableDetail_ = new FreePointRummyTableDetail();
        // Maps the spinner label to the joker_type text the rows carry, e.g. "NO JOKER" to "No
        // Joker"; the placeholder keeps "GAME TYPE".
        if(spinnerGameType.equals("JOKER"))
            spinner_gametype = "Joker";
        else if(spinnerGameType.equals("NO JOKER"))
            spinner_gametype = "No Joker";
        else
            spinner_gametype = "GAME TYPE";



        // Header row is only added when the game type filter is active
        if(!spinnerGameType.equals("GAME TYPE"))
        {

            freeDealRummyTableDetail_.table_id = "table_id";
            freeDealRummyTableDetail_.table_name = "Table Name";
            freeDealRummyTableDetail_.game_type = "Deal Rummy";
            freeDealRummyTableDetail_.point_value = "Point Value";
            freeDealRummyTableDetail_.min_entry = "Min Entry";
            freeDealRummyTableDetail_.status = "Status";
            freeDealRummyTableDetail_.player_capacity = "Table Capacity";
            freeDealRummyTableDetail_.game = "game";
            freeDealRummyTableDetail_.table_type = "table_type";
            freeDealRummyTableDetail_.pool = "pool";
            freeDealRummyTableDetail_.table_no = "table_no";
            freeDealRummyTableDetail_.creared_on = "creared_on";
            freeDealRummyTableDetail_.joker_type = "joker_type";
            freeDealRummyTableDetail_.table_status = "table_status";
            freeDealRummyTableDetail_.updated_on = "updated_on";
            freeDealRummyTableDetail_.online_player = "Online Player";
            freeDealRummyTableDetail_.deck = "Deck";

            updatedGameList.add(freeDealRummyTableDetail_);

        }

        // Before the first successful response the list is empty, so only the header (if the
        // filter is active) or nothing reaches the adapter.
        if(freeDealRummyTableList.size() > 0) {

            // Example: called with "GAME TYPE" while that spinner shows its placeholder, so every
            // row is passed on, including the header row that invokeTableDetails put at index 0.
            if(spinnerGameType.equals(filterType) || spinnerPlayer.equals(filterType)) {

                updatedGameList.addAll(freeDealRummyTableList);
            }
            else if(filterType.equals("GAME TYPE"))
            {
                for (int i = 0; i < freeDealRummyTableList.size(); i++) {
                    FreePointRummyTableDetail freeDealRummyTableDetail = freeDealRummyTableList.get(i);
                    // The match is exact and case-sensitive. The header row from
                    // invokeTableDetails has joker_type "joker_type" and never matches, so the
                    // header shown is the one added above. Example: with "JOKER" chosen, only rows
                    // whose joker_type is exactly "Joker" follow that header.
                    if(freeDealRummyTableDetail.joker_type.equals(spinner_gametype)) {
                        updatedGameList.add(freeDealRummyTableDetail);
                    }
                }
            }
            else if(filterType.equals("PLAYERS"))
            {
                for (int i = 0; i < freeDealRummyTableList.size(); i++) {
                    FreePointRummyTableDetail freeDealRummyTableDetail = freeDealRummyTableList.get(i);
                    // Compares a row's player_capacity string with the players spinner label, e.g.
                    // "6".
                    if(freeDealRummyTableDetail.player_capacity.equals(spinnerPlayer)) {
                        updatedGameList.add(freeDealRummyTableDetail);
                    }
                }
            }
            else if(filterType.equals("BET VALUE"))
            {

            }





        }


        // Replaces the adapter's contents with the filtered rows; freeDealRummyTableList keeps
        // every row for the next filter pass.
        mAdapter.updateList(updatedGameList);
    }
}
